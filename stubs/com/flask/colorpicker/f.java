/*
 * Replacement for the colour picker library that no registry serves: the wheel type. Written from
 * the app's calls only.
 */
package com.flask.colorpicker;

/**
 * How the swatches are laid out; a is the one the app asks for, rows of hues.
 */
public enum f {
    a
}
