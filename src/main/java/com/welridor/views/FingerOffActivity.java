/*
 * Keeps the screen-off timeout at zero while this screen exists and puts the old value back when
 * the screen is destroyed. A screen-off receiver is registered for that same lifetime. Writing
 * this system setting needs the app to hold permission to change system settings.
 */
package com.welridor.views;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;

import com.welridor.action.paid.R;

public class FingerOffActivity extends AppCompatActivity {
	/**
	 * Stays 0 when the system has no stored timeout.
	 */
	private int savedTimeout = 0; //Store the native phone Time out value
	BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finger_off);
		IntentFilter filterOffScreen = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		// Screen-off broadcasts are only delivered to receivers registered in code, not declared
		// in the manifest.
		registerReceiver(screenOffReceiver, filterOffScreen);
		savedTimeout = Settings.System.getInt(getContentResolver(),
						Settings.System.SCREEN_OFF_TIMEOUT, 0);
		// The old value must be read before this write, or there is nothing left to restore.
		Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0);

	}

	@Override protected void onDestroy() {
		unregisterReceiver(screenOffReceiver);
		Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT,
						savedTimeout);
		super.onDestroy();
	}


}
