/*
 * Handles a tap on a call log row. It vibrates for 35 ms, then asks for confirmation in a dialog
 * that cannot be cancelled. Yes hands the row's map to LogDialConfirmListener, which dials its
 * number, and No goes to LogDialCancelListener.
 */
package com.echo.nihao;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.echo.nihao.util.NetUtil;

import java.util.Map;

class ContactLogItemClickListener
        implements AdapterView.OnItemClickListener {

    final ContactLogActivity activity;

    // 联系人日志点击事件
    ContactLogItemClickListener(ContactLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The map is fetched now and held by the confirm listener, so the call uses the row that
        // was tapped even if the list changes before Yes.
        final Map<String, Object> logMap = (Map<String, Object>) adapterView.getItemAtPosition(position);
        NetUtil.vibrate(activity.activityRef, 35L);

        // 拨号之前，弹出确认框
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity.activityRef);
        dialogBuilder
                .setMessage(activity.getResources().getString(R.string.log_dial)).setCancelable(false)
                .setPositiveButton(activity.getResources().getString(R.string.yes), new LogDialConfirmListener(this, logMap))
                .setNegativeButton(activity.getResources().getString(R.string.no), new LogDialCancelListener(this));
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }
}
