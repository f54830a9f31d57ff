/*
 * Negative button of the vCard import prompt from ImportClickListener; it cancels the dialog, so
 * no file picker opens.
 */
package com.echo.nihao;

import android.content.DialogInterface;

class ImportCancelListener
        implements DialogInterface.OnClickListener {

    final ImportClickListener parent;

    ImportCancelListener(ImportClickListener importClick) {
        parent = importClick;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
