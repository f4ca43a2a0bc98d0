package com.welridor.views;

import android.content.Context;
import android.content.DialogInterface;

import com.welridor.model.GestureEntry;
import com.welridor.manager.GestureStore;
import com.welridor.adapter.GestureArrayAdapter;

final class DeleteItemListener implements android.content.DialogInterface.OnClickListener {
    final HomeFragment fragment;
    final GestureEntry item;

    DeleteItemListener(HomeFragment fragment, GestureEntry item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The entry is removed from the library and saved first, with its stored action, then
        // from the adapter. The re-sort keeps the list in name order.
        GestureStore store = GestureStore.getInstance();
        store.library.removeEntry(item.gestureName);
        store.library.save();
        fragment.getActivity().getSharedPreferences("PREFERENCES_OPEN_APP", Context.MODE_PRIVATE).edit().remove(item.gestureName).commit();
        GestureArrayAdapter adapter = fragment.gestureAdapter;
        adapter.remove(item);
        adapter.sort(fragment.comparator);
        adapter.notifyDataSetChanged();
    }
}
