/*
 * Closes BakActivity from a dialog button; overridePendingTransition runs right after finish so
 * that zoomin and out_to_right replace the default exit.
 */
package com.echo.nihao;

import android.content.DialogInterface;

class BakFinishListener
        implements DialogInterface.OnClickListener {

    final BakActivity activity;

    BakFinishListener(BakActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
        activity.overridePendingTransition(R.anim.zoomin, R.anim.out_to_right);
    }
}
