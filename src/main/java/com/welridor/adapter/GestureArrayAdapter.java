/*
 * Shows saved gestures as rows. Entries are added through the ArrayAdapter methods, while each
 * row's picture comes from a separate id-to-bitmap map filled by addThumbnail. Because of this,
 * entries and thumbnails can arrive in either order.
 */
package com.welridor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welridor.action.paid.R;
import com.welridor.model.GestureEntry;

/**
 * Gesture rows for the home grid and list and the detail list: the thumbnail kept under the
 * gesture's id, and the name.
 */
public class GestureArrayAdapter extends ArrayAdapter<GestureEntry> {
    /**
     * Keyed by Gesture.getID(), and left untouched when the entries are cleared.
     */
    private final LongSparseArray<Bitmap> thumbnails = new LongSparseArray<>();

    public GestureArrayAdapter(Context context) {
        super(context, 0);
    }

    /**
     * A second call for the same id replaces the earlier bitmap.
     */
    public void addThumbnail(long gestureId, Bitmap bitmap) {
        thumbnails.put(gestureId, bitmap);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.drawer_list_item, parent, false);
        }
        // With no thumbnail stored for the id, the lookup gives null and the icon is left empty.
        GestureEntry entry = getItem(position);
        ((ImageView) convertView.findViewById(R.id.icon)).setImageBitmap(thumbnails.get(entry.gesture.getID()));
        ((TextView) convertView.findViewById(R.id.title)).setText(entry.gestureName);
        return convertView;
    }
}
