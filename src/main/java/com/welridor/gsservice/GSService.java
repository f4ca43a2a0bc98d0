/*
 * Keeps a floating icon on screen as an overlay window. onCreate adds the icon, sized and faded
 * from preferences, and schedules dimming. FloatTouchListener moves it and turns a tap into
 * message 1 for ServiceHandler. A tap or NotificationTask ends the service with stopSelf, and
 * onDestroy then removes the icon. posX, posY, edgeSnap and hideDelay are static, so the position
 * carries over to the next instance and RecognitionWindow can read it.
 */
package com.welridor.gsservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;

import com.welridor.action.paid.R;
import com.welridor.util.PrefsHelper;
import com.welridor.util.SystemUtils;

public class GSService extends Service {

	final float touchSlop = 10;

	public static int posX = 0;
	public static int posY = 100;
	public static boolean edgeSnap = false;
	public static int hideDelay = 3000;

	int mode = 1;
	long startTime = 0;
	int downX;
	int downY;
	float touchRawX;
	float touchRawY;
	long lastClickTime;
	boolean suppressClick = false;
	WindowManager windowManager;
	ImageView floatIcon;
	WindowManager.LayoutParams layoutParams;
	/**
	 * Created while the service is constructed on the main thread, so it runs the delayed tasks
	 * and tap messages on the main looper, where the icon view may be changed.
	 */
	Handler handler = new ServiceHandler(this);

	Runnable longPressRunnable = new NotificationTask(this);
	Runnable hideRunnable = new DimIconTask(this);
	Context appContext;

	public GSService() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		appContext=this;
		Log.d("GSService", "OverLayButton create");
		edgeSnap = PrefsHelper.getBooleanSetting(this, "plug_float_to_edge");
		int sizeFloat = PrefsHelper.getIntSetting(this, "key_size_float");

		if (edgeSnap == true) {
			posX = this.getApplicationContext().getResources().getDisplayMetrics().widthPixels / 2;
		}
		
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		floatIcon = new ImageView(this);
		floatIcon.setImageResource(R.drawable.ic_tool_show);
		layoutParams = new WindowManager.LayoutParams(sizeFloat, sizeFloat,
				WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		floatIcon.setLayoutParams(layoutParams);
		layoutParams.x = posX;
		layoutParams.y = posY;
		// Transparency comes from key_size_gesture, subtracted from full opacity: for example, 55
		// gives alpha 200.
		floatIcon.setAlpha(255 - PrefsHelper.getIntSetting(this, "key_size_gesture"));
		windowManager.addView(floatIcon, layoutParams);
		this.handler.postDelayed(this.hideRunnable, hideDelay);

		floatIcon.setOnTouchListener(new FloatTouchListener(this));
	}

	@Override
	public void onDestroy() {
		stopForeground(true);
		Log.d("GSService", "onDestroy service");
		if (floatIcon != null) {
			windowManager.removeView(floatIcon);
		}

		PrefsHelper.putBooleanSetting(this, "quick_access_float", false);
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		startForeground(10, SystemUtils.createHiddenNotification(this));
		stopService(new Intent(this, FakeGSService.class));
		PrefsHelper.putBooleanSetting(this, "quick_access_float", true);
		// notifycation_on is cleared while the icon is shown, and NotificationTask sets it to true
		// when it replaces the icon with a notification.
		PrefsHelper.putBooleanSetting(this, "notifycation_on", false);
		return Service.START_STICKY;
	}

}
