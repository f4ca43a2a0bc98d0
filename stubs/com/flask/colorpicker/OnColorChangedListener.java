/*
 * Replacement for the colour picker library that no registry serves: the change callback.
 */
package com.flask.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int color);
}
