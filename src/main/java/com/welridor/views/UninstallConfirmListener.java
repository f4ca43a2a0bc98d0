/*
 * OK handler for the uninstall dialog built by UninstallPreferenceListener; it calls the
 * fragment's uninstallApp through that parent listener.
 */
package com.welridor.views;

import android.content.DialogInterface;

final class UninstallConfirmListener implements DialogInterface.OnClickListener {
        final UninstallPreferenceListener parent;

        UninstallConfirmListener(UninstallPreferenceListener parent) {
            this.parent = parent;
        }

        public final void onClick(DialogInterface dialog, int which) {
            this.parent.fragment.uninstallApp();
        }
    }
