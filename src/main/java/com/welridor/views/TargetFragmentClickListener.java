package com.welridor.views;

import android.view.View;

final class TargetFragmentClickListener implements View.OnClickListener {
    final SettingGeneralFragment fragment;
    TargetFragmentClickListener(SettingGeneralFragment fragment) {
        this.fragment = fragment;
    }
    public final void onClick(View v) {
        // getTargetFragment returns null when no target fragment was set.
        this.fragment.requestOverlayPermission(this.fragment.getActivity(), this.fragment.getTargetFragment());
    }
}
