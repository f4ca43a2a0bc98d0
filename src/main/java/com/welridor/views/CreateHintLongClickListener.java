package com.welridor.views;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.welridor.action.paid.R;

final class CreateHintLongClickListener
        implements android.view.View.OnLongClickListener {
    final HomeFragment fragment;

    CreateHintLongClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        // The action has a null listener, so the button only dismisses the hint.
        Snackbar.make(view, fragment.getResources().getString(R.string.guide_create_gesture), Snackbar.LENGTH_SHORT).setAction("Action", null).show();
        // Returning true consumes the long press, so the view does not also treat it as a click.
        return true;
    }
}
