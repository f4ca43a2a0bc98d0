/*
 * A FrameLayout that carries its id and the service's flags, both read once when it is built. A
 * released back key goes to its service instead of being handled here.
 */
package com.welridor.standout.ui;

import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.welridor.standout.StandOutWindow;

/**
 * The frame a StandOutWindow fills and shows over other apps. The back key goes to the window's
 * service.
 */
public class Window extends FrameLayout {
    public final int id;
    public final int flags;
    final StandOutWindow service;

    public Window(StandOutWindow service, int id) {
        super(service);
        this.service = service;
        this.id = id;
        this.flags = service.getFlags();
        // Lets the frame take focus when touched, so key events such as back reach
        // dispatchKeyEvent.
        setFocusableInTouchMode(true);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            return service.onBackPressed();
        }
        return super.dispatchKeyEvent(event);
    }
}
