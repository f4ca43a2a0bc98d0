/*
 * Tracks one stroke on the gesture overlay of CreateGestureActivity. It keeps the captured Gesture
 * in the activity's gesture field, which ModeSelectListener later saves.
 */
package com.welridor.views;

import android.gesture.GestureOverlayView;
import android.view.MotionEvent;

import com.welridor.action.paid.R;

final class GestureCaptureListener implements GestureOverlayView.OnGestureListener {
		final CreateGestureActivity activity;

		GestureCaptureListener(CreateGestureActivity activity) {
			this.activity = activity;
		}

		public final void onGesture(GestureOverlayView overlay, MotionEvent event) {
		}

		public final void onGestureCancelled(GestureOverlayView overlay, MotionEvent event) {
		}

		public final void onGestureStarted(GestureOverlayView overlay, MotionEvent event) {
			// A new stroke drops any earlier capture and detaches performedListener from the
			// overlay.
			this.activity.gesture = null;
			this.activity.saveButton.setBackgroundColor(this.activity.getResources().getColor(R.color.bt_next_enable));
			this.activity.gestureOverlay.removeOnGesturePerformedListener(this.activity.performedListener);
		}

		public final void onGestureEnded(GestureOverlayView overlay, MotionEvent event) {
			this.activity.gesture = overlay.getGesture();
			// discard strokes that are too short to be a gesture
			if (this.activity.gesture.getLength() < 120.0f) {
				this.activity.gesture = null;
				// From step 3 on, the save button's color is left unchanged.
				if (this.activity.step < 3) {
					this.activity.saveButton.setBackgroundColor(this.activity.getResources().getColor(R.color.bt_next_disable));
				}
				// clear(false) wipes the stroke at once, without a fade-out.
				overlay.clear(false);
			}
		}
	}
