/*
 * Fills a GestureArrayAdapter with one entry and thumbnail per gesture name, working off the main
 * thread. onPreExecute reads the size, inset and color from resources and empties the adapter.
 * doInBackground loads the library and publishes each entry as its bitmap is built.
 * onProgressUpdate adds entries and sorts them with GestureEntryComparator, and onPostExecute
 * refreshes the adapter one last time.
 */
package com.welridor.thumbnail;

import android.content.res.Resources;
import android.gesture.Gesture;
import android.gesture.GestureLibrary;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.welridor.adapter.GestureArrayAdapter;
import com.welridor.action.paid.R;
import com.welridor.model.GestureEntry;

import java.util.Comparator;

/**
 * Load Thumbnail from the gestureLibrary
 */
public final class ThumbnailLoadTask extends AsyncTask {

    /**
     * Size of gesture thumbnail in pixel
     */
    private int thumbnailSize;

    /**
     * Size of inset border for gesture thumbnail in pixel
     */
    private int thumbnailInset;

    /**
     * Color used to draw the gesture in the thumbnail
     */
    private int bitmapColor;

    GestureLibrary library;

    Resources resources;

    private GestureArrayAdapter adapter;


    /**
     * Built once and reused for every sort in onProgressUpdate.
     */
    private final Comparator comparator = new GestureEntryComparator(this);

    public ThumbnailLoadTask(GestureLibrary library, Resources resources, GestureArrayAdapter adapter) {
        this.adapter = adapter;
        this.resources = resources;
        this.library = library;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // If loading fails, nothing is published, and onPostExecute still refreshes the adapter
        // that onPreExecute emptied.
        if (library.load()) {
            for (String gestureEntry: library.getGestureEntries()) {

                // Cancellation is checked before each entry. Returning stops the remaining
                // entries, but entries already published stay in the adapter.
                if (!this.isCancelled()) {
                    // We load only the first gesture of the entry
                    Gesture gesture = library.getGestures(gestureEntry).get(0);
                    // The size, inset and color fields are read in onPreExecute, which runs before
                    // this method.
                    Bitmap bitmap = gesture.toBitmap(thumbnailSize, thumbnailSize, thumbnailInset, bitmapColor);

                    GestureEntry entry = new GestureEntry();
                    entry.gesture = gesture;
                    entry.gestureName = gestureEntry;
                    // The bitmap is stored in the adapter under the gesture's ID before its entry
                    // is published, so the thumbnail is there when the row is shown.
                    adapter.addThumbnail(entry.gesture.getID(), bitmap);
                    this.publishProgress(new GestureEntry[]{entry});

                } else {
                    return null;
                }
            }
        }
        return null;
    }


    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();

        this.bitmapColor = resources.getColor(R.color.gesture_color_bitmap);
        this.thumbnailInset = (int) resources.getDimension(R.dimen.gesture_thumbnail_inset);
        this.thumbnailSize = (int) resources.getDimension(R.dimen.gesture_thumbnail_size);
        // Auto-notify is turned on here so clear refreshes the list right away.
        this.adapter.setNotifyOnChange(true);
        this.adapter.clear();
    }

    @Override
    protected final void onProgressUpdate(Object[] values) {
        GestureEntry[] entries = (GestureEntry[]) values;
        super.onProgressUpdate(entries);
        // ArrayAdapter's notifyDataSetChanged turns auto-notify back on, so it is turned off again
        // on each update. This way add and sort do not each refresh the list, and one refresh
        // follows the sort.
        adapter.setNotifyOnChange(false);
        for (GestureEntry item : entries)
            adapter.add(item);
        adapter.sort(this.comparator);
        adapter.notifyDataSetChanged();
    }
}
