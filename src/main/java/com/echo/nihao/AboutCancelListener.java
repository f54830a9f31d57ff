/*
 * Dialog button handler that cancels its dialog on a click, whatever button index it receives.
 */
package com.echo.nihao;

import android.content.DialogInterface;

class AboutCancelListener implements DialogInterface.OnClickListener {
	final AboutActivity activity;

	AboutCancelListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.cancel();
	}
}
