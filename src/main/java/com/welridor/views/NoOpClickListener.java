/*
 * Dialog button handler with an empty body; an AlertDialog button still closes its dialog on its
 * own.
 */
package com.welridor.views;

import android.content.DialogInterface;

final class NoOpClickListener
        implements android.content.DialogInterface.OnClickListener {
    final HomeFragment fragment;

    NoOpClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
