/*
 * Sets both seek bars of the drawer settings screen from saved settings.
 */
package com.welridor.views;

import com.welridor.action.paid.R;
import com.welridor.util.PrefsHelper;

final class ProgressSyncRunnable implements Runnable {
		final DrawerSettingActivity activity;

		ProgressSyncRunnable(DrawerSettingActivity activity) {
			this.activity = activity;
		}

		public final void run() {
			int size = this.activity.getResources().getInteger(
					R.integer.float_view_size);
			int floatSize = PrefsHelper.getIntSetting(
					this.activity.getApplicationContext(),
					"key_size_float");
			// Inverse of FloatSizeListener's scaling: a stored 120 with a size of 100 gives 120 *
			// 25 / 100 = 30, and integer division drops any remainder.
			this.activity.sizeSeekBar.setProgress((floatSize * 25) / size);
			int gestureSize = PrefsHelper.getIntSetting(
					this.activity.getApplicationContext(),
					"key_size_gesture");
			this.activity.transparentSeekBar.setProgress(gestureSize);
		}
	}
