package com.welridor.views;

import android.support.v7.preference.SwitchPreferenceCompat;
import android.support.v7.preference.l;

/**
 * When switchPref.a is true it asks for overlay permission, otherwise it restarts the float
 * service.
 */
final class SwitchStateListener implements l {
        final SettingGeneralFragment fragment;
        final SwitchPreferenceCompat switchPref;
        
        SwitchStateListener(SettingGeneralFragment fragment, SwitchPreferenceCompat switchPref) {
            this.fragment = fragment;
            this.switchPref = switchPref;
        }
        
        public final boolean a() {
            if (this.switchPref.a) {
                this.fragment.checkOverlayPermission();
            } else {
                this.fragment.restartFloatService();
            }
            // floatAdvancePref.a receives the same value in both branches.
            this.fragment.floatAdvancePref.a(this.switchPref.a);
            return false;
        }
    }
