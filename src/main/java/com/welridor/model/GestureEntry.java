/*
 * Pairs a stored gesture with its save name, which is what the lists show and sort by.
 */
package com.welridor.model;

import android.gesture.Gesture;

/**
 * One row of the gesture lists: the name a gesture is saved under and the gesture itself.
 */
public class GestureEntry {
    public String gestureName;
    public Gesture gesture;

    /**
     * Leaves both fields null for the caller to set.
     */
    public GestureEntry() {
    }

    public GestureEntry(String gestureName, Gesture gesture) {
        this.gestureName = gestureName;
        this.gesture = gesture;
    }
}
