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
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // position indexes the adapter's current, sorted contents, so the entry matches the
        // clicked row.
        GestureEntry entry = fragment.gestureAdapter.getItem(position);
        fragment.onItemSelected(position, entry);
    }
}
