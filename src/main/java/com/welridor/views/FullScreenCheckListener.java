/*
 * Saves the full_screen setting on each toggle and disables the shortcut checkbox while full
 * screen is on. The shortcut box keeps its own value and is only greyed out.
 */
package com.welridor.views;

import android.widget.CompoundButton;

import com.welridor.util.PrefsHelper;

/**
 * The full-screen gesture window has no shortcuts, so the shortcut box is off limits while it is
 * checked.
 */
final class FullScreenCheckListener implements CompoundButton.OnCheckedChangeListener {
    final DrawerSettingActivity activity;

    FullScreenCheckListener(DrawerSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrefsHelper.putBooleanSetting(activity, "full_screen", isChecked);
        activity.shortcutCheckBox.setEnabled(!isChecked);
    }
}
