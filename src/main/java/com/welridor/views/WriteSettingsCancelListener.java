/*
 * Cancel handler for the write-settings permission dialog; it only dismisses the dialog, so no
 * setting is saved and no screen opens.
 */
package com.welridor.views;

import android.content.DialogInterface;

final class WriteSettingsCancelListener implements DialogInterface.OnClickListener {
    final WriteSettingsPreferenceListener parent;
    
    WriteSettingsCancelListener(WriteSettingsPreferenceListener parent) {
        this.parent = parent;
    }
    
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
