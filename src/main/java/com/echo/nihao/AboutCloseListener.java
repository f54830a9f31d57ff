/*
 * Dialog button handler for the about screen that cancels its dialog on a click, whatever button
 * was pressed.
 */
package com.echo.nihao;

import android.content.DialogInterface;

class AboutCloseListener implements DialogInterface.OnClickListener {
	final AboutActivity activity;

	AboutCloseListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// 取消对话框
		dialogInterface.cancel();
	}
}
