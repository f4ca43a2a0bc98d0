package com.welridor.views;

import android.support.v7.preference.SwitchPreferenceCompat;
import android.support.v7.preference.l;

final class SwitchToggleListener implements l {
        final SettingGeneralFragment fragment;
        final SwitchPreferenceCompat switchPref;
        
        SwitchToggleListener(SettingGeneralFragment fragment, SwitchPreferenceCompat switchPref) {
            this.fragment = fragment;
            this.switchPref = switchPref;
        }
        
        public final boolean a() {
            // Passes switchPref.a straight to toggleFloatService. The return value is always
            // false.
            this.fragment.toggleFloatService(this.switchPref.a);
            return false;
        }
    }
