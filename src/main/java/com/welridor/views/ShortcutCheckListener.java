/*
 * Saves the shortcut checkbox state under shortcut on each change. FullScreenCheckListener may
 * disable the box, but this listener stores only what the user sets.
 */
package com.welridor.views;

import android.widget.CompoundButton;

import com.welridor.util.PrefsHelper;

final class ShortcutCheckListener implements CompoundButton.OnCheckedChangeListener {
    final DrawerSettingActivity activity;

    ShortcutCheckListener(DrawerSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrefsHelper.putBooleanSetting(activity, "shortcut", isChecked);
    }
}
