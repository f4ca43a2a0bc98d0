/*
 * Turns a list of DrawerItem objects into list rows, each showing the item's icon and title in the
 * drawer_list_item layout. The list is kept by reference, not copied, so later changes to it
 * appear once the list view redraws.
 */
package com.welridor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welridor.action.paid.R;
import com.welridor.drawer.model.DrawerItem;

import java.util.ArrayList;

public final class GestureListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list is untyped, and getView casts each element to DrawerItem, so any other element type
     * throws ClassCastException when its row is drawn.
     */
    private ArrayList items;


    public GestureListAdapter(Context context, ArrayList dataList) {
        this.context = context;
        items = dataList;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated only when no recycled view is passed in; otherwise the recycled
        // row's icon and title are overwritten below.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.drawer_list_item, null);
        }

        ImageView imgIcon = (ImageView) convertView.findViewById(R.id.icon);
        imgIcon.setImageResource(((DrawerItem) items.get(position)).icon);

        TextView txtTitle = (TextView) convertView.findViewById(R.id.title);
        txtTitle.setText(((DrawerItem) items.get(position)).title);

        return convertView;
    }
}
