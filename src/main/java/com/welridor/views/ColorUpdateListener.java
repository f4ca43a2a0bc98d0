/*
 * Handles OK in the drawer settings colour dialog. The chosen colour is saved under gesture_color
 * and shown at once on the activity's colorButton, so the screen matches the stored value without
 * a reload.
 */
package com.welridor.views;

import android.content.DialogInterface;

import com.flask.colorpicker.ColorPickerClickListener;
import com.welridor.util.PrefsHelper;

/**
 * OK of the colour picker: stores the gesture colour and repaints the swatch.
 */
final class ColorUpdateListener implements ColorPickerClickListener {
    final DrawerSettingActivity activity;

    ColorUpdateListener(DrawerSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int selectedColor) {
        PrefsHelper.putIntSetting(activity, "gesture_color", selectedColor);
        activity.colorButton.setBackgroundColor(selectedColor);
    }
}
