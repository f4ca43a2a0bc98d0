/*
 * One navigation drawer row: its title and an int icon.
 */
package com.welridor.drawer.model;

public class DrawerItem {
    public String title;
    public int icon;

    public DrawerItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }
}
