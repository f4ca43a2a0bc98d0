package com.welridor.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.welridor.manager.ServiceController;
import com.welridor.util.PrefsHelper;

public class OnBoot extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("Tinh", "onReceive"+intent.getAction());
		// The service starts only when the "start_up_onboot" setting reads true; otherwise the
		// broadcast is ignored.
		boolean startOnBoot = PrefsHelper.getBooleanSetting(context, "start_up_onboot");
		if(startOnBoot){
			ServiceController.startFakeService(context);
		}
	}
}
