/*
 * Holds shared constants: the gesture file path, the preference file and key names, and the labels
 * and icons for the toggle and action choices.
 */
package com.welridor.util;

import android.os.Environment;

import com.welridor.action.paid.R;

public final class Constants {
    /**
     * Resolved once when the class loads. SystemUtils.ensureGestureFile builds the same path under
     * external storage on its own.
     */
    public static final String GESTURES_PATH = Environment.getExternalStorageDirectory() + "/qickopen/gestures";
    public static final String IS_NOTIFICATION_ON="notifycation_on";
    public static final String SUPPORT_FINGER="support_finger";
    public static final String MY_SETTING ="my_setting_pre";

    /**
     * TOGGLE_NAMES and TOGGLE_ICONS are parallel arrays: index i in each describes the same
     * toggle, so they must keep the same length and order.
     */
    public static final String[] TOGGLE_NAMES = {
            "On/Off GPS",
            "On/Off Wifi",
            "On/Off Bluetooh",
            "On/Off 3G",
            "On/Off Sound"};
    public static final Integer[] TOGGLE_ICONS = {
            R.drawable.ic_gps_white,
            R.drawable.ic_wifi_white,
            R.drawable.ic_bluetooth_white,
            R.drawable.ic_mobi_data_white,
            R.drawable.ic_speaker_white};

    /**
     * Parallel to ACTION_ICONS in the same way: the label at index i goes with the icon at index
     * i.
     */
    public static final String[] ACTION_NAMES = {
            "Open Application",
            "Switch System Setting",
            "Open Internet address",
            "Lock Screen",
            "Open recent task",
            "Quick Call",
            "Quick SMS"};

    public static final int[] ACTION_ICONS = {
            R.drawable.ic_open_app,
            R.drawable.ic_setting2,
            R.drawable.ic_internet,
            R.drawable.ic_lock,
            R.drawable.ic_recent,
            R.drawable.ic_phone,
            R.drawable.ic_sms};
}
