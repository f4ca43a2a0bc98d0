/*
 * Covers the home list of saved gestures in MainActivity: listing and thumbnails, switching
 * between grid and list, rename, deleting one or all, the sample detail screen, rebinding through
 * the picker, and the permission and overlay requests on start. Gestures go into GestureStore,
 * while each action is JSON under the gesture's name in PREFERENCES_OPEN_APP, so rename, delete
 * and rebind are checked in both places. Context menu picks call onContextItemSelected with a menu
 * item that carries a list position, and dialogs are answered through their buttons.
 */
package com.welridor.views;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.gesture.Gesture;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.welridor.TestSupport;
import com.welridor.action.paid.R;
import com.welridor.adapter.GestureArrayAdapter;
import com.welridor.gsservice.FakeGSService;
import com.welridor.manager.GestureStore;
import com.welridor.util.Constants;
import com.welridor.util.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    Context context;

    @Before
    public void setUp() throws Exception {
        // Each test starts from an empty library with permissions granted and first run off, so a
        // permission notice or overlay request appears only when a test sets one up.
        TestSupport.resetGestureStore();
        TestSupport.grantPermissions();
        context = RuntimeEnvironment.getApplication();
        PrefsHelper.putBooleanSetting(context, "first_run", false);
    }

    MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Running posted work lets the fragment finish loading its list before tests read it.
        TestSupport.idle();
        return activity;
    }

    static HomeFragment home(MainActivity activity) {
        // The fragment in the main content frame; CreateGestureActivityTest uses this helper too.
        return (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    void saveWithAction(String name, Gesture gesture, String value, int type) {
        GestureStore.getInstance().addGesture(name, gesture);
        // Writes by hand the same JSON shape Gson gives GestureAction, a value and an integer
        // type, inserting the value between quotes as given.
        context.getSharedPreferences("PREFERENCES_OPEN_APP", 0).edit()
                .putString(name, "{\"value\":\"" + value + "\",\"type\":" + type + "}").commit();
    }

    static void contextMenu(HomeFragment fragment, int itemId, int position) {
        // The fragment reads the row from getMenuInfo, so the stub returns an
        // AdapterContextMenuInfo whose position and id both equal the given position and whose
        // target view is null.
        fragment.onContextItemSelected(new RoboMenuItem(itemId) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(null, position, position);
            }
        });
    }

    static void clickDialog(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        TestSupport.idle();
    }

    @Test
    public void listsSavedGesturesByNameWithThumbnails() {
        GestureStore.getInstance().addGesture("b gesture", TestSupport.horizontalLine());
        // "b gesture" is added first, yet the list shows "a gesture" first, so entries are sorted
        // by name.
        GestureStore.getInstance().addGesture("a gesture", TestSupport.verticalLine());

        MainActivity activity = start();

        GestureArrayAdapter adapter = home(activity).gestureAdapter;
        assertEquals(2, adapter.getCount());
        assertEquals("a gesture", adapter.getItem(0).gestureName);
        assertEquals("b gesture", adapter.getItem(1).gestureName);
        View row = adapter.getView(0, null, (ListView) activity.findViewById(R.id.listViewGesture));
        // Each row gets a thumbnail drawable of its gesture.
        assertNotNull(((ImageView) row.findViewById(R.id.icon)).getDrawable());
    }

    @Test
    public void changeViewSwitchesGridAndListAndIsKept() {
        MainActivity activity = start();
        // isListView is static and can carry over from earlier work in the process, so the check
        // compares against its value before the switch.
        boolean before = HomeFragment.isListView;

        activity.onOptionsItemSelected(activity.optionsMenu.findItem(R.id.mn_action_change_view));
        TestSupport.idle();

        // The menu choice stores the flipped view type, shows the grid, hides the list and swaps
        // the menu icon.
        assertEquals(!before, PrefsHelper.getBooleanSetting(context, "view_type"));
        HomeFragment fragment = home(activity);
        assertEquals(View.VISIBLE, fragment.gridView.getVisibility());
        assertEquals(View.GONE, fragment.listView.getVisibility());
        assertEquals(R.drawable.ic_gridview,
                TestSupport.drawableRes(activity.optionsMenu.findItem(R.id.mn_action_change_view).getIcon()));

        // A fresh activity comes up with the list still hidden.
        HomeFragment restarted = home(start());
        assertTrue(HomeFragment.isListView);
        assertEquals(View.GONE, restarted.listView.getVisibility());
    }

    @Test
    public void renameMovesSamplesAndActionAndIgnoresAnEmptyName() {
        saveWithAction("old", TestSupport.horizontalLine(), "com.example", 0);
        MainActivity activity = start();
        HomeFragment fragment = home(activity);

        // An empty name is ignored, and the gesture keeps its one sample under "old".
        contextMenu(fragment, R.id.rename, 0);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.name)).setText("");
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, GestureStore.getInstance().getGestures("old").size());

        contextMenu(fragment, R.id.rename, 0);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.name)).setText("new");
        clickDialog(DialogInterface.BUTTON_POSITIVE);

        // A real name moves both the samples and the stored action to "new" and relabels the row.
        assertNull(GestureStore.getInstance().getGestures("old"));
        assertEquals(1, GestureStore.getInstance().getGestures("new").size());
        assertEquals("new", fragment.gestureAdapter.getItem(0).gestureName);
        android.content.SharedPreferences actions = context.getSharedPreferences("PREFERENCES_OPEN_APP", 0);
        assertFalse(actions.contains("old"));
        assertTrue(actions.getString("new", "").contains("com.example"));
    }

    @Test
    public void deleteOneRemovesItsSamplesAndAction() {
        saveWithAction("keep", TestSupport.verticalLine(), "a", 2);
        saveWithAction("drop", TestSupport.horizontalLine(), "b", 2);
        HomeFragment fragment = home(start());

        // Position 0 is "drop", since the rows are sorted and "drop" comes before "keep".
        contextMenu(fragment, R.id.delete, 0);
        clickDialog(DialogInterface.BUTTON_POSITIVE);

        assertEquals(1, fragment.gestureAdapter.getCount());
        assertEquals("keep", fragment.gestureAdapter.getItem(0).gestureName);
        // Checked on the library itself and on the stored actions, so nothing for "drop" remains
        // in either.
        assertNull(GestureStore.getInstance().library.getGestures("drop"));
        assertFalse(context.getSharedPreferences("PREFERENCES_OPEN_APP", 0).contains("drop"));
    }

    @Test
    public void deleteAllEmptiesLibraryActionsAndList() {
        saveWithAction("one", TestSupport.verticalLine(), "a", 2);
        MainActivity activity = start();

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.mn_delete_all_gesture));
        clickDialog(DialogInterface.BUTTON_POSITIVE);

        assertEquals(0, home(activity).gestureAdapter.getCount());
        assertTrue(GestureStore.getInstance().library.getGestureEntries().isEmpty());
        assertTrue(context.getSharedPreferences("PREFERENCES_OPEN_APP", 0).getAll().isEmpty());
        // Deleting all empties the library and the actions but leaves the gestures file at
        // GESTURES_PATH in place.
        assertTrue(new File(Constants.GESTURES_PATH).exists());
    }

    @Test
    public void detailListsEachSample() {
        // Both samples share one name, so the list has a single row at position 0 while the detail
        // screen shows two entries.
        GestureStore.getInstance().addGesture("two", TestSupport.verticalLine());
        GestureStore.getInstance().addGesture("two", TestSupport.horizontalLine());
        MainActivity activity = start();

        contextMenu(home(activity), R.id.detail, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        GestureDetailActivity detail = Robolectric.buildActivity(GestureDetailActivity.class, intent).setup().get();

        assertEquals(2, ((ListView) detail.findViewById(R.id.list_view_gesture_detail)).getAdapter().getCount());
    }

    @Test
    public void tapOpensThePickerInEditModeThatRebindsTheGesture() {
        saveWithAction("Open x", TestSupport.verticalLine(), "x", 2);
        MainActivity activity = start();
        GridView grid = activity.findViewById(R.id.gridview);

        // Tapping a saved gesture opens the picker in edit mode rather than the drawing screen.
        grid.performItemClick(null, 0, 0);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SelectItemCreateGestureActivity.class.getName(), intent.getComponent().getClassName());
        SelectItemCreateGestureActivity picker =
                Robolectric.buildActivity(SelectItemCreateGestureActivity.class, intent).setup().get();
        ((GridView) picker.findViewById(R.id.gridview)).performItemClick(null, 3, 3);

        // In edit mode, picking position 3 finishes the picker at once and rebinds the gesture:
        // its samples move from "Open x" to "Open Lock Screen" and its action becomes type 4,
        // whereas create mode opens the drawing screen.
        assertTrue(picker.isFinishing());
        assertNull(GestureStore.getInstance().getGestures("Open x"));
        assertEquals(1, GestureStore.getInstance().getGestures("Open Lock Screen").size());
        assertTrue(context.getSharedPreferences("PREFERENCES_OPEN_APP", 0)
                .getString("Open Lock Screen", "").contains("\"type\":4"));
    }

    @Test
    public void missingPermissionsAreAskedForAndBlockTheAddButton() {
        // Denying a single permission is enough for the screen to ask.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.READ_CONTACTS);
        MainActivity activity = start();
        View root = activity.getWindow().getDecorView();

        // The notice's OK button sends the permission request; any activity already recorded is
        // then read off and discarded, so the add-button check sees only its own effect.
        TestSupport.findText(root, "OK").performClick();
        assertTrue(shadowOf(activity).getLastRequestedPermission().requestedPermissions.length > 0);
        shadowOf(activity).getNextStartedActivity();

        activity.findViewById(R.id.fab).performClick();
        TestSupport.idle();
        // While a permission is missing, the add button starts nothing and shows the
        // granted_permission_notify text instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNotNull(TestSupport.findText(root, context.getString(R.string.granted_permission_notify)));
    }

    @Test
    public void firstRunAsksForTheOverlayAndStartsTheIconOnceGranted() {
        PrefsHelper.putBooleanSetting(context, "first_run", true);
        // On first run with no overlay permission, starting the screen asks for it with a result
        // request.
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity activity = start();

        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.getAction());

        // Drains services queued during start, so the next one read comes from handling the
        // result.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
        }
        ShadowSettings.setCanDrawOverlays(true);
        // The result code is 0 and the icon still starts once canDrawOverlays is true, so the
        // outcome follows the overlay setting rather than the code.
        shadowOf(activity).receiveResult(request, 0, null);
        assertEquals(FakeGSService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // Starting the icon also stores quick_access_float as on.
        assertTrue(PrefsHelper.getBooleanSetting(context, "quick_access_float"));
    }

    @Test
    public void refusedFirstRunKeepsLaterGesturesAndTheRetriedRequestStartsTheIcon() {
        PrefsHelper.putBooleanSetting(context, "first_run", true);
        ShadowSettings.setCanDrawOverlays(false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;

        saveWithAction("Open Lock Screen", TestSupport.verticalLine(), "lock", 4);
        // A gesture saved while the first request is pending is kept: resume lists it, its action
        // stays stored, and resuming doesn't ask for the overlay again.
        controller.pause().resume();
        TestSupport.idle();
        assertEquals("Open Lock Screen", home(activity).gestureAdapter.getItem(0).gestureName);
        assertTrue(context.getSharedPreferences("PREFERENCES_OPEN_APP", 0).contains("Open Lock Screen"));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // A refusal that comes back while overlays are still off shows a notice whose OK retries
        // the same request.
        shadowOf(activity).receiveResult(request, 0, null);
        TestSupport.idle();
        TestSupport.findText(activity.getWindow().getDecorView(), "OK").performClick();
        Intent retry = shadowOf(activity).getNextStartedActivityForResult().intent;
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
        }
        ShadowSettings.setCanDrawOverlays(true);
        // Granting before the retried result arrives starts FakeGSService, as in the first-run
        // test.
        shadowOf(activity).receiveResult(retry, 0, null);
        assertEquals(FakeGSService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }
}
