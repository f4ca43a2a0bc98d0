/*
 * Shows a gesture-drawing overlay as a StandOutWindow at the floating icon's last position.
 * ServiceHandler opens it when the icon is tapped. createAndAttachView builds the view, the
 * optional shortcut buttons and the gesture library. onGesturePerformed matches a drawn gesture
 * and dispatches the stored GestureAction by its numeric type, while clickListener handles the
 * shortcut buttons. gestureLibrary and appContext are set only in createAndAttachView, so that
 * method must run before any gesture or click is handled.
 */
package com.welridor.gsservice;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welridor.action.paid.R;
import com.welridor.manager.ServiceController;
import com.welridor.model.GestureAction;
import com.welridor.standout.StandOutWindow;
import com.welridor.standout.StandOutWindow.StandOutLayoutParams;
import com.welridor.standout.constants.StandOutFlags;
import com.welridor.util.Constants;
import com.welridor.util.PrefsHelper;
import com.welridor.util.SystemUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Window holding a gesture overlay. A recognised gesture name is looked up in
 * PREFERENCES_OPEN_APP, and its stored action is run. Every exit path then calls StandOutWindow.close
 * and ServiceController.startFakeService.
 */
public class RecognitionWindow extends StandOutWindow implements GestureOverlayView.OnGesturePerformedListener {

