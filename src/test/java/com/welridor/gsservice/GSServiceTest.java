/*
 * Exercises the floating icon service under Robolectric. Each test builds GSService, feeds raw
 * touch events to its icon view and advances the main looper clock by the relevant timeout. It
 * then checks layout params, the icon image, stored settings, notifications, and the services
 * started or stopped. Posted work such as dimming and long press only happens when the clock
 * moves, so the idle calls decide what a test sees.
 */
package com.welridor.gsservice;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.welridor.TestSupport;
import com.welridor.action.paid.R;
import com.welridor.reciver.OnBoot;
import com.welridor.util.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GSServiceTest {
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // posX and posY are static and keep the last drag's position, so each test resets them;
        // the icon then starts at y 100.
        GSService.posX = 0;
        GSService.posY = 100;
    }

    GSService start() {
        // Runs create, then one start command with flags 0 and startId 1, as the system would on a
        // first start.
        return Robolectric.buildService(GSService.class).create().startCommand(0, 1).get();
    }

    static void touch(GSService service, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Builds a single-pointer event with no meta state and sends it straight to the icon's
        // dispatchTouchEvent.
        service.floatIcon.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    static int icon(GSService service) {
        return TestSupport.drawableRes(service.floatIcon.getDrawable());
    }

    @Test
    public void iconShowsAsStoredDimsAndFollowsADrag() {
        PrefsHelper.putIntSetting(app, "key_size_float", 80);
        PrefsHelper.putIntSetting(app, "key_size_gesture", 55);
        GSService service = start();

        // The width comes from key_size_float, 80; a stored key_size_gesture of 55 shows as an
        // image alpha of 200.
        assertEquals(80, service.layoutParams.width);
        assertEquals(100, service.layoutParams.y);
        assertEquals(200, service.floatIcon.getImageAlpha());
        assertTrue(service.floatIcon.isAttachedToWindow());
        assertTrue(PrefsHelper.getBooleanSetting(app, "quick_access_float"));
        // Once hideDelay passes without a touch, the icon switches to the dim image.
        ShadowLooper.idleMainLooper(GSService.hideDelay, TimeUnit.MILLISECONDS);
        assertEquals(R.drawable.ic_tool_dim, icon(service));

        touch(service, MotionEvent.ACTION_DOWN, 100, 300);
        assertEquals(R.drawable.ic_tool_show, icon(service));
        // A drag of 60 right and 40 down from the stored 0, 100 moves the icon to 60, 140 and
        // saves x back into posX.
        touch(service, MotionEvent.ACTION_MOVE, 160, 340);
        touch(service, MotionEvent.ACTION_UP, 160, 340);
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout(), TimeUnit.MILLISECONDS);

        assertEquals(60, service.layoutParams.x);
        assertEquals(140, service.layoutParams.y);
        assertEquals(60, GSService.posX);
        // Notification 102 is the long-press one, and a drag held past the long-press timeout must
        // not raise it.
        assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(102));
    }

    @Test
    public void snapToEdgeSendsAReleaseToTheNearerSide() {
        PrefsHelper.putBooleanSetting(app, "plug_float_to_edge", true);
        GSService service = start();
        int half = app.getResources().getDisplayMetrics().widthPixels / 2;
        // With snapping on, the icon starts at half the screen width.
        assertEquals(half, service.layoutParams.x);

        touch(service, MotionEvent.ACTION_DOWN, 300, 300);
        // Released 280 px to the left, nearer the left side, so x becomes minus half the width.
        touch(service, MotionEvent.ACTION_MOVE, 20, 300);
        touch(service, MotionEvent.ACTION_UP, 20, 300);

        assertEquals(-half, service.layoutParams.x);
    }

    @Test
    public void tapOpensTheGestureWindowAndRemovesTheIcon() {
        ServiceController<GSService> controller = Robolectric.buildService(GSService.class).create().startCommand(0, 1);
        GSService service = controller.get();
        touch(service, MotionEvent.ACTION_DOWN, 100, 100);
        // A 2 px move still counts as a tap. After the tap timeout, the icon asks StandOut to
        // close and then show the gesture window, in that order, and stops itself.
        touch(service, MotionEvent.ACTION_UP, 102, 100);
        ShadowLooper.idleMainLooper(ViewConfiguration.getTapTimeout(), TimeUnit.MILLISECONDS);

        assertEquals("com.welridor.standout.CLOSE", shadowOf(app).getNextStartedService().getAction());
        assertEquals("com.welridor.standout.SHOW", shadowOf(app).getNextStartedService().getAction());
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Destroying the service detaches the icon and clears quick_access_float.
        controller.destroy();
        assertFalse(service.floatIcon.isAttachedToWindow());
        assertFalse(PrefsHelper.getBooleanSetting(app, "quick_access_float"));
    }

    @Test
    public void verticalDragIsNeitherALongPressNorATap() {
        GSService service = start();
        touch(service, MotionEvent.ACTION_DOWN, 100, 300);
        // A 100 px upward drag held past the long-press timeout raises no notification. On release
        // it starts no service and the service keeps running.
        touch(service, MotionEvent.ACTION_MOVE, 100, 200);
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout(), TimeUnit.MILLISECONDS);
        assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(102));

        touch(service, MotionEvent.ACTION_UP, 100, 200);
        ShadowLooper.idleMainLooper(ViewConfiguration.getTapTimeout(), TimeUnit.MILLISECONDS);
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void longPressHidesTheIconInANotificationThatBringsItBack() {
        GSService service = start();
        touch(service, MotionEvent.ACTION_DOWN, 100, 100);
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout(), TimeUnit.MILLISECONDS);

        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(102);
        assertNotNull(notification);
        // notifycation_on records that the icon is hidden behind the notification.
        assertTrue(PrefsHelper.getBooleanSetting(app, "notifycation_on"));
        assertTrue(shadowOf(service).isStoppedBySelf());

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(FakeGSService.class.getName(), tap.getComponent().getClassName());
        // Drains the started-service queue, so the next read sees only what FakeGSService starts.
        while (shadowOf(app).getNextStartedService() != null) {
        }
        Robolectric.buildService(FakeGSService.class, tap).create().startCommand(0, 1);
        // GSServiceStarter was posted, so the looper must run before GSService's start shows up.
        TestSupport.idle();
        assertEquals(GSService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // A starting GSService stops FakeGSService and clears notifycation_on.
        start();
        assertEquals(FakeGSService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(PrefsHelper.getBooleanSetting(app, "notifycation_on"));
    }

    @Test
    public void bootStartsTheIconOnlyWhenStartOnBootIsSet() {
        // OnBoot must be the first receiver the manifest lists for boot completed.
        assertEquals(OnBoot.class.getName(), app.getPackageManager().queryBroadcastReceivers(
                new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()), 0).get(0).activityInfo.name);
        new OnBoot().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // With start_up_onboot unset, boot starts nothing.
        assertNull(shadowOf(app).getNextStartedService());

        PrefsHelper.putBooleanSetting(app, "start_up_onboot", true);
        new OnBoot().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Once the setting is on, boot goes through FakeGSService rather than starting GSService
        // directly.
        assertEquals(FakeGSService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
