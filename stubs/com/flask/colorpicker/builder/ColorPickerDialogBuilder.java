/*
 * Replacement for the colour picker library that no registry serves: the dialog builder, with
 * only the calls the app makes. with(Context) starts it, setTitle, initialColor, wheelType and
 * density set it up, setPositiveButton is OK, setNegativeButton is Cancel, and build() gives the
 * dialog.
 */
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.flask.colorpicker.ColorPickerClickListener;
import com.flask.colorpicker.ColorPickerView;

public class ColorPickerDialogBuilder {
    /** The picker view. */
    public final ColorPickerView colorPickerView;
    private final AlertDialog.Builder builder;
    private int density = 8;

    private ColorPickerDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        colorPickerView = new ColorPickerView(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int initialColor) {
        colorPickerView.setSelectedColor(initialColor);
        return this;
    }

    /** FLOWER, the only wheel type, is the rows of swatches the view draws. */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        // The argument is ignored in this stub, while the library's builder uses it to choose how
        // the colour wheel is drawn.
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(String text, final ColorPickerClickListener okListener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                okListener.onClick(dialog, colorPickerView.getSelectedColor());
            }
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener cancelListener) {
        builder.setNegativeButton(text, cancelListener);
        return this;
    }

    public AlertDialog build() {
        colorPickerView.addSwatches(density);
        builder.setView(colorPickerView);
        return builder.create();
    }
}
