/*
 * Shows an uninstall confirmation dialog that can be cancelled when its preference is clicked.
 * Only OK, through UninstallConfirmListener, calls uninstallApp; Cancel and back do nothing
 * further.
 */
package com.welridor.views;

import android.support.v7.app.AlertDialog;
import android.support.v7.preference.Preference;

import com.welridor.action.paid.R;

final class UninstallPreferenceListener implements Preference.OnPreferenceClickListener {
    final SettingGeneralFragment fragment;
    
    UninstallPreferenceListener(SettingGeneralFragment fragment) {
        this.fragment = fragment;
    }
    
    public final boolean onPreferenceClick(Preference preference) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
        builder.setTitle(this.fragment.getString(R.string.dialog_uninstall));
        builder.setCancelable(true);
        builder.setIcon(R.drawable.ic_highlight_remove_white_24dp);
        builder.setPositiveButton("OK", new UninstallConfirmListener(this));
        builder.setNegativeButton("Cancel", new CancelDialogListener(this));
        builder.show();
        // The dialog does not block, so false is returned at once, before the user answers.
        return false;
    }
}
