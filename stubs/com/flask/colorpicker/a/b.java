/*
 * Replacement for the colour picker library that no registry serves: the dialog builder, with
 * only the calls the app makes. a(Context) starts it, a(title), a(initialColor), b(wheel type) and
 * c(density) set it up, a(text, ColorPickerClickListener) is OK, a(text, OnClickListener) is
 * Cancel, and a() gives the dialog.
 */
package com.flask.colorpicker.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.flask.colorpicker.ColorPickerClickListener;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.f;

public class b {
    /** The picker view. */
    public final ColorPickerView a;
    private final AlertDialog.Builder builder;
    private int density = 8;

    private b(Context context) {
        builder = new AlertDialog.Builder(context);
        a = new ColorPickerView(context);
    }

    public static b a(Context context) {
        return new b(context);
    }

    public b a(String title) {
        builder.setTitle(title);
        return this;
    }

    public b a(int initialColor) {
        a.setSelectedColor(initialColor);
        return this;
    }

    /** f.a, the only wheel type, is the rows of swatches the view draws. */
    public b b(f wheelType) {
        return this;
    }

    public b c(int density) {
        this.density = density;
        return this;
    }

    public b a(String text, final ColorPickerClickListener okListener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                okListener.onClick(dialog, a.getSelectedColor());
            }
        });
        return this;
    }

    public b a(String text, DialogInterface.OnClickListener cancelListener) {
        builder.setNegativeButton(text, cancelListener);
        return this;
    }

    public AlertDialog a() {
        a.addSwatches(density);
        builder.setView(a);
        return builder.create();
    }
}
