/*
 * Robolectric tests of the general settings screen, reached through the drawer of MainActivity:
 * each switch or item is clicked and the test checks the stored setting, the services stopped or
 * started and the system intents raised for overlay permission, device admin, uninstall and
 * write-settings access. setUp seeds settings before any activity exists, and open() then drains
 * the service and activity queues so each check sees only what its own clicks cause. Overlay
 * permission and app-op modes are set through Robolectric shadows before the click that depends on
 * them.
 */
package com.welridor.views;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.SwitchPreferenceCompat;
import android.widget.ListView;

import com.welridor.TestSupport;
import com.welridor.gsservice.FakeGSService;
import com.welridor.gsservice.GSService;
import com.welridor.reciver.AdminReceiver;
import com.welridor.util.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingGeneralFragmentTest {
    Application app;
    MainActivity activity;
    SettingGeneralFragment fragment;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetGestureStore();
        app = RuntimeEnvironment.getApplication();
        // Seeds the values the first test expects, with the three switches checked on open; they
        // are written before open() so they are in place when the fragment is created.
        PrefsHelper.putBooleanSetting(app, "first_run", false);
        PrefsHelper.putBooleanSetting(app, "quick_access_float", true);
        PrefsHelper.putBooleanSetting(app, "start_up_onboot", true);
        PrefsHelper.putBooleanSetting(app, "admin_enable", true);
    }

    void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ListView) activity.findViewById(com.welridor.action.paid.R.id.list_slidermenu)).performItemClick(null, 2, 2);
        fragment = (SettingGeneralFragment) MainActivityTest.shown(activity);
        TestSupport.idle();
        // These empty loops pop every service start and activity start queued during launch;
        // without them the first getNextStartedService in a test could return a launch-time start.
        while (shadowOf(app).getNextStartedService() != null) {
        }
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
    }

    SwitchPreferenceCompat pref(String key) {
        return (SwitchPreferenceCompat) fragment.findPreference(key);
    }

    void click(String key) {
        fragment.findPreference(key).performClick();
        TestSupport.idle();
    }

    /**
     * Assumes the newest dialog is a support AlertDialog and presses its positive button.
     */
    static void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }

    /**
     * A restart of the floating icon shows up as GSService stopped and then FakeGSService started,
     * so both names are checked in that order.
     */
    void assertIconRestarted() {
        assertEquals(GSService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(FakeGSService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void floatingButtonSwitchStopsOrStartsTheIconAndAsksForTheOverlay() {
        open();
        assertTrue(pref("quick_access_float").isChecked());
        assertTrue(pref("start_up_onboot").isChecked());
        assertTrue(pref("device_admin").isChecked());
        assertFalse(pref("plug_float_to_edge").isChecked());
        assertTrue(fragment.findPreference("float_advance").isEnabled());

        // The switch starts checked, so this click turns it off: GSService is stopped and the
        // advanced floating settings are disabled.
        click("quick_access_float");
        assertEquals(GSService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(fragment.findPreference("float_advance").isEnabled());

        ShadowSettings.setCanDrawOverlays(true);
        click("quick_access_float");
        assertIconRestarted();
        assertTrue(fragment.findPreference("float_advance").isEnabled());

        ShadowSettings.setCanDrawOverlays(false);
        // The switch was left checked by the previous step, so it is unchecked by hand to make the
        // next click turn it on again.
        pref("quick_access_float").setChecked(false);
        click("quick_access_float");
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.getAction());
        ShadowSettings.setCanDrawOverlays(true);
        // The result code passed is 0, so the service start that follows comes from the permission
        // now being granted.
        shadowOf(activity).receiveResult(request, 0, null);
        assertEquals(FakeGSService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        ShadowSettings.setCanDrawOverlays(false);
        pref("quick_access_float").setChecked(false);
        click("quick_access_float");
        // This time the permission is still refused when the result comes back, which must bring
        // up a prompt with an OK button in the activity's window.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, 0, null);
        TestSupport.idle();
        TestSupport.findText(activity.getWindow().getDecorView(), "OK").performClick();
        // Pressing OK must ask for the overlay permission again; granting it on that second result
        // finally starts the service.
        Intent retry = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, retry.getAction());
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(retry, 0, null);
        assertEquals(FakeGSService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void snapToEdgeAndStartOnBootAreStored() {
        // Overlay permission is granted before open so the restart caused by snapping to the edge
        // can start the service.
        ShadowSettings.setCanDrawOverlays(true);
        open();
        click("plug_float_to_edge");
        assertTrue(PrefsHelper.getBooleanSetting(app, "plug_float_to_edge"));
        assertIconRestarted();

        // start_up_onboot was seeded true, so one click stores false.
        click("start_up_onboot");
        assertFalse(PrefsHelper.getBooleanSetting(app, "start_up_onboot"));
    }

    @Test
    public void deviceAdminIsConfirmedThenRequestedOrRemoved() {
        ComponentName admin = new ComponentName(app, AdminReceiver.class);
        DevicePolicyManager policy = app.getSystemService(DevicePolicyManager.class);
        // Device admin starts off here, so the first click goes through a confirmation dialog
        // before asking the system.
        PrefsHelper.putBooleanSetting(app, "admin_enable", false);
        open();

        click("device_admin");
        ok();
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.getAction());
        assertEquals(admin, request.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        // The shadow does not activate the admin from the request, so the test makes it active and
        // calls onEnabled itself, which must store admin_enable true.
        shadowOf(policy).setActiveAdmin(admin);
        new AdminReceiver().onEnabled(app, new Intent());
        assertTrue(PrefsHelper.getBooleanSetting(app, "admin_enable"));

        // Clicking while active removes the admin at once with no dialog; onDisabled must then
        // store false.
        click("device_admin");
        assertFalse(policy.isAdminActive(admin));
        new AdminReceiver().onDisabled(app, new Intent());
        assertFalse(PrefsHelper.getBooleanSetting(app, "admin_enable"));
    }

    @Test
    public void removeAppConfirmsThenDropsAdminAndUninstalls() {
        ComponentName admin = new ComponentName(app, AdminReceiver.class);
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(admin);
        open();

        fragment.findPreference("remove_app").performClick();
        TestSupport.idle();
        // Nothing may start before the confirmation; only after OK does the uninstall intent go
        // out.
        assertNull(shadowOf(app).getNextStartedActivity());
        ok();

        Intent uninstall = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:" + app.getPackageName(), uninstall.getDataString());
        // An active device admin cannot be uninstalled, so the admin must already be removed when
        // the delete intent for this package is sent.
        assertFalse(app.getSystemService(DevicePolicyManager.class).isAdminActive(admin));
    }

    @Test
    public void floatAdvanceOpensTheFloatingSettings() {
        open();
        fragment.findPreference("float_advance").performClick();
        assertEquals(DrawerSettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fingerLockNeedsWriteSettingsAndTurnsTheScreenOff() {
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        // Write-settings access is denied, so enabling finger lock must first show a dialog and,
        // after OK, open the system page while the setting stays false.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        open();
        click("support_finger");
        ok();
        assertEquals("android.settings.action.MANAGE_WRITE_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
        assertFalse(PrefsHelper.getBooleanSetting(app, "support_finger"));

        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // With access allowed the switch is reset and clicked again, and this time the setting is
        // stored true without any dialog.
        pref("support_finger").setChecked(false);
        click("support_finger");
        assertTrue(PrefsHelper.getBooleanSetting(app, "support_finger"));

        // A known timeout of 30000 is seeded, with -1 as the read default, so the later checks can
        // tell a restore from an unset value.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000);
        ActivityController<FingerOffActivity> fingerOff = Robolectric.buildActivity(FingerOffActivity.class).setup();
        // FingerOffActivity must zero the screen timeout on start, finish on the screen-off
        // broadcast and put the old 30000 back when destroyed.
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        TestSupport.idle();
        assertTrue(fingerOff.get().isFinishing());
        fingerOff.destroy();
        assertEquals(30000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1));
    }
}
