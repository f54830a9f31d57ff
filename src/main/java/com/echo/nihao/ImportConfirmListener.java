/*
 * Yes button of the import prompt; it reaches BakActivity through its parent ImportClickListener
 * and calls pickVcfFile.
 */
package com.echo.nihao;

import android.content.DialogInterface;

class ImportConfirmListener
        implements DialogInterface.OnClickListener {

    final ImportClickListener parent;

    ImportConfirmListener(ImportClickListener importClick) {
        parent = importClick;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.pickVcfFile();
    }
}
