/*
 * Main screen for saved gestures, shown in a list or a grid that share one adapter. Which view is
 * hidden is decided on each resume from the "view_type" setting. Long-press opens a context menu
 * to rename, delete or show the detail screen, and a tap opens SelectItemCreateGestureActivity to
 * rebind the gesture. Each resume first checks permissions, and only when all are granted does it
 * run first-run setup, reload thumbnails in the background and start the floating service when
 * overlay permission allows. A broadcast receiver for three gesture actions is registered in
 * onActivityCreated and onResume and unregistered in onPause.
 */
package com.welridor.views;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.gesture.Gesture;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.welridor.action.paid.R;
import com.welridor.adapter.GestureArrayAdapter;
import com.welridor.model.GestureEntry;
import com.welridor.model.GestureAction;
import com.welridor.gsservice.RecognitionWindow;
import com.welridor.manager.GestureStore;
import com.welridor.manager.ServiceController;
import com.welridor.standout.StandOutWindow;
import com.welridor.thumbnail.ThumbnailLoadTask;
import com.welridor.util.PrefsHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unused") public class HomeFragment extends Fragment {
	/**
	 * Static, so every instance shares it; onResume sets it from "view_type".
	 */
	public static boolean isListView = false;
	private Context appContext;
	@SuppressWarnings("CanBeFinal") BroadcastReceiver receiver = new HomeBroadcastReceiver(this);

	/**
	 * Static; onResume overwrites it from the "first_run" setting whenever all permissions are
	 * granted.
	 */
	public static boolean isFirstRun = true;


	// The Gesture Adapter
	GestureArrayAdapter gestureAdapter;

	// To Tracking select entry
	GestureEntry selectedEntry;

	AlertDialog resetDialog;

	// Main gesture list view
	public ListView listView;

	GridView gridView;
	private ThumbnailLoadTask loadTask;

	final Comparator comparator = new GestureNameComparator(this);

	public HomeFragment() {}

	// Shared Preferences
	SharedPreferences prefs;
	// The list permissions should request
	String[] permissions = {Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CHANGE_NETWORK_STATE,
					Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE,
					Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
					Manifest.permission.RECEIVE_BOOT_COMPLETED, Manifest.permission.ACCESS_NETWORK_STATE,
					Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS, Manifest.permission.SEND_SMS};

	// Move the gestures and the saved open-app setting of the selected entry to a new name
	static void renameSelectedEntry(HomeFragment fragment, String newName) {
		// An empty or null name skips the move entirely, but selectedEntry is still cleared at the
		// end.
		if (!TextUtils.isEmpty(newName)) {
			GestureEntry selected = fragment.selectedEntry;
			GestureArrayAdapter adapter = fragment.gestureAdapter;
			int count = adapter.getCount();
			int i = 0;
			while (i < count) {
				GestureEntry entry = adapter.getItem(i);
				// Entries are matched on the gesture ID of the selected entry, not on the name,
				// and the loop stops at the first match.
				if (entry.gesture.getID() != selected.gesture.getID()) {
					i++;
					continue;
				}
				// Each sample is removed from the library and saved before it is added again under
				// newName.
				for (Gesture gesture : GestureStore.getInstance().getGestures(entry.gestureName)) {
					GestureStore store = GestureStore.getInstance();
					store.library.removeGesture(entry.gestureName, gesture);
					store.library.save();
					GestureStore.getInstance().addGesture(newName, gesture);
				}
				Context activity = fragment.getActivity();
				String oldName = entry.gestureName;
				SharedPreferences openAppPrefs = activity.getSharedPreferences("PREFERENCES_OPEN_APP", Context.MODE_PRIVATE);
				String json = openAppPrefs.getString(oldName, null);
				// Gson turns a missing (null) string into a null object, and toJson(null) gives
				// the text "null", so a name with no saved setting gets "null" stored under the
				// new name.
				GestureAction mode = new Gson().fromJson(json, GestureAction.class);
				String modeJson = new Gson().toJson(mode);
				SharedPreferences.Editor editor = openAppPrefs.edit();
				Log.d("GestureApp", "updateModeOpen mode " + modeJson);
				editor.remove(oldName);
				editor.putString(newName, modeJson);
				// commit writes to disk before returning, so the old key is gone and the new one
				// is stored once this line finishes.
				editor.commit();
				// Renames the entry in place, so the list shows the new name after the refresh
				// below without reloading.
				entry.gestureName = newName;
				break;
			}
			adapter.notifyDataSetChanged();
		}
		fragment.selectedEntry = null;
	}

	// Android M support
	public final boolean checkPermissions(String[] permissions, boolean request) {
		List<String> dangerousPermissions = new ArrayList<>();
		for (int i = 0; i < permissions.length; i++) {
			String permission = permissions[i];
			if (ActivityCompat.checkSelfPermission(getActivity(), permissions[i])
							!= PackageManager.PERMISSION_GRANTED) {
				// Both branches add the permission, so every one not yet granted is collected
				// whatever the rationale check says.
				if (shouldShowRequestPermissionRationale(permissions[i])) {
					dangerousPermissions.add(permission);
				} else {
					dangerousPermissions.add(permission);
				}
			}
		}
		// Returns false whenever anything is missing, even when request is false and nothing is
		// shown.
		if (dangerousPermissions.size() > 0) {
			if (request) {
				// The Snackbar is anchored to listView, so this needs onActivityCreated to have
				// run; its OK action passes the missing list to PermissionRequestListener.
				Snackbar.make(listView, getResources().getString(R.string.granted_permission), Snackbar
								.LENGTH_LONG).setAction("OK", new PermissionRequestListener(this,
								dangerousPermissions)).show();
			}
			return false;
		}
		return true;
	}

	@TargetApi(Build.VERSION_CODES.M) private static boolean hasOverlayPermission(Context context) {
		// Below Android M the overlay permission is granted at install, so no check is needed.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return true;
		} else {
			return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays
							(context);
		}
	}

	// Request overlay permission for Android M.
	public final void requestOverlayPermission(Activity activity, Fragment fragment) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			// Check if Android device running M or greater
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// Opens the system overlay settings page for this package; request code 100 is the
				// one onActivityResult checks for.
				Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse
								("package:" + getActivity().getPackageName()));
				// Starting from the fragment sends the result to this fragment's onActivityResult
				// instead of only to the activity.
				if (fragment != null) {
					fragment.startActivityForResult(intent, 100);
				} else {
					activity.startActivityForResult(intent, 100);
				}
			}
		}
	}

	@Override public void onActivityCreated(Bundle savedInstanceState) {
		appContext = getActivity();
		super.onActivityCreated(savedInstanceState);
		SharedPreferences settings = getActivity().getSharedPreferences("my_setting_pre", Context
						.MODE_PRIVATE);
		// The stored version defaults to 0.
		int version = settings.getInt("version", 0);
		int versionPackage = 0;
		try {
			PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity()
							.getPackageName(), 0);
			versionPackage = pInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Records the installed version code only when it is newer, for example stored 3 and
		// installed 5 records 5.
		if (versionPackage > version) {
			PrefsHelper.putIntSetting(getActivity(), "version", versionPackage);
		}
		gestureAdapter = new GestureArrayAdapter(getActivity());
		listView = (ListView) getActivity().findViewById(R.id.listViewGesture);
		listView.setAdapter(gestureAdapter);
		gridView = (GridView) getActivity().findViewById(R.id.gridview);
		// One adapter backs both views, so any change shows in whichever is visible.
		gridView.setAdapter(gestureAdapter);
		// Register receiver and filter
		IntentFilter filter = new IntentFilter("com.android.gesturedev.changeview");
		filter.addAction("com.android.gesturedev.loadgesture");
		filter.addAction("com.android.gesturedev.delete.all.gesture");
		getActivity().registerReceiver(receiver, filter);

		// Both views open menu_context_listview on long-press, and onContextItemSelected uses the
		// position in the shared adapter.
		registerForContextMenu(listView);
		registerForContextMenu(gridView);
		//select listener for action
		gridView.setOnItemClickListener(new ItemSelectListener(this));
		listView.setOnItemClickListener(new ItemSelectListener(this));
		StandOutWindow.close(getActivity(), RecognitionWindow.class);
		FloatingActionButton fab = (FloatingActionButton) getActivity().findViewById(R.id.fab);
		fab.setOnClickListener(new CreateGestureClickListener(this));
		fab.setOnLongClickListener(new CreateHintLongClickListener(this));
		// onResume reads this field, so it relies on onActivityCreated having run first, which the
		// fragment lifecycle ensures.
		prefs = appContext.getSharedPreferences("my_setting_pre", Context.MODE_PRIVATE);
	} // End of onActivityCreated.

	@Override public void onActivityResult(int requestCode, final int resultCode, Intent data) {
		// Check overlay permission for M
		if (requestCode == 100 && Build.VERSION.SDK_INT >= Build
						.VERSION_CODES.M) {
			// The user may come back from settings without granting, so the permission is checked
			// again here.
			if (Settings.canDrawOverlays(getActivity())) {
				ServiceController.startFakeService(getActivity());
				PrefsHelper.putBooleanSetting(getActivity(), "quick_access_float", true);
			} else {
				Snackbar.make(listView, getResources().getString(R.string.alert_permission_request),
								Snackbar.LENGTH_LONG).setAction("OK", new ActionClickListener(this)).show()
				;
			}
		}
	}// End of onActivityResult.


	@SuppressWarnings("MissingPermission") @Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
						.getMenuInfo();
		GestureEntry gestureEntry = gestureAdapter.getItem(info.position);
		switch (item.getItemId()) {
			case R.id.rename: {
				// Stored in the field because renameSelectedEntry reads the entry from there
				// rather than as an argument.
				selectedEntry = gestureEntry;

				final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());

				LayoutInflater inflater = getActivity().getLayoutInflater();

				// Inflated with no parent; the dialog supplies the layout params once the view is
				// set.
				View dialogView = inflater.inflate(R.layout.custom_dialog_rename, null);

				final EditText editText = (EditText) dialogView.findViewById(R.id.name);
				editText.setFocusable(true);
				dialogBuilder.setView(dialogView).setTitle(getResources().getString(R.string
								.enter_gesture_name))
								.setCancelable(true).setPositiveButton("OK", new RenameDialogListener
								(this, editText)).setNegativeButton("Cancel",
								new ResetDialogListener(this));
				AlertDialog dialog = dialogBuilder.create();
				// Asks for the soft keyboard as soon as the dialog appears, so the name can be
				// typed at once.
				dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams
								.SOFT_INPUT_STATE_VISIBLE);
				dialog.show();
				return true;
			}
			case R.id.delete: {
				AlertDialog.Builder dialogLite = new AlertDialog.Builder(getActivity())
								.setTitle(
												getResources().getString(R.string
																.delete_gesture_entry_warning_title))
								.setMessage(getResources().getString(R.string.confirm_delete));

				dialogLite.setPositiveButton(android.R.string.yes, new
								DeleteItemListener(this, gestureEntry))
								.setNegativeButton(android.R.string.no, new
												NoOpClickListener(this))
								.setIcon(android.R.drawable.ic_dialog_alert).show();
				return true;
			}
			case R.id.detail: {
				Intent intent = new Intent(getActivity(), GestureDetailActivity.class);
				intent.putExtra("GESTURE_NAME_KEY", gestureEntry.gestureName);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getActivity().startActivity(intent);
				return true;
			}
			default:
				return super.onContextItemSelected(item);
		}
	} // End on Context Item Select.


	@Override public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo
					menuInfo) {
		MenuInflater inflater = getActivity().getMenuInflater();
		inflater.inflate(R.menu.menu_context_listview, menu);
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                                   Bundle savedInstanceState) {
		return inflater.inflate(R.layout.home_fragment, container, false);
	}

	@Override public void onDestroy() {
		super.onDestroy();
	}

	@Override public void onPause() {
		super.onPause();
		// Pairs with the registration at the end of onResume.
		getActivity().unregisterReceiver(receiver);
	}

	@Override public void onResume() {
		super.onResume();
		// true hides the list, so the grid shows, and false hides the grid; this method only ever
		// hides a view, never shows one again.
		isListView = prefs.getBoolean("view_type", false);
		if (isListView) {
			listView.setVisibility(View.GONE);
		} else {
			gridView.setVisibility(View.GONE);
		}
		// Everything below runs only when every permission is already granted; otherwise only the
		// Snackbar request appears.
		if (checkPermissions(permissions, true)) {
			isFirstRun = prefs.getBoolean("first_run", true);
			if (isFirstRun) {
				// First run without overlay permission stores the float flag as false and asks for
				// it; with permission it starts the service and stores true.
				if (!hasOverlayPermission(getActivity())) {
					PrefsHelper.putBooleanSetting(getActivity(), "quick_access_float", false);
					requestOverlayPermission(getActivity(), this);
				} else {
					ServiceController.startFakeService(getActivity());
					PrefsHelper.putBooleanSetting(getActivity(), "quick_access_float", true);
				}
				// first_run is cleared before the library is rebuilt below.
				PrefsHelper.putBooleanSetting(getActivity(), "first_run", false);
				// Rebuild the library with copies of all gestures under placeholder names
				GestureStore gestureStore = GestureStore.getInstance();
				Context context = getContext();
				//Get all gestures
				List<Gesture> listGesture = new ArrayList<>();
				List<String> listGestureName = new ArrayList<>();
				Set<String> gestureEntries = gestureStore.library.getGestureEntries();
				int i = 0;
				for (String entryName : gestureEntries) {
					ArrayList<Gesture> gestures = gestureStore.library.getGestures(entryName);
					// i counts names, not samples, and rises before the inner loop, so names A
					// with 2 samples and B with 1 become "Click to set up 1" twice and "Click to
					// set up 2", in the set's iteration order.
					i++;
					for (Gesture gesture : gestures) {
						// New Gesture objects hold the strokes, so the samples survive the clear
						// below and get their own IDs.
						Gesture copy = new Gesture();
						for (int strokeIndex = 0; strokeIndex < gesture.getStrokesCount(); strokeIndex++) {
							copy.addStroke(gesture.getStrokes().get(strokeIndex));
						}
						listGesture.add(copy);
						listGestureName.add("Click to set up " + i);
					}
				}
				// listGesture and listGestureName grow in step, so count indexes matching pairs
				// when the library is refilled.
				gestureStore.clearAllGestures(context);
				int count = 0;
				for (Gesture gesture : listGesture) {
					gestureStore.library.addGesture(listGestureName.get(count), gesture);
					count++;
				}
				// One save once every copy has been added.
				gestureStore.library.save();
				PrefsHelper.putBooleanSetting(getActivity(), "plug_float_to_edge", false);
				PrefsHelper.putBooleanSetting(getActivity(), "start_up_onboot", true);
				PrefsHelper.putBooleanSetting(getActivity(), "notifycation_on", false);
				PrefsHelper.putBooleanSetting(getActivity(), "full_screen", true);
				PrefsHelper.putBooleanSetting(getActivity(), "support_finger", false);
			}
			// Cancels a load still running from an earlier resume, so two tasks never fill the
			// adapter at once.
			if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
				loadTask.cancel(true);
			}
			// getResources needs the fragment to be attached, which isAdded checks.
			if (isAdded()) {
				loadTask = new ThumbnailLoadTask(GestureStore.getInstance().library, getResources(),
								gestureAdapter);
				loadTask.execute();
			}

			// Defaults to true here, but first run stores it as false; with notifications off and
			// the float enabled, overlay permission is checked again and the service started.
			if (!prefs.getBoolean("notifycation_on", true) && prefs.getBoolean(
							"quick_access_float", false)) {
				if (!hasOverlayPermission(getActivity())) {
					PrefsHelper.putBooleanSetting(getActivity(), "quick_access_float", false);
					requestOverlayPermission(getActivity(), this);
				} else {
					ServiceController.startFakeService(getActivity());
					PrefsHelper.putBooleanSetting(getActivity(), "quick_access_float", true);
				}
			}
		}
		// Register receiver and filter
		IntentFilter filter = new IntentFilter("com.android.gesturedev.changeview");
		filter.addAction("com.android.gesturedev.loadgesture");
		filter.addAction("com.android.gesturedev.delete.all.gesture");
		getActivity().registerReceiver(receiver, filter);
	}

	// A tap on a gesture opens the action picker to rebind it
	final void onItemSelected(int position, GestureEntry gestureEntry) {
		// The position is ignored, and -1 is sent as the mode.
		editGesture(-1, gestureEntry);
	}

	/**
	 * Edit a gesture entry
	 */
	public final void editGesture(int mode, GestureEntry gestureEntry) {
		Intent i = new Intent(appContext, SelectItemCreateGestureActivity.class);
		i.putExtra("KEY_MODE_CREATE_EDIT", 2);
		i.putExtra("GESTURE_NAME_KEY", gestureEntry.gestureName);
		i.putExtra("KEY_MODE_SMS_CALL", mode);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		appContext.startActivity(i);
	}

	@Override public void onStop() {
		super.onStop();
		// Stops thumbnail loading once the screen is no longer visible; cancel(true) also
		// interrupts the worker thread.
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancel(true);
		}
	}
}
