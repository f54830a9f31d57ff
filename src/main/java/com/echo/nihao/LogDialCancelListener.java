/*
 * Handles the No button of the call log's dial prompt: it cancels the dialog and starts no call.
 */
package com.echo.nihao;

import android.content.DialogInterface;

class LogDialCancelListener
        implements DialogInterface.OnClickListener {

    final ContactLogItemClickListener parent;

    LogDialCancelListener(ContactLogItemClickListener itemClick) {
        parent = itemClick;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No closes the dial prompt without calling.
        dialog.cancel();
    }
}
