/*
 * Dialog button handler whose click just cancels the dialog, closing it with no other action.
 */
package com.echo.nihao;

import android.content.DialogInterface;

class BakAlertCancelListener
        implements DialogInterface.OnClickListener {

    final BakActivity activity;

    BakAlertCancelListener(BakActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
