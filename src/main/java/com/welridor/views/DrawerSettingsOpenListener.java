/*
 * Opens DrawerSettingActivity when its preference is clicked and returns false, so the click is
 * not consumed.
 */
package com.welridor.views;

import android.content.Intent;
import android.support.v7.preference.Preference;

final class DrawerSettingsOpenListener implements Preference.OnPreferenceClickListener {
    final SettingGeneralFragment fragment;
    
    DrawerSettingsOpenListener(SettingGeneralFragment fragment) {
        this.fragment = fragment;
    }
    
    public final boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(this.fragment.getActivity(), DrawerSettingActivity.class);
        // addFlags adds the new-task flag to any flags already set instead of replacing them.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.fragment.getActivity().startActivity(intent);
        return false;
    }
}
