package com.welridor.views;

import android.view.View;
import android.widget.AdapterView;

import com.welridor.model.GestureEntry;

final class ItemSelectListener implements android.widget.AdapterView.OnItemClickListener {
    final HomeFragment fragment;

    ItemSelectListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // Position i indexes the adapter's current, sorted contents, so the entry matches the
        // clicked row.
        GestureEntry gestureentry = (GestureEntry) fragment.gestureAdapter.getItem(i);
        fragment.onItemSelected(i, gestureentry);
    }
}
