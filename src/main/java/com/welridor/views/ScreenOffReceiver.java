/*
 * A receiver tied to one FingerOffActivity. Any broadcast it gets finishes that activity, so the
 * filter it is registered with decides when that happens.
 */
package com.welridor.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Finishes FingerOffActivity once the screen has gone off.
 */
final class ScreenOffReceiver extends BroadcastReceiver {
    final FingerOffActivity activity;

    ScreenOffReceiver(FingerOffActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
