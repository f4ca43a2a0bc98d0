/*
 * Click handler that asks the owning HomeFragment to request the overlay permission, passing both
 * its activity and the fragment itself.
 */
package com.welridor.views;

import android.view.View;

final class ActionClickListener
        implements android.view.View.OnClickListener {
    final HomeFragment fragment;

    ActionClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.requestOverlayPermission(fragment.getActivity(), fragment);
    }
}
