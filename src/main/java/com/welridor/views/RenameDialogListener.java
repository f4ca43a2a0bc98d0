/*
 * Dialog confirm handler that passes the typed text to HomeFragment.renameSelectedEntry, then
 * refreshes the gesture adapter.
 */
package com.welridor.views;

import android.content.DialogInterface;
import android.widget.EditText;

final class RenameDialogListener implements android.content.DialogInterface.OnClickListener {
    final HomeFragment fragment;
    final EditText editText;

    RenameDialogListener(HomeFragment fragment, EditText editText) {
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        HomeFragment.renameSelectedEntry(fragment, editText.getText().toString());
        // The refresh comes after the rename so the list redraws with the new name.
        fragment.gestureAdapter.notifyDataSetChanged();
    }
}
