/*
 * Handles a tap in the installed-app list. The chosen app's label and package name either go to
 * CreateGestureActivity as a new gesture or replace the action of the activity's current gesture,
 * depending on createMode. The activity then finishes.
 */
package com.welridor.views;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welridor.manager.GestureStore;
import com.welridor.model.AppInfo;
import com.welridor.util.SystemUtils;

final class AppListItemClickListener implements AdapterView.OnItemClickListener {
		final SelectItemCreateGestureActivity activity;

		AppListItemClickListener(SelectItemCreateGestureActivity activity) {
			this.activity = activity;
		}

		public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			AppInfo appInfo = activity.appAdapter.getItem(position);
			if (activity.createMode == 1) {
				Intent intent = new Intent(activity.getApplicationContext(), CreateGestureActivity.class);
				intent.putExtra("BITMAP_TRANFER_KEY", SystemUtils.drawableToPngBytes(appInfo.icon));
				intent.putExtra("GESTURE_NAME_KEY", "Open " + appInfo.label);
				// The package name is the stored value, not the label, and mode 0 marks it as
				// such.
				intent.putExtra("GESTURE_VALUE_PREFERRENCES_KEY", appInfo.packageName);
				intent.putExtra("MODE_KEY", 0);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(intent);
			} else if (activity.createMode == 2) {
				GestureStore.getInstance().changeGestureMode(activity.gestureName, "Open " + appInfo.label,
						appInfo.packageName, 0, activity.context);
			}
			// appDialog is closed only if it is still showing; finish runs either way.
			if (activity.appDialog.isShowing()) {
				activity.appDialog.dismiss();
			}
			activity.finish();
		}
	}
