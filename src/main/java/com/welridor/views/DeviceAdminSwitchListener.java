/*
 * Reacts to clicks on a device admin switch in the settings fragment. The dialog's OK and Cancel
 * buttons go to DeviceAdminConfirmListener and DialogDismissListener, and both reach the fragment
 * through this object.
 */
package com.welridor.views;

import android.support.v7.app.AlertDialog;
import android.support.v7.preference.SwitchPreferenceCompat;
import android.support.v7.preference.Preference;

import com.welridor.action.paid.R;

final class DeviceAdminSwitchListener implements Preference.OnPreferenceClickListener {
        final SettingGeneralFragment fragment;
        final SwitchPreferenceCompat switchPref;
        
        DeviceAdminSwitchListener(SettingGeneralFragment fragment, SwitchPreferenceCompat switchPref) {
            this.fragment = fragment;
            this.switchPref = switchPref;
        }
        
        /**
         * When switchPref is checked, device admin is added only after the user confirms with OK.
         * When false, admin is removed at once with no dialog.
         */
        public final boolean onPreferenceClick(Preference preference) {
            // The preference has already toggled by the time this listener runs, so isChecked is
            // the state the user just chose.
            if (this.switchPref.isChecked()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
                builder.setTitle(this.fragment.getResources().getString(R.string.device_admin_request));
                builder.setMessage(this.fragment.getResources().getString(R.string.notify_admin_permission));
                builder.setCancelable(true);
                builder.setPositiveButton("OK", new DeviceAdminConfirmListener(this));
                builder.setNegativeButton("Cancel", new DialogDismissListener(this));
                builder.show();
            } else {
                SettingGeneralFragment.removeDeviceAdmin(this.fragment.getActivity());
            }
            // Returning false leaves the click unhandled, so the fragment's tree click and any
            // preference intent still run.
            return false;
        }
    }
