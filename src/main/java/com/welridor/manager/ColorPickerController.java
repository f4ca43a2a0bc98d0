/*
 * Lazily created single holder shared by the picker listeners; color is 0 until a change or an OK
 * writes it.
 */
package com.welridor.manager;

/**
 * Holds the colour being picked in the colour picker dialog.
 */
public final class ColorPickerController {
    private static ColorPickerController instance;
    int color;

    public static ColorPickerController getInstance() {
        if (instance == null) {
            instance = new ColorPickerController();
        }
        return instance;
    }
}
