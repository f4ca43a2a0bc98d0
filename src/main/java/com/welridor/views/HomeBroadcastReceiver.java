/*
 * Reacts to two app broadcasts for the home fragment: one swaps which of its list and grid views
 * is visible, the other empties the gesture adapter.
 */
package com.welridor.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class HomeBroadcastReceiver extends BroadcastReceiver {
    final HomeFragment fragment;

    HomeBroadcastReceiver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("com.android.gesturedev.changeview".equals(intent.getAction())) {
            // When the static flag is true the list is hidden and the grid shown; this receiver
            // never changes the flag itself.
            if (HomeFragment.isListView) {
                fragment.listView.setVisibility(View.GONE);
                fragment.gridView.setVisibility(View.VISIBLE);
            } else {
                fragment.listView.setVisibility(View.VISIBLE);
                fragment.gridView.setVisibility(View.GONE);
            }
        } else if ("com.android.gesturedev.delete.all.gesture".equals(intent.getAction())) {
            // Only the adapter's rows are cleared here; no stored data is touched.
            fragment.gestureAdapter.clear();
            fragment.gestureAdapter.notifyDataSetChanged();
        }
    }
}
