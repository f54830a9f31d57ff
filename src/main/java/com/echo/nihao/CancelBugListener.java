/*
 * Cancels the dialog whose button was clicked, and keeps the AboutActivity passed in at
 * construction.
 */
package com.echo.nihao;

import android.content.DialogInterface;

class CancelBugListener implements DialogInterface.OnClickListener {
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

	/**
	 * CancelBugListener construct
	 * 
	 */
	CancelBugListener(AboutActivity activity) {
		this.activity = activity;
	}

	final AboutActivity activity;
}
