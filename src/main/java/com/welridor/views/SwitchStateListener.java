package com.welridor.views;

import android.support.v7.preference.SwitchPreferenceCompat;
import android.support.v7.preference.Preference;

/**
 * When switchPref is checked it asks for overlay permission, otherwise it restarts the float
 * service.
 */
final class SwitchStateListener implements Preference.OnPreferenceClickListener {
        final SettingGeneralFragment fragment;
        final SwitchPreferenceCompat switchPref;
        
        SwitchStateListener(SettingGeneralFragment fragment, SwitchPreferenceCompat switchPref) {
            this.fragment = fragment;
            this.switchPref = switchPref;
        }
        
        public final boolean onPreferenceClick(Preference preference) {
            if (this.switchPref.isChecked()) {
                this.fragment.checkOverlayPermission();
            } else {
                this.fragment.restartFloatService();
            }
            // floatAdvancePref.setEnabled receives the same value in both branches.
            this.fragment.floatAdvancePref.setEnabled(this.switchPref.isChecked());
            return false;
        }
    }
