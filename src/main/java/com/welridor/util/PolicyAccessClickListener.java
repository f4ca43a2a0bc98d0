package com.welridor.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system screen for granting notification policy access, which toggleSilentMode needs on
 * N and later.
 */
class PolicyAccessClickListener implements DialogInterface.OnClickListener{

    final Context context;

    PolicyAccessClickListener(Context context){
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
        // The context may be a service or the application, which need NEW_TASK to start an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
