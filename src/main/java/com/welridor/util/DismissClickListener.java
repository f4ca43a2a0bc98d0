/*
 * Closes the dialog whose button was pressed, whichever button it was.
 */
package com.welridor.util;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
