/*
 * Handles a tap in an action list shown inside a dialog. The tapped ActionItem either starts
 * creating a new gesture or replaces the action of an existing gesture, and the activity's
 * createMode picks which. Both the dialog and the activity close afterwards, even when createMode
 * is neither 1 nor 2.
 */
package com.welridor.views;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welridor.adapter.ActionListAdapter;
import com.welridor.manager.GestureStore;
import com.welridor.model.ActionItem;
import com.welridor.util.SystemUtils;

final class AppItemClickListener implements AdapterView.OnItemClickListener {
	final SelectItemCreateGestureActivity activity;
	final ActionListAdapter adapter;
	final Dialog dialog;

	AppItemClickListener(SelectItemCreateGestureActivity activity, ActionListAdapter adapter, Dialog dialog) {
		this.activity = activity;
		this.adapter = adapter;
		this.dialog = dialog;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ActionItem action = adapter.getItem(position);
		if (activity.createMode == 1) {
			Intent intent = new Intent(activity.getApplicationContext(), CreateGestureActivity.class);
			intent.putExtra(
					"BITMAP_TRANFER_KEY",
					SystemUtils.drawableToPngBytes(action.icon));
			intent.putExtra("GESTURE_NAME_KEY", "Open " + action.name);
			intent.putExtra("GESTURE_VALUE_PREFERRENCES_KEY", action.name);
			// Mode 1 marks the stored value as an action name; the app list sends 0 instead, for a
			// package name.
			intent.putExtra("MODE_KEY", 1);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		} else if (activity.createMode == 2) {
			// No new stroke is drawn here: the activity's existing gestureName gets the new label,
			// value and mode 1.
			GestureStore.getInstance().changeGestureMode(
					activity.gestureName, "Open " + action.name,
					action.name, 1,
					activity.context);
		}
		// The dialog is dismissed before finish so its window is not left open after the activity
		// goes away.
		dialog.dismiss();
		activity.finish();
	}
}
