/*
 * Shows a grid of actions to pick from when a gesture is created or edited. Intent extras set
 * createMode (1 creates, 2 edits the gesture named in gestureName) and the static smsCallMode.
 * pickContact opens the contact picker. onActivityResult reads the first phone number of the
 * chosen contact. In create mode it starts CreateGestureActivity with an icon, a name, mode 5
 * (call) or 6 (SMS) and the number; in edit mode it rewrites the stored gesture through
 * GestureStore. It then finishes. showAppDialog lists the toggle actions, and loadInstalledApps
 * builds a sorted list of launchable apps.
 */
package com.welridor.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.welridor.action.paid.R;
import com.welridor.adapter.ActionGridAdapter;
import com.welridor.adapter.ActionListAdapter;
import com.welridor.adapter.AppAdapter;
import com.welridor.manager.GestureStore;
import com.welridor.model.ActionItem;
import com.welridor.model.AppInfo;
import com.welridor.util.Constants;
import com.welridor.util.SystemUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class SelectItemCreateGestureActivity extends AppCompatActivity {
    GridView gridView;
    ActionGridAdapter gridAdapter;
    ListView listView;
    AppAdapter appAdapter;
    List appList;
    Dialog appDialog, optionDialog;
    /**
     * 1 is create and 2 is edit. It is -1 when the extras lack the key and stays 0 when there are
     * no extras at all.
     */
    int createMode;
    /**
     * Set only in edit mode; names the stored gesture that onActivityResult changes.
     */
    String gestureName;
    Context context;

    /**
     * onActivityResult treats which == 5 as a call and any other value as SMS. Request code 1
     * matches the only case that onActivityResult handles.
     */
    public final void pickContact(int which) {
        smsCallMode = which;
        final Intent pickContactIntent = new Intent(Intent.ACTION_PICK, android.provider.ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(pickContactIntent, 1);
    }
    /**
     * One ActionItem is built per TOGGLE_NAMES entry, with the TOGGLE_ICONS entry at the same
     * index, so the icon array needs at least as many entries. The no-title feature is requested
     * before setContentView, as the window API requires.
     */
    public final void showAppDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setTitle("Select Application");
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_no_input);
        ImageView imgView = (ImageView) dialog.findViewById(R.id.dialog_title_image);
        imgView.setImageDrawable(getResources().getDrawable(R.drawable.ic_settings_white));
        final ListView listView = (ListView) dialog.findViewById(R.id.component_list);
        final List itemList = new ArrayList();
        for(int i = 0; i< Constants.TOGGLE_NAMES.length; i++) itemList.add(new ActionItem(Constants.TOGGLE_NAMES[i],this.getResources().getDrawable(Constants.TOGGLE_ICONS[i])));
        final ActionListAdapter arrayAdapter = new ActionListAdapter(this.getApplicationContext(), itemList);
        listView.setAdapter(arrayAdapter);
        dialog.show();
        // The listener gets the adapter and the dialog, so the click handler can use both.
        listView.setOnItemClickListener(new AppItemClickListener(this, arrayAdapter, dialog));
    }

    /**
     * Package names of all launcher activities go into a HashSet, so an app with several launcher
     * entries is listed once. Packages whose info lookup fails are skipped, and the rest are
     * sorted by display name. Category is 1 for updated system apps, 2 for other system apps and 3
     * otherwise. The label and icon are loaded for each app, and the icon lookup can throw
     * NameNotFoundException to the caller.
     */
    public final List loadInstalledApps() throws PackageManager.NameNotFoundException {  List list = new ArrayList();  final PackageManager myPackageManager = getPackageManager();  final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);  mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);  final List<ResolveInfo> activities = myPackageManager.queryIntentActivities(mainIntent, 0);  final HashSet<String> packages = new HashSet<>(0);  final List<ApplicationInfo> apps = new ArrayList<>(0);  for (final ResolveInfo activity : activities) {  packages.add(activity.activityInfo.packageName);  }  for (final String packageName : packages) {  try {  apps.add(myPackageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA));  } catch (final PackageManager.NameNotFoundException e) {  }  }  Collections.sort(apps, new ApplicationInfo.DisplayNameComparator(myPackageManager));  for (final ApplicationInfo applicationInfo : apps) {  final AppInfo appInfo = new AppInfo();  if ((applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) appInfo.category = 1;  else if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) appInfo.category = 2;  else appInfo.category = 3;  appInfo.packageName = applicationInfo.packageName;  appInfo.label = applicationInfo.loadLabel(getPackageManager()).toString();  appInfo.icon = myPackageManager.getApplicationIcon(applicationInfo.packageName);  list.add(appInfo);  }  return list;  }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the contact-picker request (code 1) is handled; other codes and results that are
        // not OK do nothing.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    Uri contactData = data.getData();
                    Cursor cursor =  managedQuery(contactData, null, null, null, null);
                    String phoneNumberFromContact = null;
                    String name = null;
                    // Only the first row is read. number and name are filled only when
                    // HAS_PHONE_NUMBER is "1"; otherwise no gesture is created or changed and the
                    // action grid stays open.
                    if (cursor.moveToFirst()) {
                        String id = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                        String hasNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                        if (hasNumber.equalsIgnoreCase("1")) {
                            // Looks up the phone rows of the picked contact's id; only the first
                            // row's number is used.
                            Cursor numbers = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                            numbers.moveToFirst();
                            phoneNumberFromContact = numbers.getString(numbers.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                            System.out.println("number is:" + phoneNumberFromContact + " Name : " + name);
                            numbers.close();
                        }
                    }
                    // With no number the activity stays open on the action grid.
                    if (phoneNumberFromContact == null) break;

                    Intent intent = new Intent(getApplicationContext(), CreateGestureActivity.class);
                    // For example, with smsCallMode 5 and a contact named Home, the extras are the
                    // phone icon as PNG bytes, the name "Call to Home", mode 5 and the number. Any
                    // other smsCallMode gives the SMS icon, "SMS to Home" and mode 6.
                    if(createMode == 1) {
                        if(smsCallMode == 5){
                            Drawable drawable = getResources().getDrawable(R.drawable.ic_phone_white);
                            intent.putExtra("BITMAP_TRANFER_KEY", SystemUtils.drawableToPngBytes(drawable));
                            intent.putExtra("GESTURE_NAME_KEY", "Call to " + name);
                            intent.putExtra("MODE_KEY", 5);
                        } else {
                            Drawable drawable = getResources().getDrawable(R.drawable.ic_sms_white);
                            intent.putExtra("BITMAP_TRANFER_KEY", SystemUtils.drawableToPngBytes(drawable));
                            intent.putExtra("GESTURE_NAME_KEY", "SMS to " + name);
                            intent.putExtra("MODE_KEY", 6);
                        }
                        intent.putExtra("GESTURE_VALUE_PREFERRENCES_KEY",  phoneNumberFromContact);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else if (createMode == 2) {
                        if(smsCallMode == 5){
                            GestureStore.getInstance().changeGestureMode(gestureName,"Call to " + name, phoneNumberFromContact, 5, context);
                        } else {
                            GestureStore.getInstance().changeGestureMode(gestureName,"SMS to " + name, phoneNumberFromContact, 6, context);
                        }
                    }
                    // Also reached when createMode is neither 1 nor 2, so the activity closes
                    // without creating or changing anything.
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_select_option_view);
        context = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        List itemList = new ArrayList();
        // ACTION_NAMES and ACTION_ICONS are paired by index, as in showAppDialog.
        for(int i = 0; i< Constants.ACTION_NAMES.length; i++) itemList.add(new ActionItem(Constants.ACTION_NAMES[i], this.getResources().getDrawable(Constants.ACTION_ICONS[i])));
        gridAdapter = new ActionGridAdapter(this.getApplicationContext(), itemList);
        gridView = (GridView)findViewById(R.id.gridview);
        gridView.setAdapter(gridAdapter);
        gridAdapter.notifyDataSetChanged();
        gridView.setOnItemClickListener(new SelectMenuItemClickListener(this));
        try {
            // If there are no extras at all, the exception is caught: createMode stays 0, and
            // smsCallMode keeps its previous static value, as it does on recreation, where the
            // choice made before the contact picker opened must survive.
            final Bundle informationBundle = getIntent().getExtras();
            // The -1 default marks a missing key.
            createMode = informationBundle.getInt("KEY_MODE_CREATE_EDIT", -1);
            if (savedInstanceState == null) smsCallMode = informationBundle.getInt("KEY_MODE_SMS_CALL", -1);
            // The gesture name is read only for edits, where onActivityResult needs it.
            if(createMode == 2) gestureName = informationBundle.getString("GESTURE_NAME_KEY");
		} catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button closes the activity; every item returns false.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Static, so one value is shared by all instances and kept across recreation of the activity.
     */
    static int smsCallMode = -1;
    List itemList = new ArrayList();


}
