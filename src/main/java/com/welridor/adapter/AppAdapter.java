/*
 * Binds each AppInfo to a drawer_list_item row with its icon and label, the same row layout the
 * action and gesture lists use.
 */
package com.welridor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welridor.action.paid.R;
import com.welridor.model.AppInfo;

import java.util.List;

/**
 * Rows of installed apps: icon and label.
 */
public class AppAdapter extends ArrayAdapter<AppInfo> {

    public AppAdapter(Context context, List<AppInfo> apps) {
        // ArrayAdapter keeps the given list itself, so later changes to it show after
        // notifyDataSetChanged.
        super(context, 0, apps);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating with attachToRoot false leaves it to the ListView to add the row.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.drawer_list_item, parent, false);
        }
        AppInfo app = getItem(position);
        ((ImageView) convertView.findViewById(R.id.icon)).setImageDrawable(app.icon);
        ((TextView) convertView.findViewById(R.id.title)).setText(app.label);
        return convertView;
    }
}
