/*
 * Dismisses the dialog and does nothing else. Whatever ColorPickChangeListener last wrote into the
 * controller stays as it was.
 */
package com.welridor.manager;

import android.content.DialogInterface;

/**
 * Cancel of the colour picker: closes it, and the stored colour stays.
 */
public final class ColorPickCancelListener implements DialogInterface.OnClickListener {
    final ColorPickerController controller;

    public ColorPickCancelListener(ColorPickerController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
