/*
 * Checks the drawer settings screen: its seek bars show and store the icon and gesture sizes, a
 * stored change restarts the icon service, the full-screen box disables the shortcut box, and the
 * colour picker commits only on OK. setUp stores known sizes, lets startup work run, then empties
 * the service queues so each test sees only the services its own actions start or stop.
 */
package com.welridor.views;

import android.app.Application;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.view.ViewGroup;

import com.welridor.TestSupport;
import com.welridor.action.paid.R;
import com.welridor.gsservice.FakeGSService;
import com.welridor.gsservice.GSService;
import com.welridor.util.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerSettingActivityTest {
    Application app;
    DrawerSettingActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PrefsHelper.putIntSetting(app, "key_size_float", 60);
        PrefsHelper.putIntSetting(app, "key_size_gesture", 40);
        activity = Robolectric.buildActivity(DrawerSettingActivity.class).setup().get();
        // Lets work the screen posts within 200 ms run, so services started while it opens are
        // recorded before the queues are drained.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        while (shadowOf(app).getNextStartedService() != null) {
        }
        while (shadowOf(app).getNextStoppedService() != null) {
        }
    }

    /** The first swatch of the colour picker's view under root. */
    static View swatch(View root) {
        // Swatches are recognised by an Integer tag, which the colour test reads back as the
        // colour; the search is depth first, so the first such view in child order wins, and null
        // means none was found.
        if (root.getTag() instanceof Integer) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = swatch(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static android.app.AlertDialog openPicker(DrawerSettingActivity activity) {
        activity.findViewById(R.id.gesture_color).performClick();
        // The picker is a framework AlertDialog, not the support one used in the other tests.
        return (android.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void seekBarsShowStoredValuesStoreChangesAndRestartTheIconOnce() {
        AppCompatSeekBar size = activity.findViewById(R.id.seekbar_size_float);
        AppCompatSeekBar transparency = activity.findViewById(R.id.seekbar_size_transperent);
        // The stored 60 reads as 15, and progress 50 stores 200 below, which fits a stored icon
        // size of four times the bar's progress; the transparency bar stores its progress
        // unchanged.
        assertEquals(15, size.getProgress());
        assertEquals(40, transparency.getProgress());

        size.setProgress(30);
        size.setProgress(50);
        transparency.setProgress(90);
        // Runs posted work due within 100 ms before the services are checked.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        assertEquals(200, PrefsHelper.getIntSetting(app, "key_size_float"));
        assertEquals(90, PrefsHelper.getIntSetting(app, "key_size_gesture"));
        // The three progress changes leave exactly two stop-and-start pairs, each stopping
        // GSService before starting FakeGSService, and nothing after them.
        assertEquals(GSService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(FakeGSService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(GSService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(FakeGSService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void fullScreenBoxDisablesTheShortcutBox() {
        AppCompatCheckBox shortcut = activity.findViewById(R.id.cbShortcut);
        shortcut.setChecked(true);
        assertTrue(PrefsHelper.getBooleanSetting(app, "shortcut"));

        ((AppCompatCheckBox) activity.findViewById(R.id.cbFullScreen)).setChecked(true);
        assertTrue(PrefsHelper.getBooleanSetting(app, "full_screen"));
        assertFalse(shortcut.isEnabled());
    }

    @Test
    public void colourPickerStoresThePickedColourOnOkOnly() {
        int before = PrefsHelper.getColorSetting(app, "gesture_color");
        android.app.AlertDialog dialog = openPicker(activity);
        View tapped = swatch(dialog.getWindow().getDecorView());
        tapped.performClick();
        // Cancelling after tapping a swatch must leave the stored colour as it was.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.idle();
        assertEquals(before, PrefsHelper.getColorSetting(app, "gesture_color"));

        dialog = openPicker(activity);
        tapped = swatch(dialog.getWindow().getDecorView());
        tapped.performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();

        int picked = (Integer) tapped.getTag();
        // Keeps the check below meaningful: if the first swatch matched the starting colour, a
        // save couldn't be told apart from no change.
        assertTrue(picked != before);
        assertEquals(picked, PrefsHelper.getColorSetting(app, "gesture_color"));
        // OK also repaints the colour button with the picked colour.
        assertEquals(picked, ((ColorDrawable) activity.findViewById(R.id.gesture_color).getBackground()).getColor());
    }
}
