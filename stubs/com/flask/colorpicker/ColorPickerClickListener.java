/*
 * Replacement for the colour picker library that no registry serves: the OK callback.
 */
package com.flask.colorpicker;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor);
}
