package com.welridor.views;

import android.content.DialogInterface;

import com.welridor.callback.GestureCallback;

final class UninstallConfirmListener implements DialogInterface.OnClickListener {
        final UninstallPreferenceListener parent;

        UninstallConfirmListener(UninstallPreferenceListener parent) {
            this.parent = parent;
        }

        /**
         * OK of the uninstall dialog. This is the only path that calls uninstallApp.
         */
        public final void onClick(DialogInterface dialog, int which) {
            GestureCallback listener = this.parent.fragment.listener;
            this.parent.fragment.uninstallApp();
        }
    }
