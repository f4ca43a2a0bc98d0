/*
 * Stores the float view size as the seek bar moves and schedules a service restart through the
 * activity's handler.
 */
package com.welridor.views;

import android.os.Message;
import android.util.Log;
import android.widget.SeekBar;

import com.welridor.action.paid.R;
import com.welridor.util.PrefsHelper;

final class FloatSizeListener implements SeekBar.OnSeekBarChangeListener {
	final DrawerSettingActivity activity;

	FloatSizeListener(DrawerSettingActivity activity) {
		this.activity = activity;
	}

	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Removing pending what 1 messages first means that during rapid moves only the last
		// change, 100 ms later, triggers the restart.
		this.activity.handler.removeMessages(1);
		Message msg = this.activity.handler.obtainMessage();
		msg.what = 1;
		int size = this.activity.getResources().getInteger(R.integer.float_view_size);
		// Integer math scales progress by the resource size over 25; with a size of 100 and
		// progress 30, this stores 3000 / 25 = 120.
		PrefsHelper.putIntSetting(this.activity.getApplicationContext(),
				"key_size_float", (size * progress) / 25);
		this.activity.handler.sendMessageDelayed(msg, 100);
		Log.d(DrawerSettingActivity.TAG, "seekBarSize: "
				+ ((this.activity.getResources().getInteger(R.integer.float_view_size) * progress)
						/ 25));
	}

	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
