/*
 * Writes every colour change straight into the shared ColorPickerController, so the controller
 * always holds the latest tap even if the dialog is then cancelled.
 */
package com.welridor.manager;

import com.flask.colorpicker.OnColorChangedListener;

/**
 * Keeps the colour the user taps in the controller.
 */
public final class ColorPickChangeListener implements OnColorChangedListener {
    final ColorPickerController controller;

    public ColorPickChangeListener(ColorPickerController controller) {
        this.controller = controller;
    }

    @Override
    public void onColorChanged(int color) {
        controller.color = color;
    }
}
