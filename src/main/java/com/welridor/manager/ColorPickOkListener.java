/*
 * Wraps the caller's OK handler. The picked colour first goes into the shared controller, then the
 * wrapped listener gets the same dialog and colour.
 */
package com.welridor.manager;

import android.content.DialogInterface;

import com.flask.colorpicker.ColorPickerClickListener;

/**
 * OK of the colour picker: hands the picked colour on to okListener.
 */
public final class ColorPickOkListener implements ColorPickerClickListener {
    final ColorPickerController controller;
    final ColorPickerClickListener okListener;

    public ColorPickOkListener(ColorPickerController controller, ColorPickerClickListener okListener) {
        this.controller = controller;
        this.okListener = okListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int selectedColor) {
        // Stored first so the controller agrees with what okListener receives, even when no change
        // event came before OK.
        controller.color = selectedColor;
        okListener.onClick(dialog, controller.color);
    }
}
