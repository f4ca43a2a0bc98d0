/*
 * Starts and stops the gesture services. Stopping first cancels the hidden notification if the
 * notification setting is on, then stops GSService. The other method starts FakeGSService.
 */
package com.welridor.manager;

import android.content.Context;
import android.content.Intent;

import com.welridor.gsservice.FakeGSService;
import com.welridor.gsservice.GSService;
import com.welridor.util.Constants;
import com.welridor.util.PrefsHelper;
import com.welridor.util.SystemUtils;

public final class ServiceController {

    public static void stopGestureService(Context context) {
        //cancel notice
        if (PrefsHelper.getBooleanSetting(context, Constants.IS_NOTIFICATION_ON)) {
            SystemUtils.cancelHiddenNotification(context);
        }
        context.stopService(new Intent(context, GSService.class));
    }

    public static void startFakeService(Context context) {
        context.startService(new Intent(context, FakeGSService.class));
    }

}
