/*
 * Saves the gesture just drawn in CreateGestureActivity under gestureName, along with the action
 * it triggers, and advances the activity's step. The gesture goes to GestureStore. The action
 * (modeValue and mode) goes as Gson JSON into the PREFERENCES_OPEN_APP shared preferences, so both
 * stores use the same key. A click does nothing unless step is below 3 and a gesture has been
 * captured.
 */
package com.welridor.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.welridor.action.paid.R;
import com.welridor.manager.GestureStore;
import com.welridor.model.GestureAction;

final class ModeSelectListener implements View.OnClickListener {
	final String modeValue;
	final String gestureName;
	final int mode;
	final CreateGestureActivity activity;
	final ViewGroup buttonGroup;

	ModeSelectListener(CreateGestureActivity activity, String gestureName,
			String modeValue, int mode, ViewGroup buttonGroup) {
		this.activity = activity;
		this.gestureName = gestureName;
		this.modeValue = modeValue;
		this.mode = mode;
		this.buttonGroup = buttonGroup;
	}

	public final void onClick(View view) {
		if (this.activity.step < 3) {
			if (this.activity.gesture != null) {
				// Clearing the overlay and nulling gesture afterwards keep a second click from
				// saving the same stroke again.
				this.activity.gestureOverlay.clear(false);
				GestureStore.getInstance().addGesture(this.gestureName, this.activity.gesture);
				this.activity.gesture = null;
				Context context = this.activity.getApplicationContext();
				GestureAction action = new GestureAction(this.modeValue, this.mode);
				SharedPreferences prefs = context.getSharedPreferences("PREFERENCES_OPEN_APP", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				String json = new com.google.gson.Gson().toJson(action);
				Log.d("VVT", "saveModeOpen mode " + json);
				editor.putString(gestureName, json);
				// commit writes synchronously, so the mapping is stored before the activity may
				// finish below.
				editor.commit();
				// The button at index step in buttonGroup takes the indicator color to mark this
				// step done.
				int buttonId = this.buttonGroup.getChildAt(this.activity.step).getId();
				((Button) this.activity.findViewById(buttonId)).setBackgroundColor(this.activity
						.getResources().getColor(R.color.bt_indicator));
				if (this.activity.step < 3) {
					this.activity.saveButton.setBackgroundColor(this.activity.getResources()
							.getColor(R.color.bt_next_disable));
				}
				if (this.activity.step <= 1) {
					Animation createGestureWidgetOut = AnimationUtils
							.loadAnimation(this.activity.getApplicationContext(),
									R.anim.slide_out_right_to_left);
					this.activity.gestureOverlay.startAnimation(createGestureWidgetOut);
				}
				if (this.activity.step == 1) {
					this.activity.saveButton.setText("Done");
				}
				// Each save advances step, and reaching 3 closes the activity. For example, a save
				// at step 1 sets the text to Done and makes step 2; the next save makes 3 and
				// finishes.
				this.activity.step = this.activity.step + 1;
				if (this.activity.step == 3) {
					this.activity.finish();
				}
			}
		}
	}
}
