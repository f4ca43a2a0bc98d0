/*
 * Builds the general settings screen from setting_general. onCreate binds each switch or entry to
 * its listener class and sets the starting checked states from PrefsHelper. The helper methods
 * here are what those listeners call: they request the overlay permission (request code 100), add
 * or remove device admin, restart the floating service and start the uninstall screen.
 * onActivityResult finishes the overlay flow. onResume re-reads the admin, finger and
 * float-advance states. rootView is captured in onViewCreated so a Snackbar can be shown.
 */
package com.welridor.views;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.SwitchPreferenceCompat;
import android.view.View;

import com.welridor.action.paid.R;
import com.welridor.callback.GestureCallback;
import com.welridor.manager.ServiceController;
import com.welridor.reciver.AdminReceiver;
import com.welridor.util.PrefsHelper;
import com.welridor.util.SystemUtils;

public class SettingGeneralFragment extends PreferenceFragmentCompat {
    /**
     * Both are set in onCreate and refreshed in onResume.
     */
    SwitchPreferenceCompat supportFingerPref;
    Preference floatAdvancePref;

    /**
     * Does nothing below API 23. When fragment is non-null, the result comes back to that
     * fragment's onActivityResult with code 100; otherwise it goes to the activity.
     */
    final void requestOverlayPermission( Activity activity, Fragment fragment)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" +getActivity().getPackageName()));
            if (fragment != null)
                fragment.startActivityForResult(intent, 100);
            else
                activity.startActivityForResult(intent, 100);
        }
    }

    /**
     * Opens the add-admin screen, with the notify_admin_permission text as explanation, only when
     * this app's admin component is not already active.
     */
    void requestDeviceAdmin(Context context) {
        DevicePolicyManager mDPM = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName mAdminName = new ComponentName(context, AdminReceiver.class);
        if (!mDPM.isAdminActive(mAdminName)) {
            Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
            intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, mAdminName);
            intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, getResources().getString(R.string.notify_admin_permission));
            context.startActivity(intent);
        }
    }

    /**
     * Saves the choice first. When the floating button is on, the service is stopped and then
     * started again through checkOverlayPermission, or the permission is requested.
     */
    void setPlugFloatToEdge(boolean enabled) {
        PrefsHelper.putBooleanSetting(getActivity(), "plug_float_to_edge", enabled);
        // Restart the floating button so the new position takes effect
        if (PrefsHelper.getBooleanSetting(getActivity(), "quick_access_float")) {
            restartFloatService();
            checkOverlayPermission();
        }
    }

    static void removeDeviceAdmin(Context context) {
        DevicePolicyManager mDPM;
        ComponentName mAdminName = new ComponentName(context, AdminReceiver.class);
        mDPM = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        mDPM.removeActiveAdmin(mAdminName);
    }

    /**
     * Below API 23 the overlay is taken as allowed. When allowed, the gesture service is stopped
     * and the fake service is started unless notification mode is on. Otherwise the permission
     * request is sent, and onActivityResult completes the flow.
     */
    final void checkOverlayPermission() {
            final Activity activity = getActivity();
            boolean canDrawOverlays = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity))
                canDrawOverlays = false;
            if (canDrawOverlays) {
                ServiceController.stopGestureService(getActivity());
                if(PrefsHelper.getBooleanSetting(getActivity(), "notifycation_on") == false) ServiceController.startFakeService(getActivity());
            } else requestOverlayPermission(getActivity(),this);
    }

    /**
     * Cancels the hidden notification only in notification mode, then stops the gesture service.
     */
    final void restartFloatService()
    {
        if(PrefsHelper.getBooleanSetting(getActivity(), "notifycation_on")) SystemUtils.cancelHiddenNotification(getActivity());
        ServiceController.stopGestureService(getActivity());
    }

    void uninstallApp() {
        // Device admin must be removed before the app can be uninstalled
        removeDeviceAdmin(getActivity());
        // ACTION_DELETE with this package's URI opens the system uninstall prompt for this app.
        Intent intent = new Intent(Intent.ACTION_DELETE);
        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 100 comes from requestOverlayPermission. If the overlay is still refused, a
        // Snackbar on rootView offers an OK action; if it is now granted, the fake service starts.
        if (requestCode == 100) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                if (!Settings.canDrawOverlays(getActivity())) Snackbar.make(rootView, getResources().getString(R.string.alert_permission_request), Snackbar.LENGTH_LONG).setAction("OK", new TargetFragmentClickListener(this)).show();
                else ServiceController.startFakeService(getActivity());
            }
        }
    }
    /**
     * Set by MainActivity.showFragment before the fragment is added.
     */
    GestureCallback listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflate the preference screen and bind it once the list is ready
        addPreferencesFromResource(R.xml.setting_general);

        final SwitchPreferenceCompat floatSwitch = (SwitchPreferenceCompat) findPreference("quick_access_float");
        floatSwitch.setOnPreferenceClickListener(new SwitchStateListener(this,floatSwitch));
        // The floating switch shows as on when either the floating button or notification mode is
        // saved as on.
        floatSwitch.setChecked(PrefsHelper.getBooleanSetting(getActivity(), "quick_access_float") ||
                PrefsHelper.getBooleanSetting(getActivity(), "notifycation_on"));


        final SwitchPreferenceCompat plugSwitch = (SwitchPreferenceCompat) findPreference("plug_float_to_edge");
        plugSwitch.setOnPreferenceClickListener(new SwitchToggleListener(this, plugSwitch));
        plugSwitch.setChecked(PrefsHelper.getBooleanSetting(this.getActivity(), "plug_float_to_edge"));

        final SwitchPreferenceCompat onBootSwitch = (SwitchPreferenceCompat) findPreference("start_up_onboot");
        onBootSwitch.setOnPreferenceClickListener(new StartOnBootListener(this, onBootSwitch));
        onBootSwitch.setChecked(PrefsHelper.getBooleanSetting(this.getActivity(), "start_up_onboot"));

        final SwitchPreferenceCompat adminSwitch = (SwitchPreferenceCompat) findPreference("device_admin");
        adminSwitch.setOnPreferenceClickListener(new DeviceAdminSwitchListener(this , adminSwitch));

        final Preference rmAppPref = findPreference("remove_app");
        rmAppPref.setOnPreferenceClickListener(new UninstallPreferenceListener(this));

        floatAdvancePref = findPreference("float_advance");
        floatAdvancePref.setOnPreferenceClickListener(new DrawerSettingsOpenListener(this));

        supportFingerPref = (SwitchPreferenceCompat) findPreference("support_finger");
        // The finger option is enabled only on API 17 and up.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)supportFingerPref.setEnabled(true);
        else supportFingerPref.setEnabled(false);
        supportFingerPref.setOnPreferenceClickListener(new WriteSettingsPreferenceListener(this));
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The screen is added in onCreate, once the fragment is created.
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        ((SwitchPreferenceCompat) findPreference("device_admin")).setChecked(PrefsHelper.getBooleanSetting(getActivity(), "admin_enable"));
        // The finger switch's checked state is refreshed only on API 23 and up.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) supportFingerPref.setChecked(PrefsHelper.getBooleanSetting(getActivity(), "support_finger"));
        // The advanced floating settings are usable only while the floating button is saved as on.
        floatAdvancePref.setEnabled(PrefsHelper.getBooleanSetting(getActivity(), "quick_access_float"));
        super.onResume();
    }

    private View rootView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept as the anchor for the Snackbar shown in onActivityResult.
        rootView = view;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }
}
