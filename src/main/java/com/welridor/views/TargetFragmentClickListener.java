/*
 * View click handler that asks SettingGeneralFragment to request overlay permission, passing it
 * both its activity and the fragment itself.
 */
package com.welridor.views;

import android.view.View;

final class TargetFragmentClickListener implements View.OnClickListener {
    final SettingGeneralFragment fragment;
    TargetFragmentClickListener(SettingGeneralFragment fragment) {
        this.fragment = fragment;
    }
    public final void onClick(View v) {
        this.fragment.requestOverlayPermission(this.fragment.getActivity(), this.fragment);
    }
}
