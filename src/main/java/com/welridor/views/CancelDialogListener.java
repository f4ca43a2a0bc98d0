/*
 * Cancel handler for the uninstall confirmation dialog; it does nothing, and AlertDialog's own
 * button handling closes the dialog.
 */
package com.welridor.views;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
        final UninstallPreferenceListener parent;

        CancelDialogListener(UninstallPreferenceListener parent) {
            this.parent = parent;
        }

        public final void onClick(DialogInterface dialog, int which) {
        }
    }
