/*
 * Handler used by the drawer settings screen to react to setting changes. Messages with what 1 and
 * what 2 both stop the gesture service and then start the fake service; any other code is ignored.
 */
package com.welridor.views;

import android.os.Handler;
import android.os.Message;

import com.welridor.manager.ServiceController;

final class DrawerHandler extends Handler {
	final DrawerSettingActivity activity;

	DrawerHandler(DrawerSettingActivity activity) {
		super();
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			ServiceController.stopGestureService(this.activity.context);
			ServiceController.startFakeService(this.activity.context);
			break;
		case 2:
			ServiceController.stopGestureService(this.activity.context);
			ServiceController.startFakeService(this.activity.context);
			break;
		}
	}
}
