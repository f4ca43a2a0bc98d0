/*
 * Handles a dialog button press by starting EnableAdminActivity with the stored context. NEW_TASK
 * is added because that context may not be an activity.
 */
package com.welridor.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.android.device.admin.EnableAdminActivity;

class AdminEnableClickListener implements DialogInterface.OnClickListener{
    final Context context;

    AdminEnableClickListener(Context context){
        this.context=context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(context,EnableAdminActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
