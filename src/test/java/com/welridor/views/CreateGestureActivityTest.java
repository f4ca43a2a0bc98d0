/*
 * Walks the create flow end to end: the picker in create mode hands off to CreateGestureActivity,
 * three accepted strokes save three samples along with the action, and the home list shows the
 * gesture after a resume. draw fakes one finger stroke, and color reads a view's plain background
 * colour.
 */
package com.welridor.views;

import android.content.Context;
import android.content.Intent;
import android.gesture.GestureOverlayView;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.welridor.TestSupport;
import com.welridor.action.paid.R;
import com.welridor.manager.GestureStore;
import com.welridor.util.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreateGestureActivityTest {
    Context context;

    @Before
    public void setUp() throws Exception {
        // With the store empty, permissions granted and first_run off, the home screen opens
        // without its permission notice or first-run overlay request.
        TestSupport.resetGestureStore();
        TestSupport.grantPermissions();
        context = RuntimeEnvironment.getApplication();
        PrefsHelper.putBooleanSetting(context, "first_run", false);
        PrefsHelper.putIntSetting(context, "gesture_color", Color.CYAN);
    }

    /** Draws one stroke through the x, y pairs on the view, as a finger would. */
    static void draw(View view, float... xy) {
        long down = SystemClock.uptimeMillis();
        // Points are read two floats at a time: the first is ACTION_DOWN, the last ACTION_UP and
        // the rest ACTION_MOVE; because i rises by two, four points land at 0, 40, 80 and 120 ms
        // after the down, and a single point sends only a DOWN.
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20L, action, xy[i], xy[i + 1], 0));
        }
    }

    static int color(View view) {
        // Throws ClassCastException unless the background is a ColorDrawable.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void threeDrawingsSaveTheGestureWithItsActionAndHomeListsIt() {
        // The home screen is built first so that its later pause and resume can show the newly
        // saved gesture.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        Intent intent = new Intent(context, SelectItemCreateGestureActivity.class).putExtra("KEY_MODE_CREATE_EDIT", 1);
        SelectItemCreateGestureActivity picker = Robolectric.buildActivity(SelectItemCreateGestureActivity.class, intent).setup().get();
        ((GridView) picker.findViewById(R.id.gridview)).performItemClick(null, 3, 3);
        Intent create = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CreateGestureActivity activity = Robolectric.buildActivity(CreateGestureActivity.class, create).setup().get();
        GestureOverlayView overlay = activity.findViewById(R.id.gestures_overlay);
        Button next = activity.findViewById(R.id.btSaveGesture);
        int disabled = context.getResources().getColor(R.color.bt_next_disable);
        assertEquals(Color.CYAN, overlay.getGestureColor());

        // A short diagonal stroke is rejected: no gesture is held, Next keeps its disabled colour,
        // and nothing is saved.
        draw(overlay, 10, 10, 40, 40);
        next.performClick();
        assertNull(activity.gesture);
        assertEquals(disabled, color(next));
        assertNull(GestureStore.getInstance().getGestures("Open Lock Screen"));

        for (int sample = 1; sample <= 3; sample++) {
            // Each long horizontal stroke enables Next, and each click adds one sample and colours
            // the matching step indicator; only the third save finishes the activity, and the
            // button reads "Done" after the second.
            draw(overlay, 20, 20, 120, 20, 220, 20, 320, 20);
            assertEquals(context.getResources().getColor(R.color.bt_next_enable), color(next));
            next.performClick();
            assertEquals(sample, GestureStore.getInstance().getGestures("Open Lock Screen").size());
            View stepButton = ((android.view.ViewGroup) activity.findViewById(R.id.linearLayout1)).getChildAt(sample - 1);
            assertEquals(context.getResources().getColor(R.color.bt_indicator), color(stepButton));
            assertEquals(sample == 3, activity.isFinishing());
            if (sample == 2) {
                assertEquals("Done", next.getText().toString());
            }
        }
        assertEquals("{\"value\":\"Open Lock Screen\",\"type\":4}",
                context.getSharedPreferences("PREFERENCES_OPEN_APP", 0).getString("Open Lock Screen", null));

        home.pause().resume();
        TestSupport.idle();
        assertEquals("Open Lock Screen", HomeFragmentTest.home(home.get()).gestureAdapter.getItem(0).gestureName);
    }
}
