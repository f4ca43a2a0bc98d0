/*
 * Cancel handler for the web address dialog that does nothing itself; AlertDialog closes on any
 * button click.
 */
package com.welridor.views;

import android.content.DialogInterface;

final class CancelClickListener2 implements DialogInterface.OnClickListener {
	final SelectItemCreateGestureActivity activity;

	CancelClickListener2(SelectItemCreateGestureActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
