/*
 * Orders gesture entries by name with String.compareTo, as used to keep the home list sorted.
 */
package com.welridor.views;

import java.util.Comparator;

import com.welridor.model.GestureEntry;

final class GestureNameComparator
        implements Comparator {
    final HomeFragment fragment;

    GestureNameComparator(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        GestureEntry first = (GestureEntry) obj;
        GestureEntry second = (GestureEntry) obj1;
        // This is case-sensitive, by UTF-16 code units, so "Zebra" sorts before "apple".
        return first.gestureName.compareTo(second.gestureName);
    }
}
