/*
 * Gathers static system actions used by gestures and services: posting a persistent notification,
 * toggling recent apps through reflection, going home, opening a URL, turning a drawable into PNG
 * bytes, creating the gesture file, locking the screen and toggling silent mode. Methods that
 * start activities add NEW_TASK, so a service or application context works. lockScreen and
 * toggleSilentMode show a system-alert dialog asking for the needed permission when it is missing.
 */
package com.welridor.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

import com.welridor.action.paid.R;
import com.welridor.reciver.AdminReceiver;
import com.welridor.views.FingerOffActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class SystemUtils {

    /**
     * Builds a minimum-priority notification with only an icon and a timestamp, posts it under id
     * 10 and also returns it to the caller.
     */
    public static Notification createHiddenNotification(Context context){
        long when = System.currentTimeMillis();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_hiden_notifycation)
                .setWhen(when)
                .setPriority(Notification.PRIORITY_MIN);
        Notification notification = builder.build();
        // Assigning the field replaces any flags the builder set, leaving only ongoing and
        // no-clear, so the user cannot swipe the notification away.
        notification.flags=Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        final NotificationManager mNotificationManager =(NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(10, notification);
        return notification;
    }

    // Toggles the recent apps screen through the hidden status bar service via reflection
    public static void toggleRecentApps() throws RemoteException, ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {

        // Gets the hidden ServiceManager class, fetches the binder registered as "statusbar", and
        // then loads that binder's interface class from its descriptor.
        Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
        Method getService = serviceManagerClass.getMethod("getService", String.class);
        IBinder retbinder = (IBinder)getService.invoke(serviceManagerClass, "statusbar");
        Class<?> statusBarClass = Class.forName(retbinder.getInterfaceDescriptor());
        // The first nested class of the interface is used as its Stub. Its static asInterface
        // turns the raw binder into an object whose toggleRecentApps can be invoked.
        Class<?> statusBarStubClass = statusBarClass.getClasses()[0];
        Method asInterface = statusBarStubClass.getMethod("asInterface", IBinder.class);
        Object statusBarObject = asInterface.invoke(null, retbinder);
        Method toggleRecentApps = statusBarClass.getMethod("toggleRecentApps");
        toggleRecentApps.setAccessible(true);
        toggleRecentApps.invoke(statusBarObject);

    }

    public static void goToHome(Context context) {
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        // NEW_TASK lets this run from a non-activity context. Starting the HOME category acts like
        // pressing the home button.
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(homeIntent);
    }

    public static void openUrl(Context context, String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://"))
            url = "http://" + url;
        Intent openUrlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        openUrlIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(openUrlIntent);
    }

    public static byte[] drawableToPngBytes(Drawable drawable) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int w = drawable.getIntrinsicWidth();
        // Drawables without an intrinsic size report -1. Clamping to 1 keeps createBitmap from
        // throwing and gives a 1x1 image.
        w = w > 0 ? w : 1;
        int h = drawable.getIntrinsicHeight();
        h = h > 0 ? h : 1;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        Log.d("Utils", "drawableToBitmap");
        return out.toByteArray();
    }

    public static void cancelHiddenNotification(Context context) {
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(102);
        // Also records the notification as off in MY_SETTING, so
        // ServiceController.stopGestureService skips cancelling it next time.
        PrefsHelper.putBooleanSetting(context,Constants.IS_NOTIFICATION_ON,false);
    }

    /**
     * Creates the gesture file and its parent directories if the file is missing. It returns true
     * when the file did not exist and no IOException was thrown, and false when the file already
     * existed or creation threw.
     */
    public static boolean ensureGestureFile() {
        File gestureFile = new File(Environment.getExternalStorageDirectory(),"/qickopen/gestures");
        if(!gestureFile.exists()){
            try {
                gestureFile.getParentFile().mkdirs();
                gestureFile.createNewFile();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static void lockScreen(Context context){
        SharedPreferences sharedPreferences =context.getSharedPreferences(Constants.MY_SETTING, Context.MODE_PRIVATE);
        // When SUPPORT_FINGER is set, FingerOffActivity is started instead of locking through
        // device policy.
        if(sharedPreferences.getBoolean(Constants.SUPPORT_FINGER,false)){
            Intent intent = new Intent(context, FingerOffActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }else {
            ComponentName mAdminComponent = new ComponentName(context, AdminReceiver.class);
            DevicePolicyManager mDPM = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
            boolean active = mDPM.isAdminActive(mAdminComponent);
            // lockNow works only while this app's AdminReceiver is an active device admin.
            // Otherwise a dialog offers to enable it, and its OK button opens EnableAdminActivity.
            if (active) {
                mDPM.lockNow();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.MaterialDialogTheme);
                builder.setTitle(context.getResources().getString(R.string.device_admin_request));
                builder.setMessage(context.getResources().getString(R.string.notify_admin_permission));
                builder.setCancelable(true);
                builder.setPositiveButton("OK",new AdminEnableClickListener(context));
                builder.setNegativeButton("Cancel", new DismissClickListener());
                AlertDialog dialog = builder.create();
                Window window = dialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                WindowManager.LayoutParams attributes = new WindowManager.LayoutParams();
                attributes.copyFrom(wlp);
                // 280 dp is converted to pixels for this screen, so on a density of 3.0 the dialog
                // is 840 px wide.
                attributes.width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280,context.getResources().getDisplayMetrics());
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(attributes);
                // TYPE_SYSTEM_ALERT lets the dialog appear without an activity, for example from a
                // service. That window type needs the system-alert-window permission.
                window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                dialog.show();
            }
        }
    }

    /**
     * On Android N and later without notification policy access, a dialog offering the settings
     * screen is shown. The method does not wait for it and goes on to change the ringer, returning
     * true only when no exception is thrown.
     */
    public static boolean toggleSilentMode(Context context) {
        NotificationManager notificationManager =(NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            if(!notificationManager.isNotificationPolicyAccessGranted()){
                AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.MaterialDialogTheme);
                // Sets the dialog message
                builder.setMessage(R.string.grant_access_notify_permission);
                builder.setCancelable(false);
                builder.setPositiveButton("OK",new PolicyAccessClickListener(context));
                builder.setNegativeButton("Cancel",new NoOpClickListener());
                AlertDialog dialog = builder.create();
                Window window = dialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                WindowManager.LayoutParams attributes = new WindowManager.LayoutParams();
                attributes.copyFrom(wlp);
                attributes.width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280,context.getResources().getDisplayMetrics());
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(attributes);
                window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                dialog.show();
            }
        }
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Normal and vibrate both switch to silent, and silent always switches to normal, so
            // vibrate is never restored.
            if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
                audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            } else {
                audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            }
            return true;
        }catch (Exception e){
            return  false;
        }
    }

}
