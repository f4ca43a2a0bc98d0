/*
 * Reads and writes single int and boolean values in the MY_SETTING preference file, which
 * SystemUtils reads as well. Each put uses commit, so it blocks until the value is written to
 * disk.
 */
package com.welridor.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.welridor.action.paid.R;

public final class PrefsHelper {
    public static void putIntSetting(Context context, String key, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                Constants.MY_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void putBooleanSetting(Context context, String key,
                                         boolean isEnable) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                Constants.MY_SETTING, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, isEnable);
        editor.commit();
    }

    public static boolean getBooleanSetting(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                Constants.MY_SETTING, Context.MODE_PRIVATE);
        // A key that has never been written reads as false.
        return sharedPreferences.getBoolean(key, false);
    }

    public static int getIntSetting(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                Constants.MY_SETTING, Context.MODE_PRIVATE);
        // A missing key falls back to the float_view_size integer resource. Any int key with no
        // stored value therefore gets that same default.
        return sharedPreferences.getInt(key, context.getResources().getInteger(R.integer.float_view_size));
    }

    public static int getColorSetting(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                Constants.MY_SETTING, Context.MODE_PRIVATE);
        // Reads from the same file as the other getters. A missing key gives the color parsed from
        // the literal here instead of 0.
        return sharedPreferences.getInt(key, Color.parseColor("#1eb470"));
    }
}
