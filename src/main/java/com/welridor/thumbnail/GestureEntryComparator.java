package com.welridor.thumbnail;

import com.welridor.model.GestureEntry;

import java.util.Comparator;

/**
 * Orders the loaded entries by name, as the home screen's GestureNameComparator does.
 */
final class GestureEntryComparator implements Comparator {
    final ThumbnailLoadTask task;

    GestureEntryComparator(ThumbnailLoadTask task) {
        this.task = task;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        return ((GestureEntry) obj).gestureName.compareTo(((GestureEntry) obj1).gestureName);
    }
}
