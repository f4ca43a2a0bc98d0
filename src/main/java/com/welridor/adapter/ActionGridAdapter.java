/*
 * Same rows as ActionListAdapter, used for a second screen; it adds nothing, so row layout changes
 * belong in the parent.
 */
package com.welridor.adapter;

import android.content.Context;

import com.welridor.model.ActionItem;

import java.util.List;

/**
 * The action kinds of the picker grid, shown as ActionListAdapter shows them.
 */
public class ActionGridAdapter extends ActionListAdapter {

    public ActionGridAdapter(Context context, List<ActionItem> items) {
        super(context, items);
    }
}