	private GestureLibrary gestureLibrary;
	/**
	 * Set in createAndAttachView. Gesture types 5 and 6 start their activities through it.
	 */
	Context appContext;
	@Override
	public final void createAndAttachView(FrameLayout window) {
		Log.d("RecognitionWindow", "createAndAttachView");
		View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.gesture_float_recognition, window, false);
		appContext=getApplicationContext();
		GestureOverlayView gestureOverlayView = (GestureOverlayView) view.findViewById(R.id.gestures_overlay_float);
		// With multiple strokes, one gesture may be made of several separate strokes before
		// onGesturePerformed receives it.
		gestureOverlayView.setGestureStrokeType(GestureOverlayView.GESTURE_STROKE_TYPE_MULTIPLE);
		gestureOverlayView.addOnGesturePerformedListener(this);
		gestureOverlayView.setGestureColor(PrefsHelper.getColorSetting(appContext, "gesture_color"));
		window.addView(view);
		// The gravity and icon arrays pair by index, and each button gets id index + 1. Lock goes
		// top centre with id 1, home bottom centre with id 2, cancel left centre with id 3, and
		// recents right centre with id 4.
		int gravityHorizontal[] = { Gravity.TOP | Gravity.CENTER_HORIZONTAL, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
				Gravity.CENTER_VERTICAL | Gravity.LEFT, Gravity.CENTER_VERTICAL | Gravity.RIGHT };
		int resid[] = { R.drawable.ic_lock_white_36dp, R.drawable.ic_home_white_36dp, R.drawable.ic_cancel_white_36dp,
				R.drawable.ic_recent_white };
		boolean pShortcut = PrefsHelper.getBooleanSetting(RecognitionWindow.this, "shortcut");
		// The four shortcut buttons appear only when "shortcut" is on and the window is not full
		// screen. Full screen instead gets the single cancel button below.
		if (pShortcut && (!PrefsHelper.getBooleanSetting(RecognitionWindow.this, "full_screen"))) {
			for (int i = 0; i < 4; i++) {
				ImageView actionImage = new ImageView(RecognitionWindow.this);
				actionImage.setImageResource(resid[i]);
				actionImage.setId(i + 1);
				actionImage.setOnClickListener(clickListener);
				FrameLayout.LayoutParams actionParams = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
						gravityHorizontal[i]);
				actionParams.setMargins(20, 20, 20, 60);
				window.addView(actionImage);
				// Setting the params after addView replaces the default params the child got when
				// it was added, so this gravity and these margins are the ones used.
				actionImage.setLayoutParams(actionParams);
			}
		}

		boolean mode = PrefsHelper.getBooleanSetting(RecognitionWindow.this, "full_screen");
		if (mode) {
			ImageView actionImage = new ImageView(RecognitionWindow.this);
			actionImage.setImageResource(R.drawable.ic_cancel_white_36dp);
			// Id 10 is matched by clickListener, which only dismisses the window.
			actionImage.setId(10);
			actionImage.setOnClickListener(clickListener);
			FrameLayout.LayoutParams actionParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
							| Gravity.RIGHT);
			actionParams.setMargins(20, 20, 20, 100);
			window.addView(actionImage);
			actionImage.setLayoutParams(actionParams);
		}

		// The library is always reloaded from the gestures file
		gestureLibrary = null;
		if (gestureLibrary == null) {
			File gesturesFile = new File(Constants.GESTURES_PATH);
			// The gestures file is created first if it is missing, so the library is loaded from a
			// file that exists.
			if (!gesturesFile.exists()) {
				SystemUtils.ensureGestureFile();
			}

			gestureLibrary = GestureLibraries.fromFile(Constants.GESTURES_PATH);
			gestureLibrary.load();
		}

	}

	@Override
	public final int getFlags() {
		// Window behaviour options, combined by bitwise OR.
		return StandOutFlags.FLAG_DECORATION_SYSTEM | StandOutFlags.FLAG_BODY_MOVE_ENABLE
				| StandOutFlags.FLAG_WINDOW_EDGE_LIMITS_ENABLE | StandOutFlags.FLAG_WINDOW_BRING_TO_FRONT_ON_TAP
				| StandOutFlags.FLAG_WINDOW_PINCH_RESIZE_ENABLE;
	}

	@Override
	public final StandOutWindow.StandOutLayoutParams getParams(int id) {
		DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
		int screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;
		boolean mode = PrefsHelper.getBooleanSetting(RecognitionWindow.this, "full_screen");
		// In full-screen mode the window covers the whole screen size. Otherwise it takes half the
		// height: on a 1080x1920 screen that is 1080x960. Either way it is placed at
		// GSService.posX and posY.
		if (mode) {
			return new StandOutWindow.StandOutLayoutParams(RecognitionWindow.this, id, screenWidth, screenHeight,
					GSService.posX, GSService.posY);
		} else {
			return new StandOutWindow.StandOutLayoutParams(RecognitionWindow.this, id, screenWidth, screenHeight / 2,
					GSService.posX, GSService.posY);
		}
	}

	@Override
	public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
		boolean isRecognize = false;

		ArrayList<Prediction> predictions = gestureLibrary.recognize(gesture);
		// With no prediction the window stays open, so the user can draw again.
		if ((predictions == null) || (predictions != null && predictions.size() == 0)) {
			Toast.makeText(this, "This gesture not registed!", Toast.LENGTH_SHORT).show();
			return;
		}
		for (Prediction prediction : predictions) {
			// The first prediction scoring above 2.0 is acted on. Lower scores are passed over.
			if (prediction.score > 2.0) {
				isRecognize = true;
				String gestureName = prediction.name;
				Context context = getApplicationContext();
				SharedPreferences sharedPreferences = context.getSharedPreferences("PREFERENCES_OPEN_APP",
						Context.MODE_PRIVATE);
				// The stored value is GestureAction JSON. A missing key gives null, Gson turns
				// that into a null action, and the method returns with a toast while the window
				// stays open.
				String mode = sharedPreferences.getString(gestureName, null);
				Log.d("VVT", "getModeOpen mode " + mode);
				Gson parser = new Gson();
				GestureAction action = (GestureAction) parser.fromJson(mode, GestureAction.class);
				if (action == null) {
					Toast.makeText(this, "Action is not exist in database or error occur. Kindly register action for this gesture!", Toast.LENGTH_SHORT).show();
					return;
				}
				// The action type chooses the handler: 0 app, 1 system toggle, 2 URL, 3 recents, 4
				// lock, 5 call, 6 SMS, and anything else shows a toast. After any of them the
				// window is closed.
				switch (action.type) {

				// Application
				case 0: {
					PackageManager manager = getPackageManager();
					// This is null when the package has no launch intent, for example when it is
					// not installed. Then nothing starts, but the window still closes.
					Intent i = manager.getLaunchIntentForPackage(action.value);
					if (i != null) {
						startActivity(i);
					}
				}
					break;

				// System Mode
				case 1:
					Context con = getApplicationContext();

					// The value is matched against fixed label strings. GPS only opens the
					// location settings screen and does not switch it.
					if ("On/Off GPS".equals(action.value)) {

						Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						con.startActivity(intent);

					} else if ("On/Off Wifi".equals(action.value)) {
						WifiManager wifiManager = (WifiManager) con.getSystemService(Context.WIFI_SERVICE);
						// check holds the requested state, the opposite of the current one, and
						// setWifiEnabled is called only if Wi-Fi is not already in that state.
						boolean check = !wifiManager.isWifiEnabled();
						WifiManager wifiMgr = (WifiManager) con.getApplicationContext().getSystemService(
								Context.WIFI_SERVICE);
						if (check == true && !wifiMgr.isWifiEnabled()) {
							wifiMgr.setWifiEnabled(true);
						} else if (check == false && wifiMgr.isWifiEnabled()) {
							wifiMgr.setWifiEnabled(false);
						}
					} else if ("On/Off Bluetooh".equals(action.value)) {
						BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
						if (mBluetoothAdapter == null) {
							// Device does not support Bluetooth
							Toast.makeText(con, " Device does not support Bluetooth", Toast.LENGTH_SHORT).show();
						} else {
							// check holds the requested Bluetooth state, the opposite of the
							// current one, and the adapter is changed only when its state differs
							// from it.
							boolean check = !mBluetoothAdapter.isEnabled();
							BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
							boolean status = bluetoothAdapter.isEnabled();

							if (check == true && !status) {
								bluetoothAdapter.enable();
							} else if (check == false && status) {
								bluetoothAdapter.disable();
							}
						}
					} else if ("On/Off 3G".equals(action.value)) {
						// Requested state is the opposite of the current mobile data state
						boolean check = Settings.Secure.getInt(con.getContentResolver(), "mobile_data", 1) != 1;

						// Up to KitKat, the mobile data state is flipped through
						// ConnectivityManager's "mService" field and its setMobileDataEnabled
						// method, reached by reflection. Any exception is printed and the window
						// still closes. On later releases the data usage settings screen opens
						// instead.
						if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
							try {
								ConnectivityManager cm = (ConnectivityManager) con
										.getSystemService(Context.CONNECTIVITY_SERVICE);
								Class cmClass = Class.forName(cm.getClass().getName());
								Field conField = cmClass.getDeclaredField("mService");
								conField.setAccessible(true);
								Object iConnectivityManager = conField.get(cm);
								Class icmClass = Class.forName(iConnectivityManager.getClass().getName());
								Method ms = icmClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
								ms.setAccessible(true);
								ms.invoke(iConnectivityManager, check);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							Intent intent = new Intent();
							intent.setComponent(new ComponentName("com.android.settings",
									"com.android.settings.Settings$DataUsageSummaryActivity"));
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							con.startActivity(intent);
						}
					} else if ("On/Off Sound".equals(action.value)) {
						SystemUtils.toggleSilentMode(con);
					}
					break;

				case 2:
					SystemUtils.openUrl(this, action.value);
					break;

				case 3:
					try {
						// Checked exceptions from the recents toggle are printed and swallowed,
						// and the window is closed after the switch either way.
						SystemUtils.toggleRecentApps();
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					} catch (NoSuchMethodException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					} catch (RemoteException e) {
						e.printStackTrace();
					}
					break;

				// System Actions
				case 4:
					SystemUtils.lockScreen(this);
					break;
				// Call
				case 5:
					// ACTION_CALL places the call to the stored number directly.
					// FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a
					// context that is not an Activity.
					appContext.startActivity(new Intent(Intent.ACTION_CALL,
							Uri.parse("tel:" + action.value)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					
					break;
				// SMS
				case 6:
					// Opens a messaging app addressed to the stored number through an sms: URI.
					appContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + action.value))
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					break;
				default: {
					Toast.makeText(this, "Unknow this action", Toast.LENGTH_SHORT).show();
				}
					break;
				}

				// These are the same dismiss steps that the shortcut buttons and onBackPressed() run.
				StandOutWindow.close(this, RecognitionWindow.class);
				ServiceController.startFakeService(this);

				// Ends the loop after the first acted-on prediction, so at most one action runs
				// for each gesture and isRecognize stays true.
				break;
			}
		}
		// Reached when no prediction scored above 2.0. The window stays open for another attempt.
		if (!isRecognize) {
			Toast.makeText(this, "This gesture not registed!", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final boolean onBackPressed() {
		StandOutWindow.close(this, RecognitionWindow.class);
		ServiceController.startFakeService(this);
		return false;
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// Ids come from setId in createAndAttachView: 1 lock, 2 home, 4 recents, 3 and 10 only
			// dismiss.
			switch (view.getId()) {
			case 1:
				SystemUtils.lockScreen(getApplicationContext());
				StandOutWindow.close(RecognitionWindow.this, RecognitionWindow.class);
				ServiceController.startFakeService(RecognitionWindow.this);
				break;
			case 2:
				SystemUtils.goToHome(getApplicationContext());
				StandOutWindow.close(RecognitionWindow.this, RecognitionWindow.class);
				ServiceController.startFakeService(RecognitionWindow.this);
				break;
			case 3:
				StandOutWindow.close(RecognitionWindow.this, RecognitionWindow.class);
				ServiceController.startFakeService(RecognitionWindow.this);
				break;
			case 4:
				// The window closes only if toggleRecentApps returns normally. If it throws, the
				// exception is printed and the window stays open.
				try {
					SystemUtils.toggleRecentApps();
					StandOutWindow.close(RecognitionWindow.this, RecognitionWindow.class);
					ServiceController.startFakeService(RecognitionWindow.this);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 10:
				StandOutWindow.close(RecognitionWindow.this, RecognitionWindow.class);
				ServiceController.startFakeService(RecognitionWindow.this);
				break;
			default:

				break;
			}
		}
	};

}
