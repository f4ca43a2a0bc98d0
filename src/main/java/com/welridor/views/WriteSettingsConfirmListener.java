/*
 * OK handler for the write-settings dialog. It opens, in a new task, the system screen where the
 * user can allow this app to modify system settings.
 */
package com.welridor.views;

import android.content.DialogInterface;
import android.content.Intent;

final class WriteSettingsConfirmListener implements DialogInterface.OnClickListener {
    final WriteSettingsPreferenceListener parent;
    
    WriteSettingsConfirmListener(WriteSettingsPreferenceListener parent) {
        this.parent = parent;
    }
    
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.parent.fragment.getActivity().startActivity(intent);
    }
}
