package com.echo.nihao;

import android.content.DialogInterface;

class LogDeleteCancelListener
        implements DialogInterface.OnClickListener {

    final ContactLogItemClickListener parent;

    LogDeleteCancelListener(ContactLogItemClickListener activity) {
        parent = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No closes the dial prompt without calling.
        dialog.cancel();
    }
}
