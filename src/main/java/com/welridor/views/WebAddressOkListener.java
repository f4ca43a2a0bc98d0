/*
 * Handles OK in the web address dialog. A non-empty entry becomes an "Open " action with mode 2
 * and the raw text as its value. It is either sent to CreateGestureActivity for a new gesture or
 * applied to the existing gesture, and then the option dialog closes and the activity finishes. An
 * empty entry shows a toast instead and leaves the activity open.
 */
package com.welridor.views;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.Toast;

import com.welridor.action.paid.R;
import com.welridor.manager.GestureStore;
import com.welridor.util.SystemUtils;

final class WebAddressOkListener implements DialogInterface.OnClickListener {
    final SelectItemCreateGestureActivity activity;
    final EditText urlInput;
    
    WebAddressOkListener(SelectItemCreateGestureActivity activity, EditText text) {
        this.activity = activity;
        this.urlInput = text;
    }
    
    public final void onClick(DialogInterface dialog, int which) {
        // Only the empty string is rejected; any other text, including spaces or text that is not
        // a URL, is accepted as typed.
        if (!"".equals(this.urlInput.getText().toString())) {
            if (this.activity.createMode == 1) {
                Intent intent = new Intent(this.activity.getApplicationContext(), CreateGestureActivity.class);
                Resources res = this.activity.getResources();
                Drawable draw = res.getDrawable(R.drawable.ic_internet_white);
                intent.putExtra(
                    "BITMAP_TRANFER_KEY",
                    SystemUtils.drawableToPngBytes(draw)
                );
                intent.putExtra("GESTURE_NAME_KEY", "Open " + this.urlInput.getText().toString());
                intent.putExtra("GESTURE_VALUE_PREFERRENCES_KEY", this.urlInput.getText().toString());
                intent.putExtra("MODE_KEY", 2);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.activity.startActivity(intent);
            } else if (this.activity.createMode == 2) {
                GestureStore.getInstance().changeGestureMode(this.activity.gestureName, 
                    "Open " + this.urlInput.getText().toString(), this.urlInput.getText().toString(), 
                    2, this.activity.context);
            }
            
            // optionDialog is null-checked because this listener does not create it.
            if (this.activity.optionDialog != null) {
                this.activity.optionDialog.dismiss();
            }
            this.activity.finish();
            // The early return limits the toast below to the empty case.
            return;
        }
        // The dialog has already closed on the click, so the user must reopen it to retry.
        Toast.makeText(this.activity.getApplicationContext(), 
            "Please input correct web address", Toast.LENGTH_SHORT).show();
    }
}
