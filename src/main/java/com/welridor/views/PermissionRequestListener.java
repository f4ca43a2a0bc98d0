/*
 * Click handler that asks the fragment to request the given permission list under request code
 * 101.
 */
package com.welridor.views;

import android.view.View;

import java.util.List;

final class PermissionRequestListener
        implements android.view.View.OnClickListener {
    final HomeFragment fragment;
    final List permissions;

    PermissionRequestListener(HomeFragment fragment, List permissions) {
        this.fragment = fragment;
        this.permissions = permissions;
    }

    @Override
    public final void onClick(View view) {
        // The list must hold only Strings, or copying into the String array throws
        // ArrayStoreException.
        fragment.requestPermissions((String[]) permissions.toArray(new String[permissions.size()]), requestCode);
    }

    final int requestCode = 101;
}
