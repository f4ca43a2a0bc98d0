/*
 * Positive-button handler for MainActivity's delete-all confirmation dialog. It asks the
 * GestureStore singleton to clear every gesture and shows a short toast saying whether the clear
 * returned true.
 */
package com.welridor.views;

import android.content.DialogInterface;
import android.widget.Toast;

import com.welridor.manager.GestureStore;

final class DeleteAllClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DeleteAllClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The application context is used both for the store call and for the two toasts.
        if(GestureStore.getInstance().clearAllGestures(this.activity.getApplicationContext())) Toast.makeText(activity.getApplicationContext(), "All gesture deleted!",Toast.LENGTH_SHORT).show();
                    else Toast.makeText(activity.getApplicationContext(), "Error occur when delete all gesture!",Toast.LENGTH_SHORT).show();
    }
}
