/*
 * Dialog button handler for the about screen that cancels the dialog on a click, ignoring which
 * button index was pressed.
 */
package com.echo.nihao;

import android.content.DialogInterface;

class AboutDialogCancelListener implements DialogInterface.OnClickListener {
	final AboutActivity activity;

	AboutDialogCancelListener(AboutActivity activity) {
		this.activity = activity;
	}

	// 关闭对话框
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.cancel();
	}
}
