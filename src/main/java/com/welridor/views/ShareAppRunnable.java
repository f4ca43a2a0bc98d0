/*
 * Builds a plain-text send intent with the app name as subject and the listing link as text. It
 * wraps that intent in a chooser titled with the share string, so the user picks the target app.
 */
package com.welridor.views;

import android.content.Intent;

import com.welridor.action.paid.R;

/**
 * Opens a share chooser with the app's store link.
 */
final class ShareAppRunnable implements Runnable {
    final MainActivity activity;

    ShareAppRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.welridor.action.paid");
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
    }
}
