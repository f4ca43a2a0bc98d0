/*
 * Helpers shared by the Robolectric tests: resetting the gesture library and its singleton,
 * building gestures from coordinates, granting permissions, and finding views and drawable
 * resources.
 */
package com.welridor;

import android.app.Application;
import android.content.pm.PackageManager;
import android.gesture.Gesture;
import android.gesture.GesturePoint;
import android.gesture.GestureStroke;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welridor.manager.GestureStore;
import com.welridor.util.Constants;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared test steps: a fresh gesture library, real strokes, the runtime permissions granted.
 */
public final class TestSupport {

    /** Drops the library file and the singleton that holds it, so each test starts empty. */
    public static void resetGestureStore() throws Exception {
        new File(Constants.GESTURES_PATH).delete();
        Field instance = GestureStore.class.getDeclaredField("instance");
        // setAccessible lets the write through even if the field is not public; setting it to null
        // drops the held instance, which would otherwise still carry the old gestures.
        instance.setAccessible(true);
        instance.set(null, null);
        // AsyncTask work then runs inline on the calling thread, so tasks finish before execute
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** A one-stroke gesture through the given x, y pairs. */
    public static Gesture stroke(float... xy) {
        ArrayList<GesturePoint> points = new ArrayList<>();
        // Reads the array as x, y pairs, and an odd count throws on the missing y. Timestamps come
        // out 20 ms apart: the point at i 0 gets 0 and the one at i 2 gets 20.
        for (int i = 0; i < xy.length; i += 2) {
            points.add(new GesturePoint(xy[i], xy[i + 1], i * 10L));
        }
        Gesture gesture = new Gesture();
        gesture.addStroke(new GestureStroke(points));
        return gesture;
    }

    public static Gesture horizontalLine() {
        // Five points along y 100, from x 0 to x 400.
        return stroke(0, 100, 100, 100, 200, 100, 300, 100, 400, 100);
    }

    public static Gesture verticalLine() {
        // The same five points turned upright, along x 100.
        return stroke(100, 0, 100, 100, 100, 200, 100, 300, 100, 400);
    }

    /** Grants every permission the manifest asks for, as a user accepting them would. */
    public static void grantPermissions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String[] permissions = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        // Grants exactly the permissions the manifest requests, read back from the package info.
        shadowOf(app).grantPermissions(permissions);
    }

    /** The first view under root whose text is text, or null. */
    public static View findText(View root, String text) {
        // Searches depth-first with children in index order and returns the first match in that
        // order; contentEquals compares the characters, whatever CharSequence type the text is.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The resource a drawable was made from. */
    public static int drawableRes(Drawable drawable) {
        // Robolectric records the resource id a drawable was loaded from, which lets tests check
        // which image a view shows.
        return shadowOf(drawable).getCreatedFromResId();
    }

    public static void idle() {
        // Runs the tasks already due on the main looper; delayed tasks wait until the clock is
        // advanced.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
