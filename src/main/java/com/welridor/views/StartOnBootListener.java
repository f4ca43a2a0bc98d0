package com.welridor.views;

import android.support.v7.preference.SwitchPreferenceCompat;
import android.support.v7.preference.l;

import com.welridor.util.PrefsHelper;

final class StartOnBootListener implements l {
        final SettingGeneralFragment fragment;
        final SwitchPreferenceCompat switchPref;
        
        StartOnBootListener(SettingGeneralFragment fragment, SwitchPreferenceCompat switchPref) {
            this.fragment = fragment;
            this.switchPref = switchPref;
        }
        
        public final boolean a() {
            // Stores switchPref.a under "start_up_onboot". Any reader of this setting must use the
            // same key.
            PrefsHelper.putBooleanSetting(this.fragment.getActivity(), 
                "start_up_onboot", 
                this.switchPref.a
            );
            return false;
        }
    }
