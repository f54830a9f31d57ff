/*
 * Dialog button handler that closes its dialog by cancelling it and leaves BakActivity as it is.
 */
package com.echo.nihao;

import android.content.DialogInterface;

class BakDialogCancelListener
        implements DialogInterface.OnClickListener {

    final BakActivity activity;

    BakDialogCancelListener(BakActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
