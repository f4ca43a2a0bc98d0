/*
 * Connects a switch preference in the general settings fragment to setPlugFloatToEdge, applying
 * the switch's new checked state on every click, whether it turned on or off.
 */
package com.welridor.views;

import android.support.v7.preference.SwitchPreferenceCompat;
import android.support.v7.preference.Preference;

final class SwitchToggleListener implements Preference.OnPreferenceClickListener {
        final SettingGeneralFragment fragment;
        /**
         * The preference argument of the callback is ignored; the state is always read from this
         * field.
         */
        final SwitchPreferenceCompat switchPref;
        
        SwitchToggleListener(SettingGeneralFragment fragment, SwitchPreferenceCompat switchPref) {
            this.fragment = fragment;
            this.switchPref = switchPref;
        }
        
        public final boolean onPreferenceClick(Preference preference) {
            // Passes switchPref.isChecked() straight to setPlugFloatToEdge. The return value is always
            // false.
            this.fragment.setPlugFloatToEdge(this.switchPref.isChecked());
            return false;
        }
    }
