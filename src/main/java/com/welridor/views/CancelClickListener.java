/*
 * Negative-button handler for the delete-all dialog in MainActivity; its click does nothing beyond
 * the dialog closing.
 */
package com.welridor.views;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    CancelClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }
}
