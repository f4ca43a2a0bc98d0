/*
 * Snackbar action that re-requests the fragment's permissions under code 101, reaching the
 * fragment through the listener that created it.
 */
package com.welridor.views;

import android.view.View;

final class PermissionRetryListener
        implements android.view.View.OnClickListener {
    final CreateGestureClickListener owner;

    PermissionRetryListener(CreateGestureClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.fragment.requestPermissions(owner.fragment.permissions, 101);
    }
}
