/*
 * On a click of its preference, saves supportFingerPref's checked state, but on Android 6.0 and
 * later it first requires permission to write system settings. Without that permission, a dialog
 * offers to open the system permission screen and the click saves nothing, so the user must click
 * again after granting it.
 */
package com.welridor.views;

import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.Preference;

import com.welridor.action.paid.R;
import com.welridor.util.PrefsHelper;

final class WriteSettingsPreferenceListener implements Preference.OnPreferenceClickListener {
    final SettingGeneralFragment fragment;
    
    WriteSettingsPreferenceListener(SettingGeneralFragment fragment) {
        this.fragment = fragment;
    }
    
    public final boolean onPreferenceClick(Preference preference) {
        // Settings.System.canWrite exists only from API 23 (M), so the version check must come
        // first; the && short-circuit keeps canWrite from being called on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this.fragment.getActivity())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
            builder.setMessage(this.fragment.getString(R.string.dialog_write_settings));
            builder.setCancelable(true);
            builder.setIcon(R.drawable.ic_highlight_remove_white_24dp);
            builder.setPositiveButton("OK", new WriteSettingsConfirmListener(this));
            builder.setNegativeButton("Cancel", new WriteSettingsCancelListener(this));
            builder.show();
        } else {
            // Saves supportFingerPref.isChecked() under "support_finger", only when writing system settings
            // is allowed.
            PrefsHelper.putBooleanSetting(this.fragment.getActivity(), 
                "support_finger", 
                this.fragment.supportFingerPref.isChecked()
            );
        }
        return false;
    }
}
