/*
 * Runs as a plain Java program: main hands this class to JUnit, whose Robolectric runner sets up
 * the app. The single test resolves the launcher activity and drives it through its lifecycle. It
 * then prints the toolbar title, the drawer rows and the listed gestures, and renders the decor
 * view to a PNG. Native graphics mode makes the drawing produce real pixels.
 */
package com.welridor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.welridor.action.paid.R;
import com.welridor.adapter.GestureArrayAdapter;
import com.welridor.drawer.model.DrawerItem;
import com.welridor.model.GestureEntry;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric is the Android host here. This starts the app's launcher activity as the
 * launcher would, prints what its screen shows and writes a PNG of it to target/home-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppLauncher.class);
        // Failures print their stack traces, and the exit code is 0 only when every test passed.
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first launcher match; with no match, get(0) throws and the run fails.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Class<? extends Activity> activityClass = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out before they are read.
        Activity activity = Robolectric.buildActivity(activityClass, launch.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup().get();
        // Runs whatever the activity posted to the main looper during start-up before anything is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Title: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        ListAdapter drawer = ((ListView) activity.findViewById(R.id.list_slidermenu)).getAdapter();
        for (int i = 0; i < drawer.getCount(); i++) {
            // The drawer list may hold rows of other types, and only DrawerItem rows are printed.
            if (drawer.getItem(i) instanceof DrawerItem) {
                System.out.println("Drawer: " + ((DrawerItem) drawer.getItem(i)).title);
            }
        }
        GestureArrayAdapter gestures = (GestureArrayAdapter) ((ListView) activity.findViewById(R.id.listViewGesture)).getAdapter();
        System.out.println("Gestures listed: " + gestures.getCount());
        for (int i = 0; i < gestures.getCount(); i++) {
            GestureEntry entry = gestures.getItem(i);
            System.out.println("Gesture: " + entry.gestureName);
        }

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or opening the file fails.
        File png = new File("target/home-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
    }
}
