/*
 * Dispatches a tap in the action menu of SelectItemCreateGestureActivity by position. 0 builds an
 * app dialog and loads installed apps into it, 1 calls showAppDialog, and 2 asks for a web
 * address. 3 and 4 choose the fixed lock screen and recent task actions, and 5 and 6 call
 * pickContact. For the fixed actions, createMode 1 starts CreateGestureActivity with icon, name,
 * value and mode extras. createMode 2 rewrites the existing gesture through GestureStore. Any
 * other position does nothing.
 */
package com.welridor.views;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.welridor.action.paid.R;
import com.welridor.manager.GestureStore;
import com.welridor.util.SystemUtils;

final class SelectMenuItemClickListener implements AdapterView.OnItemClickListener {
	final SelectItemCreateGestureActivity activity;

	SelectMenuItemClickListener(SelectItemCreateGestureActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
		case 0:
							// A dialog built on the application context has no activity window to
							// attach to, so its window type is set to TYPE_SYSTEM_ALERT so that it
							// can be shown.
							activity.appDialog = new Dialog(activity.getApplicationContext());
							activity.appDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
							// The feature must be requested before setContentView. Requesting a
							// window feature after content is set throws.
							activity.appDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							activity.appDialog.setContentView(R.layout.custom_dialog_no_input);
							android.widget.TextView tv = (android.widget.TextView) activity.appDialog
									.findViewById(R.id.dialog_title);
							tv.setText(R.string.selectApp);
							android.widget.ImageView appTitle = (android.widget.ImageView) activity.appDialog
									.findViewById(R.id.dialog_title_image);
							appTitle.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_pen_while));
							// listView must be assigned before the loader runs, because its
							// onPostExecute sets the adapter on it and then shows appDialog.
							activity.listView = (ListView) activity.appDialog
									.findViewById(R.id.component_list);
							new AppListLoader(activity).execute();
							// The item listener can be set after execute because onPostExecute
							// runs later on the main thread, after this method returns.
							activity.listView.setOnItemClickListener(new AppListItemClickListener(activity));
			break;
		case 1:
			activity.showAppDialog();
			break;
		case 2:
							AlertDialog.Builder builder = new AlertDialog.Builder(activity);
							builder.setTitle("Enter web address");
							LayoutInflater inflater = activity.getLayoutInflater();
							View wAddress = inflater.inflate(R.layout.custom_dialog_rename, null);
							EditText urlInput = (EditText) wAddress.findViewById(R.id.name);
							builder.setView(wAddress);
							// The OK listener receives the EditText itself and reads its text only
							// when the button is clicked.
							builder.setCancelable(true).setPositiveButton("OK", new WebAddressOkListener(activity, urlInput))
									.setNegativeButton("Cancel", new CancelClickListener2(activity)).show();
			break;
		case 3:
							// The lock screen action uses mode 4, with the same string as both
							// name and stored value.
							if (activity.createMode == 1) {
								Intent intent = new Intent(activity.getApplicationContext(),
										CreateGestureActivity.class);
								Resources res = activity.getApplicationContext().getResources();
								Drawable draw = res.getDrawable(R.drawable.ic_lock_white);
								intent.putExtra(
										"BITMAP_TRANFER_KEY",
										SystemUtils.drawableToPngBytes(draw));
								intent.putExtra("GESTURE_NAME_KEY", "Open Lock Screen");
								intent.putExtra("GESTURE_VALUE_PREFERRENCES_KEY", "Open Lock Screen");
								intent.putExtra("MODE_KEY", 4);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								activity.startActivity(intent);
							} else if (activity.createMode == 2) {
								GestureStore.getInstance().changeGestureMode(
										activity.gestureName, "Open Lock Screen",
										"Open Lock Screen", 4,
										activity.context);
							}
							// finish runs for any createMode, including one that is neither 1 nor
							// 2.
							activity.finish();
			break;
		case 4:
							// Same flow as case 3, with the recent task icon and string and mode
							// 3.
							if (activity.createMode == 1) {
								Intent intent = new Intent(activity.getApplicationContext(),
										CreateGestureActivity.class);
								Resources res = activity.getApplicationContext()
										.getResources();
								Drawable draw = res
										.getDrawable(R.drawable.ic_recent_white);
								intent.putExtra(
										"BITMAP_TRANFER_KEY",
										SystemUtils.drawableToPngBytes(draw));
								intent.putExtra("GESTURE_NAME_KEY", "Open Recent Task");
								intent.putExtra("GESTURE_VALUE_PREFERRENCES_KEY",
										"Open Recent Task");
								intent.putExtra("MODE_KEY", 3);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								activity.startActivity(intent);
							} else if (activity.createMode == 2) {
								GestureStore.getInstance().changeGestureMode(
										activity.gestureName, "Open Recent Task",
										"Open Recent Task", 3,
										activity.context);
							}
							activity.finish();
			break;
		case 5:
			activity.pickContact(5);
			break;
		case 6:
			activity.pickContact(6);
			break;
		}
	}
}
