/*
 * Binds each ActionItem to a drawer_list_item row, putting its icon and name into the icon and
 * title views.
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
import com.welridor.model.ActionItem;

import java.util.List;

/**
 * Rows of ActionItem: icon and name.
 */
public class ActionListAdapter extends ArrayAdapter<ActionItem> {

    public ActionListAdapter(Context context, List<ActionItem> items) {
        // Resource 0 is fine because getView inflates its own layout and never uses the adapter's
        // default one.
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list passes one in; only a fresh row is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.drawer_list_item, parent, false);
        }
        ActionItem item = getItem(position);
        ((ImageView) convertView.findViewById(R.id.icon)).setImageDrawable(item.icon);
        ((TextView) convertView.findViewById(R.id.title)).setText(item.name);
        return convertView;
    }
}
