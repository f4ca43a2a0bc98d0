/*
 * Does nothing when a dialog button is pressed.
 */
package com.welridor.util;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener{
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
