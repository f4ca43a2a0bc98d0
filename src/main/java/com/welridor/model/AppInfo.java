/*
 * Plain field holder with no logic; AppAdapter reads only icon and label, and the other fields are
 * left to callers.
 */
package com.welridor.model;

import android.graphics.drawable.Drawable;

/**
 * An installed launcher app. category: 1 updated system app, 2 system app, 3 any other.
 */
public class AppInfo {
    public int category;
    public String packageName;
    public String label;
    public Drawable icon;
}
