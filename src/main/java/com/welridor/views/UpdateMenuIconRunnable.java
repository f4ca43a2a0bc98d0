package com.welridor.views;

import android.view.MenuItem;

import com.welridor.action.paid.R;

final class UpdateMenuIconRunnable implements Runnable {
    final MainActivity activity;

    UpdateMenuIconRunnable(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Does nothing until the menu exists and holds the change-view item. The icon is the list
        // icon when isListView is false and the grid icon otherwise.
        if (activity.optionsMenu == null) return;
        final MenuItem item = activity.optionsMenu.findItem(R.id.mn_action_change_view);
        if (item == null) { return; }
        if (!HomeFragment.isListView) { item.setIcon(R.drawable.ic_listview); }
        else { item.setIcon(R.drawable.ic_gridview); }
    }
}
