/*
 * Dialog button handler for the main screen that cancels its dialog on a click, whatever button
 * index it gets.
 */
package com.echo.nihao;

import android.content.DialogInterface;

class ActivityCancelListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	ActivityCancelListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.cancel();
	}
}
