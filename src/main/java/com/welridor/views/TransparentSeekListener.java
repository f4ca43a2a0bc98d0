/*
 * Debounces slider moves. Each change drops any queued message 2, saves the progress under
 * key_size_gesture at once, and queues a fresh message 2 for 100 ms later, so a whole drag leads
 * to one message.
 */
package com.welridor.views;

import android.os.Message;
import android.widget.SeekBar;

import com.welridor.util.PrefsHelper;

/**
 * Stores the icon's transparency and restarts the icon 100 ms after the last change, as
 * FloatSizeListener does for the size.
 */
final class TransparentSeekListener implements SeekBar.OnSeekBarChangeListener {
    final DrawerSettingActivity activity;

    TransparentSeekListener(DrawerSettingActivity activity) {
        this.activity = activity;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.activity.handler.removeMessages(2);
        Message msg = this.activity.handler.obtainMessage();
        msg.what = 2;
        PrefsHelper.putIntSetting(this.activity.getApplicationContext(), "key_size_gesture", progress);
        this.activity.handler.sendMessageDelayed(msg, 100);
    }

    /**
     * Touch start and stop need no work, because every step already goes through
     * onProgressChanged.
     */
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
