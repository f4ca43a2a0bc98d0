/*
 * Compares raw Objects, cast to GestureEntry, by gestureName using String.compareTo. That
 * comparison is case-sensitive, so "Zed" sorts before "apple", and a null name throws.
 */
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
    public final int compare(Object first, Object second) {
        return ((GestureEntry) first).gestureName.compareTo(((GestureEntry) second).gestureName);
    }
}
