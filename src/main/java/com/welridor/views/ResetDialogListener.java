/*
 * Dialog button handler that sets the fragment's resetDialog field to null, dropping its reference
 * to the dialog.
 */
package com.welridor.views;

import android.content.DialogInterface;

final class ResetDialogListener implements android.content.DialogInterface.OnClickListener {
    final HomeFragment fragment;

    ResetDialogListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.resetDialog = null;
    }
}
