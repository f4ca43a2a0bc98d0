/*
 * Hosts the navigation drawer and swaps the page fragments into main_content. onCreate reads the
 * drawer titles and icons and builds the drawer through setupDrawer, then shows the home page on a
 * fresh start. showFragment maps a drawer row to a fragment or an external page, shows the
 * change-view and more menu items and the fab only on the home row, and keeps the drawer's checked
 * row and the title in step. The options menu flips the static HomeFragment.isListView flag, opens
 * the delete-all dialog or a store page. The flag is saved in preferences, and
 * UpdateMenuIconRunnable keeps the menu icon matching it.
 */
package com.welridor.views;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.welridor.action.paid.R;
import com.welridor.callback.GestureCallback;
import com.welridor.adapter.GestureListAdapter;
import com.welridor.drawer.model.DrawerItem;
import com.welridor.util.PrefsHelper;
import com.welridor.util.SystemUtils;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements GestureCallback {

    private DrawerLayout drawerLayout;
    private ListView drawerList;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * currentTitle is the title of the shown page, kept by setTitle. homeTitle is the activity
     * title captured in onCreate. MainDrawerToggle shows homeTitle while the drawer is open and
     * restores currentTitle when it closes.
     */
    CharSequence currentTitle, homeTitle;
    private String[] drawerItemTitles;
    private TypedArray drawerIcons;
    /**
     * Holds one DrawerItem per drawer title, filled in setupDrawer and handed to the drawer
     * adapter.
     */
    private ArrayList drawerItems;
    private GestureListAdapter drawerAdapter;
    /**
     * Null until onCreateOptionsMenu runs; showFragment and UpdateMenuIconRunnable leave the menu
     * alone while it is null.
     */
    Menu optionsMenu;
    Toolbar toolbar = null;
    private Context context;

    /**
     * Needs drawerItemTitles, drawerIcons, drawerLayout, drawerList and drawerItems set first, as
     * onCreate does. drawerIcons is recycled right after this returns.
     */
    private void setupDrawer() {
        // add nav items
        for (int i = 0; i < drawerItemTitles.length; i++) {
            // Titles and icons are paired by index. When an icon entry has no resource,
            // getResourceId returns the fallback -(i + 1), for example -1 for index 0 and -3 for
            // index 2.
            drawerItems.add(new DrawerItem(drawerItemTitles[i], drawerIcons.getResourceId(i, -(i + 1))));
        }
        drawerList.setOnItemClickListener(new DrawerItemClickListener(this));
        // enabling action bar app icon and behaving it as toggle button
        drawerToggle =  new MainDrawerToggle(this,this ,drawerLayout,toolbar);
        drawerLayout.setDrawerListener(drawerToggle);
        LayoutInflater layoutInflater = getLayoutInflater();
        ViewGroup headerView = (ViewGroup) layoutInflater.inflate(R.layout.header,drawerList,false);
        ViewGroup footerView = (ViewGroup) layoutInflater.inflate(R.layout.footer,drawerList,false);
        // The header takes list position 0, so the title at index i sits at position i + 1.
        // showFragment undoes this offset with position - 1. The footer follows the last item.
        drawerList.addHeaderView(headerView,null,true);
        drawerList.addFooterView(footerView,null,true);
        drawerAdapter = new GestureListAdapter(this.getApplicationContext(), drawerItems);
        drawerList.setAdapter(drawerAdapter);

    }

    /**
     * Positions count the header row: 0 is the header, 1 home, 2 general settings, 3 guide and 4
     * opens an external page. For example, position 2 creates a SettingGeneralFragment, checks row
     * 2 and sets the title to drawerItemTitles[1].
     */
    void showFragment(int position) {
        // When the menu is not yet inflated, the menu items and the fab are left as they are.
        if (optionsMenu != null) {
            optionsMenu.findItem(R.id.mn_action_change_view).setVisible(position == 1);
            optionsMenu.findItem(R.id.mn_more).setVisible(position == 1);
            FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
            if (position == 1) fab.setVisibility(View.VISIBLE);
            else fab.setVisibility(View.GONE);
        }
        Fragment fragment = null;
        switch (position) {
            case 0:
                break;
            case 1:
                fragment = new HomeFragment();
                break;
            case 2:
                fragment = new SettingGeneralFragment();
                ((SettingGeneralFragment)fragment).listener = this;
                break;
            case 3:
                fragment = new GuideFragment();
                break;
            case 4:
                SystemUtils.openUrl(getApplicationContext(), "https://play.google.com/store/apps/dev?id=0000000000000000000");
                // Returning here skips the fragment swap, the title change, the drawer close and
                // the preference-fragment removal below.
                return;
            default:
                break;
        }
        if(fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.main_content, fragment).commit();
            drawerList.setItemChecked(position, true);
            drawerList.setSelection(position);
            // Only positions 1 to 3 reach this line, so position - 1 stays inside the titles
            // array.
            setTitle(drawerItemTitles[position - 1]);
            drawerLayout.closeDrawer(drawerList);
        } else {
            // Reached for the header row (0) and for any position above 4, such as the footer row.
            Log.e(this.getClass().getSimpleName(), "Error in creating fragment");
        }

        // Runs after every call that did not return early, including the error case. It removes a
        // platform-manager fragment tagged "preference", which the support manager used above does
        // not track.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Remove the old preference fragment
            // if it was already added.
            if(getFragmentManager().findFragmentByTag("preference") != null) {
                getFragmentManager().beginTransaction().remove(
                        getFragmentManager().findFragmentByTag("preference")
                ).commit();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Pass any configuration change to the drawer toggle
        drawerToggle.onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_main);

        PreferenceManager.getDefaultSharedPreferences(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Both titles start as the activity's own title.
        homeTitle = currentTitle = getTitle();
        drawerItemTitles = getResources().getStringArray(R.array.nav_drawer_items);
        drawerIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.list_slidermenu);
        drawerItems = new ArrayList();

        setupDrawer();
        // The icon resource ids were already copied into the DrawerItems, so the typed array can
        // be released here and must not be read afterwards.
        drawerIcons.recycle();

        // On recreation the fragment manager restores the previous page, so the home page is
        // forced only on a fresh start.
        if (savedInstanceState == null) {
            showFragment(1);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so that showFragment and the menu-icon update can change the items later.
        optionsMenu = menu;
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        // The home button is passed to the drawer toggle only while its drawer indicator is on.
        // Otherwise it falls through to the switch, where it hits the default case and goes to
        // super.
        if (item != null &&( item.getItemId()== android.R.id.home)) {
            if(drawerToggle.isDrawerIndicatorEnabled()) {
                drawerToggle.onOptionsItemSelected(item);
                handled = true;
            }
        }
        if (!handled) {
            // Handle your other action bar items...
            switch (item.getItemId()) {
                case R.id.mn_action_change_view:
                    final Intent intent = new Intent("com.android.gesturedev.changeview");
                    // The change-view broadcast is sent before the flag flips.
                    sendBroadcast(intent);
                    // The static isListView is flipped and saved under "view_type", so the chosen
                    // layout survives a restart.
                    HomeFragment.isListView = !HomeFragment.isListView;
                    updateMenuIcon();
                    PrefsHelper.putBooleanSetting(this,"view_type", HomeFragment.isListView);
                    break;
                case R.id.mn_delete_all_gesture:
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                    alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                    alertDialog.setTitle("Do you want to delete all gestures?");
                    // OK runs DeleteAllClickListener. Cancel runs CancelClickListener, whose click
                    // does nothing.
                    alertDialog.setCancelable(true).setPositiveButton("OK", new DeleteAllClickListener(this))
                            .setNegativeButton("Cancel", new CancelClickListener(this)).show();
                    break;
                case R.id.mn_rate_me:
                    SystemUtils.openUrl(this.getApplicationContext(), "https://play.google.com/store/apps/details?id=com.welridor.action.paid");
                    break;
                default:
                    // Unknown items return super's result; every item handled here returns true.
                    return super.onOptionsItemSelected(item);
            }
        }

        return true;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Re-applied on every prepare so the icon matches HomeFragment.isListView.
        updateMenuIcon();
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void setTitle(CharSequence title) {
        // currentTitle is stored so the drawer toggle can put it back when the drawer closes.
        currentTitle = title;
        getSupportActionBar().setTitle(currentTitle);
    }

    private void updateMenuIcon() {
        // runOnUiThread runs the update at once when already on the UI thread; otherwise it posts
        // it there.
        runOnUiThread(new UpdateMenuIconRunnable(this));
    }

    public void footerClick(View view) {
        // animated close
        drawerLayout.closeDrawer(drawerList);
        if (view.getId() == R.id.footer_share) {
            // The drawer close is started first, and the share step is posted 150 ms later.
            new Handler().postDelayed(new ShareAppRunnable(this), 150L);
        } else if (view.getId() == R.id.footer_feedback) {
            // Feedback opens the same store listing as the rate item in the options menu.
            SystemUtils.openUrl(this,"https://play.google.com/store/apps/details?id=com.welridor.action.paid");
        }
    }

    public void onPrivacyPolicyClick(View view) {
        SystemUtils.openUrl(this,"https://privacy.example/gesture-privacy-policy.txt");
    }
}
