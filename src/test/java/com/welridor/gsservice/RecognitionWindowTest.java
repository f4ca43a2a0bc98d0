/*
 * Drives the gesture recognition window as a Robolectric service: each test shows it through
 * StandOutWindow, reads the views the shadow window manager holds, and then taps its buttons or
 * passes a drawn gesture to onGesturePerformed. A gesture's action is stored as JSON under the
 * gesture's name in the PREFERENCES_OPEN_APP preferences, and the tests check which activity,
 * toggle, dialog or toast results. A finished action must start the CLOSE intent and then
 * FakeGSService, in that order, which assertDismissedAfter reads from the queue of started
 * services. The window registry is static, so open clears it before every show.
 */
package com.welridor.gsservice;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.admin.DevicePolicyManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.gesture.GestureOverlayView;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.welridor.TestSupport;
import com.welridor.action.paid.R;
import com.welridor.manager.GestureStore;
import com.welridor.model.GestureAction;
import com.welridor.reciver.AdminReceiver;
import com.welridor.standout.StandOutWindow;
import com.welridor.standout.WindowRegistry;
import com.welridor.util.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecognitionWindowTest {
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** Shows the window as the floating icon's tap does, with no window left from another test. */
    ServiceController<RecognitionWindow> open() throws Exception {
        // StandOutWindow keeps its windows in a static registry that outlives a single test, so it
        // is reached by reflection and emptied; without this a window shown by an earlier test
        // would still be counted.
        Field registry = StandOutWindow.class.getDeclaredField("registry");
        registry.setAccessible(true);
        ((WindowRegistry) registry.get(null)).windows.clear();
        // Drains every service intent recorded so far, so the next one read is the intent that
        // show records.
        while (shadowOf(app).getNextStartedService() != null) {
        }
        StandOutWindow.show(app, RecognitionWindow.class);
        // The recorded intent is the one show asked for, so the service is created and handed it
        // as start id 1; the close test later delivers its CLOSE intent as start id 2.
        return Robolectric.buildService(RecognitionWindow.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
    }

    List<View> windows() {
        // Every view the window manager shadow holds, in the order the views were added.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
    }

    View window() {
        // The most recently added view, which is the window that open just attached.
        return windows().get(windows().size() - 1);
    }

    /** Saves a gesture bound to the action (none when value is null), opens the window and draws it. */
    RecognitionWindow perform(String value, int type) throws Exception {
        // Each call starts from an empty library holding a single horizontal line named "g", so
        // repeated calls in one test don't pile up samples.
        TestSupport.resetGestureStore();
        GestureStore.getInstance().addGesture("g", TestSupport.horizontalLine());
        if (value != null) {
            // The action is the Gson JSON of GestureAction under the gesture's own name, where the
            // window looks it up after a match.
            app.getSharedPreferences("PREFERENCES_OPEN_APP", 0).edit()
                    .putString("g", new Gson().toJson(new GestureAction(value, type))).commit();
        }
        RecognitionWindow recognition = open().get();
        // Drawing the same horizontal line that was saved makes "g" the match; every test here
        // passes a null overlay and the handling tolerates it.
        recognition.onGesturePerformed(null, TestSupport.horizontalLine());
        // Runs posted work so the action's activities, dialogs and toasts are recorded before the
        // caller checks them.
        TestSupport.idle();
        return recognition;
    }

    /** The window was asked to close and the floating icon to come back. */
    void assertDismissed() {
        // Takes the next started service as the close request, so callers must already have read
        // off any earlier service intents.
        assertDismissedAfter(shadowOf(app).getNextStartedService());
    }

    Intent nextActivity() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void fullScreenHasOneCancelButtonAndClosingRemovesTheWindow() throws Exception {
        PrefsHelper.putBooleanSetting(app, "full_screen", true);
        PrefsHelper.putBooleanSetting(app, "shortcut", true);
        PrefsHelper.putIntSetting(app, "gesture_color", Color.MAGENTA);
        ServiceController<RecognitionWindow> controller = open();
        View window = window();

        // The stored colour reaches the drawing overlay.
        assertEquals(Color.MAGENTA, ((GestureOverlayView) window.findViewById(R.id.gestures_overlay_float)).getGestureColor());
        // Full screen makes the window as tall as the display; the half-screen test expects half
        // of that.
        assertEquals(app.getResources().getDisplayMetrics().heightPixels, window.getLayoutParams().height);
        // With full screen on, the shortcut buttons are absent even though "shortcut" is set,
        // while the view with id 10 is present and acts as the cancel button.
        assertNull(window.findViewById(1));
        window.findViewById(10).performClick();
        // The click only requests closing; the window stays attached until that intent reaches the
        // service.
        Intent close = shadowOf(app).getNextStartedService();
        assertDismissedAfter(close);

        // Delivering CLOSE as the second start command detaches the window, and the service stops
        // itself.
        controller.withIntent(close).startCommand(0, 2);
        assertFalse(windows().contains(window));
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    void assertDismissedAfter(Intent close) {
        // The CLOSE request must come first and the icon service second; the reverse order fails.
        assertEquals("com.welridor.standout.CLOSE", close.getAction());
        assertEquals(FakeGSService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void halfScreenShortcutsRunTheirActionAndBringTheIconBack() throws Exception {
        PrefsHelper.putBooleanSetting(app, "shortcut", true);
        open();
        View window = window();
        // Half screen uses integer division, so an odd height such as 1921 gives 960.
        assertEquals(app.getResources().getDisplayMetrics().heightPixels / 2, window.getLayoutParams().height);

        // Shortcut 2 goes to the home screen, 1 shows a dialog, and 3 and 4 only close; every one
        // of them, the dialog one included, still dismisses the window.
        window.findViewById(2).performClick();
        assertTrue(nextActivity().hasCategory(Intent.CATEGORY_HOME));
        assertDismissed();

        window.findViewById(1).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertDismissed();

        window.findViewById(3).performClick();
        assertDismissed();
        window.findViewById(4).performClick();
        assertDismissed();
    }

    @Test
    public void matchedGestureRunsItsActionThenCloses() throws Exception {
        // The app's own package with type 0 starts its launch activity, MainActivity.
        perform(app.getPackageName(), 0);
        assertEquals("com.welridor.views.MainActivity", nextActivity().getComponent().getClassName());
        assertDismissed();

        // Type 2 turns a bare host into an http address.
        perform("example.com", 2);
        assertEquals("http://example.com", nextActivity().getDataString());
        assertDismissed();

        // Types 5 and 6 build tel: and sms: data from the same number, and type 1 names a system
        // toggle by its text.
        perform("555", 5);
        Intent call = nextActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:555", call.getDataString());
        assertDismissed();

        perform("555", 6);
        assertEquals("sms:555", nextActivity().getDataString());
        assertDismissed();

        perform("On/Off GPS", 1);
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", nextActivity().getAction());
        assertDismissed();

        perform("On/Off 3G", 1);
        assertEquals("com.android.settings.Settings$DataUsageSummaryActivity", nextActivity().getComponent().getClassName());
        assertDismissed();

        // Only the dismissal is checked here, since no started activity is asserted for recent
        // tasks.
        perform("Open Recent Task", 3);
        assertDismissed();
    }

    @Test
    public void togglesSwitchWifiBluetoothAndSound() throws Exception {
        WifiManager wifi = app.getSystemService(WifiManager.class);
        // Each Wi-Fi run flips the current state, so two runs in a row bring it back to off.
        wifi.setWifiEnabled(false);
        perform("On/Off Wifi", 1);
        assertTrue(wifi.isWifiEnabled());
        perform("On/Off Wifi", 1);
        assertFalse(wifi.isWifiEnabled());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        perform("On/Off Bluetooh", 1);
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());

        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        // With notification policy access granted, the sound toggle changes the ringer directly
        // and shows no dialog.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(true);
        perform("On/Off Sound", 1);
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(false);
        // Without policy access the ringer ends at normal and a dialog appears; its positive
        // button opens the policy access settings.
        perform("On/Off Sound", 1);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        Intent policy = nextActivity();
        assertEquals(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, policy.getAction());
        // The settings intent is checked to carry the new-task flag.
        assertTrue((policy.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void lockScreenUsesDeviceAdminAsksForItOrTurnsTheScreenOff() throws Exception {
        // Without an active device admin the lock action asks first, and accepting opens the admin
        // enabling screen.
        perform("Open Lock Screen", 4);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals("com.android.device.admin.EnableAdminActivity", nextActivity().getComponent().getClassName());

        // Once AdminReceiver is an active admin, the same action locks the keyguard without
        // asking.
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(new ComponentName(app, AdminReceiver.class));
        perform("Open Lock Screen", 4);
        assertTrue(app.getSystemService(KeyguardManager.class).isKeyguardLocked());

        // The admin is still active here, so "support_finger" takes precedence and
        // FingerOffActivity starts instead of the lock.
        PrefsHelper.putBooleanSetting(app, "support_finger", true);
        perform("Open Lock Screen", 4);
        assertEquals("com.welridor.views.FingerOffActivity", nextActivity().getComponent().getClassName());
    }

    @Test
    public void unknownGestureOrMissingActionSaysSoAndLeavesTheWindowOpen() throws Exception {
        TestSupport.resetGestureStore();
        // Resetting the store and then asking for the instance is enough to create the gestures
        // file under external storage.
        File gestures = new File(Environment.getExternalStorageDirectory(), "qickopen/gestures");
        GestureStore.getInstance();
        assertTrue(gestures.exists());
        GestureStore.getInstance().addGesture("g", TestSupport.horizontalLine());
        // A vertical line finds no match in a library holding only a horizontal one.
        open().get().onGesturePerformed(null, TestSupport.verticalLine());
        TestSupport.idle();
        assertEquals("This gesture not registed!", ShadowToast.getTextOfLatestToast());

        // A match with no stored action only toasts; no CLOSE or icon intent is started, so the
        // window stays open.
        perform(null, 0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Action is not exist"));
        assertNull(shadowOf(app).getNextStartedService());
    }
}
