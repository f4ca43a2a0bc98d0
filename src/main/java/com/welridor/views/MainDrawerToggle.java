package com.welridor.views;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.welridor.action.paid.R;

/**
 * Swaps the toolbar title: homeTitle while the drawer is open, and the current page title once it
 * closes.
 */
final class MainDrawerToggle extends android.support.v7.app.ActionBarDrawerToggle {
    final MainActivity activity;

    MainDrawerToggle(MainActivity activity, Activity hostActivity, DrawerLayout drawerLayout, Toolbar toolbar) {
        super(hostActivity, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        this.activity = activity;
    }

    /** Called when a drawer has settled in a completely closed state. */
    @Override
    public final void onDrawerClosed(final View view) {
        super.onDrawerClosed(view);
        activity.getSupportActionBar().setTitle(activity.currentTitle);
    }

    /** Called when a drawer has settled in a completely open state. */
    @Override
    public final void onDrawerOpened(final View view) {
        super.onDrawerOpened(view);
        activity.getSupportActionBar().setTitle(activity.homeTitle);
    }

}
