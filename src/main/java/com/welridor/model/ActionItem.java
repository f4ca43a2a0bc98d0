/*
 * A display name and icon for one action row in ActionListAdapter or ActionGridAdapter.
 */
package com.welridor.model;

import android.graphics.drawable.Drawable;

public class ActionItem {
    public String name;
    public Drawable icon;

    public ActionItem(String name, Drawable icon) {
        this.name = name;
        this.icon = icon;
    }
}
