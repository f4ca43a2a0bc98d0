/*
 * Robolectric tests of the screen where a gesture's action is picked from a grid: each grid
 * position opens its own chooser (an app list, a toggle list, an address dialog, a contact picker,
 * or nothing) and the choice ends the flow. In create mode 1 the activity starts
 * CreateGestureActivity with the gesture's name, value, type and a bitmap; in edit mode 2 it
 * starts nothing and instead rebinds the already stored gesture under its new name and rewrites
 * its entry in the PREFERENCES_OPEN_APP preferences. The nested Contacts provider serves fixed
 * rows for the contacts authority, and the GestureStore singleton is reset before each test
 * because the edit tests count its entries.
 */
package com.welridor.views;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.welridor.TestSupport;
import com.welridor.action.paid.R;
import com.welridor.manager.GestureStore;
import com.welridor.model.AppInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectItemCreateGestureActivityTest {
    /**
     * The application context, set in setUp and used for intents, the package manager and
     * preferences.
     */
    Context context;

    /** The contacts the picker offers: Ann (7), whose first number is 555-1, and Bob (8), who has none. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Phone queries are recognised by URI prefix alone and ignore selection and args,
            // always giving the same two rows in the same order, so whichever contact is asked
            // about, the first number read is 555-1.
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                phones.addRow(new Object[]{"555-1"});
                phones.addRow(new Object[]{"555-2"});
                return phones;
            }
            MatrixCursor contacts = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.HAS_PHONE_NUMBER, ContactsContract.Contacts.DISPLAY_NAME});
            // Every other query returns a single contact row chosen only by the URI's last path
            // segment: "7" gives Ann with HAS_PHONE_NUMBER "1", and any other id falls through to
            // Bob with "0".
            boolean ann = uri.getLastPathSegment().equals("7");
            contacts.addRow(new Object[]{ann ? "7" : "8", ann ? "1" : "0", ann ? "Ann" : "Bob"});
            return contacts;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        // GestureStore is a process-wide singleton reached through getInstance(), so gestures
        // added by one test would otherwise still be counted in the next.
        TestSupport.resetGestureStore();
        context = RuntimeEnvironment.getApplication();
        // Robolectric's package manager gives icons only where they are set.
        shadowOf(context.getPackageManager()).setApplicationIcon(context.getPackageName(), new ColorDrawable(Color.BLUE));
    }

    /**
     * Mode 1 is create and mode 2 is edit; gestureName is null in create mode and names the
     * existing gesture in edit mode. The grid click happens after setup, so packages must be
     * installed before this call for the app list to include them.
     */
    SelectItemCreateGestureActivity pick(int mode, String gestureName, int position) {
        Intent intent = new Intent(context, SelectItemCreateGestureActivity.class)
                .putExtra("KEY_MODE_CREATE_EDIT", mode).putExtra("GESTURE_NAME_KEY", gestureName);
        SelectItemCreateGestureActivity activity =
                Robolectric.buildActivity(SelectItemCreateGestureActivity.class, intent).setup().get();
        ((GridView) activity.findViewById(R.id.gridview)).performItemClick(null, position, position);
        TestSupport.idle();
        return activity;
    }

    /**
     * A missing intent fails here with a NullPointerException on getComponent() rather than an
     * assertion message.
     */
    static Intent created() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CreateGestureActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The extra keys are compared exactly as the activity writes them. MODE_KEY defaults to -1, so
     * a missing extra can never match one of the types 0 to 6.
     */
    static void assertCreates(String name, String value, int mode) {
        Intent intent = created();
        assertEquals(name, intent.getStringExtra("GESTURE_NAME_KEY"));
        assertEquals(value, intent.getStringExtra("GESTURE_VALUE_PREFERRENCES_KEY"));
        assertEquals(mode, intent.getIntExtra("MODE_KEY", -1));
        assertTrue(intent.getByteArrayExtra("BITMAP_TRANFER_KEY").length > 0);
    }

    /**
     * The launcher ResolveInfo registered for MAIN plus LAUNCHER is what lets the package appear
     * in the app list; each call adds one more match for that same intent, so several installs all
     * show up.
     */
    void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(context.getPackageManager()).installPackage(info);
        shadowOf(context.getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(Color.RED));
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = packageName;
        launcher.activityInfo.name = packageName + ".Main";
        launcher.activityInfo.applicationInfo = info.applicationInfo;
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
    }

    /**
     * Assumes the newest dialog is the address AlertDialog holding an EditText with id name;
     * pressing its positive button submits the typed text.
     */
    void typeAddress(String address) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.name)).setText(address);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }

    /**
     * The provider must be registered under ContactsContract.AUTHORITY before the result arrives,
     * because the activity queries it while handling the result.
     */
    void returnContact(Activity activity, String id) {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Intent pickIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pickIntent.getAction());
        // The pick request also sits in the plain started-activity queue; popping it keeps
        // created() and the null checks that follow from reading the picker intent instead.
        shadowOf(activity).getNextStartedActivity();
        // The result's data is the contacts URI ending in the id, so the provider's last-segment
        // check picks Ann for "7" and Bob for "8".
        shadowOf(activity).receiveResult(pickIntent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, id)));
    }

    @Test
    public void openApplicationListsLauncherAppsByLabel() {
        // Zeta is installed before Alpha so that Alpha coming first proves the list is sorted by
        // label, not by install order.
        install("com.zeta", "Zeta");
        install("com.alpha", "Alpha");

        SelectItemCreateGestureActivity activity = pick(1, null, 0);

        ListView apps = activity.listView;
        assertTrue(activity.appDialog.isShowing());
        assertEquals("Alpha", ((AppInfo) apps.getAdapter().getItem(0)).label);
        assertEquals("Zeta", ((AppInfo) apps.getAdapter().getItem(apps.getCount() - 1)).label);
        apps.performItemClick(null, 0, 0);
        // An app choice is named "Open " plus the label, keeps the package name as value, uses
        // type 0 and finishes the picker.
        assertCreates("Open Alpha", "com.alpha", 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void systemSettingOffersTheFiveToggles() {
        pick(1, null, 1);

        ListView toggles = ShadowDialog.getLatestDialog().findViewById(R.id.component_list);
        assertEquals(5, toggles.getCount());
        toggles.performItemClick(null, 1, 1);
        // Toggle position 1 is "On/Off Wifi"; the edit test shows position 4 is "On/Off Sound".
        assertCreates("Open On/Off Wifi", "On/Off Wifi", 1);
    }

    @Test
    public void internetAddressNeedsText() {
        SelectItemCreateGestureActivity activity = pick(1, null, 2);
        typeAddress("");
        // An empty address only shows a toast and leaves the picker open, which is why the same
        // activity's grid can be clicked again to reopen the dialog.
        assertEquals("Please input correct web address", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ((GridView) activity.findViewById(R.id.gridview)).performItemClick(null, 2, 2);
        typeAddress("example.com");
        assertCreates("Open example.com", "example.com", 2);
    }

    @Test
    public void lockScreenAndRecentTasksGoStraightToDrawing() {
        // Grid position 3 gives type 4 and position 4 gives type 3, so grid order and type numbers
        // differ here.
        assertTrue(pick(1, null, 3).isFinishing());
        assertCreates("Open Lock Screen", "Open Lock Screen", 4);
        pick(1, null, 4);
        assertCreates("Open Recent Task", "Open Recent Task", 3);
    }

    @Test
    public void quickCallAndSmsTakeThePickedContactsFirstNumber() {
        returnContact(pick(1, null, 5), "7");
        // Call and SMS both store the contact's first number, 555-1, and differ only in name
        // prefix and type, 5 against 6.
        assertCreates("Call to Ann", "555-1", 5);

        returnContact(pick(1, null, 6), "7");
        assertCreates("SMS to Ann", "555-1", 6);
    }

    @Test
    public void contactWithoutANumberMakesNoGestureAndKeepsTheGrid() {
        SelectItemCreateGestureActivity activity = pick(1, null, 5);
        returnContact(activity, "8");
        // Bob has no number, so nothing is started and the picker stays open for another choice.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        GestureStore.getInstance().addGesture("g", TestSupport.verticalLine());
        // Edit mode with a contact that has no number leaves the existing gesture under "g"
        // untouched.
        returnContact(pick(2, "g", 6), "8");
        assertEquals(1, GestureStore.getInstance().getGestures("g").size());
    }

    @Test
    public void editModeRebindsTheGestureForEachKind() {
        // The gesture must exist before edit mode opens, since the picker is given its name to
        // rebind.
        GestureStore.getInstance().addGesture("g", TestSupport.verticalLine());
        install("com.alpha", "Alpha");

        // Each step edits the gesture under the name the previous step gave it, so a step that
        // lost the gesture would fail every later count.
        SelectItemCreateGestureActivity activity = pick(2, "g", 0);
        activity.listView.performItemClick(null, 0, 0);
        assertBound("Open Alpha", "com.alpha", 0);

        pick(2, "Open Alpha", 1);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.component_list)).performItemClick(null, 4, 4);
        assertBound("Open On/Off Sound", "On/Off Sound", 1);

        pick(2, "Open On/Off Sound", 2);
        typeAddress("example.com");
        assertBound("Open example.com", "example.com", 2);

        pick(2, "Open example.com", 4);
        assertBound("Open Recent Task", "Open Recent Task", 3);

        returnContact(pick(2, "Open Recent Task", 6), "7");
        assertBound("SMS to Ann", "555-1", 6);
    }

    /**
     * Checks that edit mode started nothing, that the gesture now exists under the new name and
     * that the whole library holds exactly one entry, so the old name is gone. The stored
     * preference is compared as an exact string, so the JSON must keep value before type, with
     * value quoted and type bare.
     */
    void assertBound(String name, String value, int type) {
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(1, GestureStore.getInstance().getGestures(name).size());
        assertEquals(1, GestureStore.getInstance().library.getGestureEntries().size());
        assertEquals("{\"value\":\"" + value + "\",\"type\":" + type + "}",
                context.getSharedPreferences("PREFERENCES_OPEN_APP", 0).getString(name, null));
    }
}
