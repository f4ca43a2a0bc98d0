/*
 * Saves the start-on-boot switch's state to settings on each click of the preference and returns
 * false, so normal click handling continues.
 */
package com.welridor.views;

import android.support.v7.preference.SwitchPreferenceCompat;
import android.support.v7.preference.Preference;

import com.welridor.util.PrefsHelper;

final class StartOnBootListener implements Preference.OnPreferenceClickListener {
        final SettingGeneralFragment fragment;
        final SwitchPreferenceCompat switchPref;
        
        StartOnBootListener(SettingGeneralFragment fragment, SwitchPreferenceCompat switchPref) {
            this.fragment = fragment;
            this.switchPref = switchPref;
        }
        
        /**
         * Runs after the switch has toggled, so isChecked is the state the user just chose.
         */
        public final boolean onPreferenceClick(Preference preference) {
            // Stores switchPref.isChecked() under "start_up_onboot". Any reader of this setting must use the
            // same key.
            PrefsHelper.putBooleanSetting(this.fragment.getActivity(), 
                "start_up_onboot", 
                this.switchPref.isChecked()
            );
            return false;
        }
    }
