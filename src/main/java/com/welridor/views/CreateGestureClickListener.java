/*
 * Click handler that opens gesture creation only when the fragment's permissions are all held;
 * otherwise it shows a long snackbar whose OK action asks for them again.
 */
package com.welridor.views;

import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.welridor.action.paid.R;

final class CreateGestureClickListener implements android.view.View.OnClickListener {
    final HomeFragment fragment;

    CreateGestureClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.checkPermissions(fragment.permissions, false)) {
            Intent intent = new Intent(fragment.getActivity(), SelectItemCreateGestureActivity.class);
            // Mode value 1 is sent under the create/edit key in the intent extras.
            intent.putExtra("KEY_MODE_CREATE_EDIT", 1);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fragment.getActivity().startActivity(intent);
        } else {
            // The retry listener keeps a reference to this listener so it can reach the fragment's
            // permission list when tapped.
            Snackbar.make(view, fragment.getResources().getString(R.string.granted_permission_notify), Snackbar.LENGTH_LONG).setAction("OK", new PermissionRetryListener(this)).show();
        }
    }
}
