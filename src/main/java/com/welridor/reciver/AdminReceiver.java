package com.welridor.reciver;

import android.app.Activity;
import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Keeps the "admin_enable" flag in "my_setting_pre" matching whether device admin is active, set
 * on enable and cleared on disable.
 */
public class AdminReceiver extends DeviceAdminReceiver {

	@Override
	public void onDisabled(Context context, Intent intent) {
		super.onDisabled(context, intent);
		SharedPreferences mySharedPreferences = context.getSharedPreferences(
				"my_setting_pre", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putBoolean("admin_enable", false);
		// commit() writes synchronously, so the cleared flag is stored before this callback
		// returns.
		editor.commit();
	}
	

	@Override
	public void onEnabled(Context context, Intent intent) {
		super.onEnabled(context, intent);
		SharedPreferences mySharedPreferences = context.getSharedPreferences(
				"my_setting_pre", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putBoolean("admin_enable", true);
		editor.commit();
		
	}

}
