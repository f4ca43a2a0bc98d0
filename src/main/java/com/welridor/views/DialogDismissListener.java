/*
 * Cancel handler for the device admin dialog; it only dismisses the dialog and leaves the switch's
 * checked state unchanged.
 */
package com.welridor.views;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
        final DeviceAdminSwitchListener parent;
        
        DialogDismissListener(DeviceAdminSwitchListener parent) {
            this.parent = parent;
        }

        public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
