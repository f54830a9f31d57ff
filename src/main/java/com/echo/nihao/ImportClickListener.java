/*
 * Asks before importing a vCard. A click opens a dialog that cannot be cancelled: Yes goes to
 * ImportConfirmListener, which opens BakActivity's vcf picker, and No goes to
 * ImportCancelListener.
 */
package com.echo.nihao;

import android.app.AlertDialog;
import android.view.View;

class ImportClickListener
        implements View.OnClickListener {

    final BakActivity activity;

    ImportClickListener(BakActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity.activityRef);
        // setCancelable(false) means the back key cannot dismiss the dialog, so one of the two
        // buttons must be chosen.
        dialogBuilder.setTitle(this.activity.getResources().getString(R.string.import_title)).setMessage(this.activity.getResources().getString(R.string.import_vcard_text)).setCancelable(false).setPositiveButton(this.activity.getResources().getString(R.string.yes), new ImportConfirmListener(this)).setNegativeButton(this.activity.getResources().getString(R.string.no), new ImportCancelListener(this));
        dialogBuilder.create().show();
    }
}
