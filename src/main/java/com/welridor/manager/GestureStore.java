/*
 * Wraps one shared GestureLibrary stored in the file at Constants.GESTURES_PATH, creating the file
 * first if it is missing and loading it once. Each gesture entry name also serves as a key in the
 * PREFERENCES_OPEN_APP preferences, where a JSON GestureAction records what that gesture opens.
 * changeGestureMode and clearAllGestures update both stores together. Callers reach every method
 * through getInstance.
 */
package com.welridor.manager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.util.Log;

import com.google.gson.Gson;
import com.welridor.model.GestureAction;
import com.welridor.util.Constants;
import com.welridor.util.SystemUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GestureStore {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static GestureStore instance = null;
    /**
     * Set once by the constructor and public, so callers can also use the loaded library directly.
     */
    public GestureLibrary library = null;

    private GestureStore() {
        if (library == null) {
            File f = new File(Constants.GESTURES_PATH);
            if (!f.exists()) {
                SystemUtils.ensureGestureFile();
            }
            library = GestureLibraries.fromFile(Constants.GESTURES_PATH);
            library.load();
        }
    }

    public static GestureStore getInstance() {
        if (instance == null) {
            synchronized (GestureStore.class) {
                instance = new GestureStore();
            }
        }
        return instance;
    }

    public ArrayList<Gesture> getGestures(String entry) {
        return library.getGestures(entry);
    }

    /**
     * Renames an entry by moving each gesture from currentName to name. It then removes the
     * preference under currentName, stores the JSON action under name and saves the library file.
     * If currentName has no gestures it returns at once and leaves the preferences untouched.
     */
    public void changeGestureMode(String currentName, String name, String packageName, int classId, Context context) {
        ArrayList<Gesture> gestureList = library.getGestures(currentName);
        if (gestureList == null)
            return;
        for (Gesture gesture : gestureList) {
            library.removeGesture(currentName, gesture);
            library.addGesture(name, gesture);
        }
        GestureAction item = new GestureAction(packageName, classId);
        SharedPreferences settings = context.getSharedPreferences("PREFERENCES_OPEN_APP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(currentName);
        Gson gson = new Gson();
        String modeOpen = gson.toJson(item);
        Log.d("GestureStore", "changeModeOpen mode " + modeOpen);
        editor.putString(name, modeOpen);
        // commit writes the preference synchronously, before the library is saved to its file.
        editor.commit();
        library.save();
    }

    public boolean clearAllGestures(Context context) {
        try {
            // Reloads the library from its file so the set of entries to delete matches what is
            // saved there.
            library.load();
            Set<String> keyList = library.getGestureEntries();
            List<String> newList = new ArrayList<String>();
            // The loop runs over a copy of the names, so removing entries does not change the
            // collection being iterated.
            newList.addAll(keyList);
            for (String gestureEntry : newList) {
                library.removeEntry(gestureEntry);
                // The file is saved after each removal, so entries removed before an exception
                // stay deleted even when the method returns false.
                library.save();
            }

            //remove all open application mode
            SharedPreferences settings = context.getSharedPreferences("PREFERENCES_OPEN_APP", Context.MODE_PRIVATE);
            Map<String, ?> keys = settings.getAll();
            SharedPreferences.Editor editor = settings.edit();
            for (Map.Entry<String, ?> entry : keys.entrySet()) {
                editor.remove(entry.getKey());
            }
            editor.apply();

            // Sends a broadcast with a custom action so any listener can react to every gesture
            // being deleted.
            Intent intent = new Intent();
            intent.setAction("com.android.gesturedev.delete.all.gesture");
            context.sendBroadcast(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    public boolean addGesture(String newName, Gesture currentGesture) {
        // The gesture stays in the in-memory library even when save fails, and that failure is
        // reported only through the returned boolean.
        library.addGesture(newName, currentGesture);
        boolean success = library.save();
        return success;
    }

}
