/*
 * Base service for overlay windows. The static show and close helpers send SHOW or CLOSE intents
 * to the subclass's own service. onStartCommand maps those intents to show(id) or close(id) for
 * the single DEFAULT_ID window. Those calls add or remove a Window through WindowManager and
 * record it in a registry shared by all subclasses, keyed by class and id. Subclasses supply the
 * view, layout params, flags and back handling.
 */
package com.welridor.standout;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.welridor.standout.ui.Window;

/**
 * Hosts a window over other apps. show(Context, Class) shows the subclass's window and
 * close(Context, Class) closes it, both by starting the subclass's service; the service stops once no
 * window is left.
 */
public abstract class StandOutWindow extends Service {
    static final String ACTION_SHOW = "com.welridor.standout.SHOW";
    static final String ACTION_CLOSE = "com.welridor.standout.CLOSE";
    static final int DEFAULT_ID = 0;
    /**
     * Static, so it outlives each service instance and is shared by every subclass; entries are
     * told apart by the subclass's class.
     */
    static final WindowRegistry registry = new WindowRegistry();

    public static void show(Context context, Class<? extends StandOutWindow> windowClass) {
        // Goes through startService rather than a direct call, so the window is created inside the
        // subclass's running service.
        context.startService(new Intent(context, windowClass).setAction(ACTION_SHOW));
    }

    public static void close(Context context, Class<? extends StandOutWindow> windowClass) {
        context.startService(new Intent(context, windowClass).setAction(ACTION_CLOSE));
    }

    /** Fills the window's frame. */
    public abstract void createAndAttachView(FrameLayout window);

    /** The layout params of window id. */
    public abstract StandOutLayoutParams getParams(int id);

    /** The window flags, from StandOutFlags. */
    public abstract int getFlags();

    /** The back key on the window. */
    public abstract boolean onBackPressed();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or one with any other action, only reaches the stop check below.
        if (intent != null && ACTION_SHOW.equals(intent.getAction())) {
            show(DEFAULT_ID);
        } else if (intent != null && ACTION_CLOSE.equals(intent.getAction())) {
            close(DEFAULT_ID);
        }
        // A show that was asked for after this close keeps the service running.
        if (registry.size() == 0) {
            // Passing startId rather than calling stopSelf() with no argument ties the stop to
            // this particular request.
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    final void show(int id) {
        // A second SHOW for a window that is already open returns here, so no duplicate view is
        // added.
        if (registry.hasWindow(id, getClass())) {
            return;
        }
        Window window = new Window(this, id);
        // The frame is filled before it is added, so it appears with its content already in place.
        createAndAttachView(window);
        ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(window, getParams(id));
        // The registry holds one SparseArray of windows per class, created on first use.
        SparseArray windows = (SparseArray) registry.windows.get(getClass());
        if (windows == null) {
            windows = new SparseArray();
            registry.windows.put(getClass(), windows);
        }
        windows.put(id, window);
    }

    final void close(int id) {
        Window window = registry.getWindow(id, getClass());
        // Closing an id that is not open does nothing.
        if (window != null) {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(window);
            registry.removeWindow(id, getClass());
        }
    }

    /**
     * Params of an overlay window of w by h at x, y from the top left, kept on the screen.
     */
    public static class StandOutLayoutParams extends WindowManager.LayoutParams {

        public StandOutLayoutParams(StandOutWindow service, int id, int w, int h, int x, int y) {
            super(w, h, TYPE_PHONE, FLAG_NOT_TOUCH_MODAL | FLAG_WATCH_OUTSIDE_TOUCH,
                    android.graphics.PixelFormat.TRANSLUCENT);
            DisplayMetrics metrics = service.getResources().getDisplayMetrics();
            gravity = Gravity.TOP | Gravity.LEFT;
            // Clamped so the window stays on screen. On a 1080 px wide screen, a 200 px window
            // asked for at x 1000 lands at 880, and x -50 becomes 0. A window wider than the
            // screen always gets x 0.
            this.x = Math.max(0, Math.min(x, metrics.widthPixels - w));
            this.y = Math.max(0, Math.min(y, metrics.heightPixels - h));
        }
    }
}
