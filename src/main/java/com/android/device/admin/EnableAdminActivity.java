/*
 * Launches the system screen that asks the user to make AdminReceiver a device admin. The app's
 * explanation text goes along with the request, and this activity closes at once without waiting
 * for an answer.
 */
package com.android.device.admin;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.welridor.action.paid.R;
import com.welridor.reciver.AdminReceiver;

/**
 * Asks the system to activate AdminReceiver as device admin, then finishes.
 */
public class EnableAdminActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, new ComponentName(this, AdminReceiver.class));
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, getString(R.string.notify_admin_permission));
        startActivity(intent);
        // Finishing right after the start leaves only the system screen on top, so no result ever
        // comes back here.
        finish();
    }
}
