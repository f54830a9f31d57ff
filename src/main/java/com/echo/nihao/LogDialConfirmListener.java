/*
 * Yes button of the call log dial prompt. It dials the lNum value of the row map captured by
 * ContactLogItemClickListener, using that listener's activity.
 */
package com.echo.nihao;

import android.content.DialogInterface;

import com.echo.nihao.util.NetUtil;

import java.util.Map;

class LogDialConfirmListener
        implements DialogInterface.OnClickListener {

    final Map entry;
    final ContactLogItemClickListener parent;

    LogDialConfirmListener(ContactLogItemClickListener itemClick, Map map) {
        parent = itemClick;
        entry = map;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NetUtil.call(parent.activity.activityRef, (String) entry.get("lNum"));
    }
}
