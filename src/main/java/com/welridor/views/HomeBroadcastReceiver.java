package com.welridor.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Handles two actions: switching between the list and the empty view, and clearing every gesture
 * shown.
 */
final class HomeBroadcastReceiver extends BroadcastReceiver {
    final HomeFragment fragment;

    HomeBroadcastReceiver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("com.android.sampledev.changeview".equals(intent.getAction())) {
            if (HomeFragment.isListMode) {
                fragment.listView.setVisibility(View.GONE);
                fragment.emptyView.setVisibility(View.VISIBLE);
            } else {
                fragment.listView.setVisibility(View.VISIBLE);
                fragment.emptyView.setVisibility(View.GONE);
            }
        } else if ("com.android.sampledev.delete.all.gesture".equals(intent.getAction())) {
            // Clears only the adapter's items. The notify call is needed so the list redraws
            // empty.
            fragment.adapter.clear();
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
