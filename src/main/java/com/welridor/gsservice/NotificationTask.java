/*
 * Runs as GSService's long-press task and swaps the floating icon for a status-bar notification.
 * It posts notification 102, whose tap starts FakeGSService with the extra notifycation_on=false.
 * It then records notifycation_on=true and stops GSService, whose onDestroy removes the icon.
 * Before Honeycomb the notification is filled in field by field and given its texts through a
 * reflected setLatestEventInfo. On later releases Notification.Builder builds it.
 */
package com.welridor.gsservice;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.welridor.action.paid.R;
import com.welridor.util.PrefsHelper;

import java.lang.reflect.Method;

final class NotificationTask implements Runnable {
    final GSService service;

    NotificationTask(GSService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        Context context = this.service.appContext;
        Intent intent = new Intent(context, FakeGSService.class);
        intent.putExtra("notifycation_on", false);
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for the same service intent, so
        // the tap delivers this intent with its current extra.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            Notification legacyNotification = new Notification();
            legacyNotification.icon = R.drawable.ic_gesture_white_24dp;
            Method setLatestEventInfo = null;

            try {
                legacyNotification.flags |= Notification.FLAG_AUTO_CANCEL;
                legacyNotification.defaults |= Notification.DEFAULT_SOUND;
                legacyNotification.defaults |= Notification.DEFAULT_VIBRATE;
                // setLatestEventInfo is only reachable through reflection on newer SDKs
                setLatestEventInfo = legacyNotification.getClass().getMethod("setLatestEventInfo", Context.class, CharSequence.class, CharSequence.class, PendingIntent.class);
                setLatestEventInfo.invoke(legacyNotification, context, context.getResources().getString(R.string.app_name), context.getResources().getString(R.string.noti_gesture), pendingIntent);
            } catch (Exception e) {
                // If reflection fails, the legacy notification is still posted, but it has no
                // title, text or content intent.
                Log.w("Utils", "Method not found", e);
            }
            notification = legacyNotification;
        } else {
            Notification.Builder builder = new Notification.Builder(context);
            notification = builder.setContentTitle(context.getResources().getString(R.string.app_name)).setContentText(context.getResources().getString(R.string.noti_gesture)).setOngoing(true).setSmallIcon(R.drawable.ic_gesture_white_24dp).setContentIntent(pendingIntent).build();
            // Adds ongoing and auto-cancel to the flags the builder set, so the user cannot swipe
            // the notification away but tapping it removes it.
            notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL | notification.flags;
        }

        // The id is fixed, so later long presses replace this notification instead of adding
        // another.
        notificationManager.notify(102, notification);
        PrefsHelper.putBooleanSetting(context, "notifycation_on", true);
        // Stopping the service runs onDestroy, which removes the floating icon and sets
        // quick_access_float back to false.
        this.service.stopSelf();
    }
}
