/*
 * OK handler for the device admin dialog. It reaches the settings fragment through the parent
 * listener and asks it to request device admin for its activity.
 */
package com.welridor.views;

import android.content.DialogInterface;

final class DeviceAdminConfirmListener implements DialogInterface.OnClickListener {
        final DeviceAdminSwitchListener parent;

        DeviceAdminConfirmListener(DeviceAdminSwitchListener parent) {
            this.parent = parent;
        }

        public final void onClick(DialogInterface dialog, int which) {
            this.parent.fragment.requestDeviceAdmin(this.parent.fragment.getActivity());
        }
    }
