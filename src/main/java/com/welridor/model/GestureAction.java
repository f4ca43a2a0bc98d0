/*
 * Plain value pair whose value means something different for each type, so renumbering the types
 * would change how already stored JSON is read.
 */
package com.welridor.model;

/**
 * The action bound to a gesture, stored as JSON in PREFERENCES_OPEN_APP under the gesture's name.
 * type 0 opens the package in value, 1 runs the toggle named by value, 2 opens value as an
 * address, 3 recent apps, 4 lock screen, 5 call and 6 SMS to the number in value.
 */
public class GestureAction {
    public String value;
    public int type;

    public GestureAction(String value, int type) {
        this.value = value;
        this.type = type;
    }
}
