/*
 * Keeps the last gesture drawn on the overlay in the activity's gesture field; each new drawing
 * replaces the one before.
 */
package com.welridor.views;

import android.gesture.Gesture;
import android.gesture.GestureOverlayView;

final class GesturePerformedHandler implements GestureOverlayView.OnGesturePerformedListener {
    final CreateGestureActivity activity;

    GesturePerformedHandler(CreateGestureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
        activity.gesture = gesture;
    }
}
