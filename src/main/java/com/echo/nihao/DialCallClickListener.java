/*
 * Dials the number typed into DialActivity.dialText after a short vibration, or shows a no-number
 * toast when the field is empty.
 */
package com.echo.nihao;

import android.view.View;
import android.widget.Toast;

import com.echo.nihao.util.NetUtil;

class DialCallClickListener implements View.OnClickListener {
    final DialActivity activity;

    DialCallClickListener(DialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NetUtil.vibrate(activity.self, 35L);

        CharSequence textString = activity.dialText.getText();
        // A null or zero-length text skips NetUtil.call, so an empty field never starts a call.
        if (textString != null && textString.length() > 0) {
            NetUtil.call(activity.self, String.valueOf(textString));
        } else {
            // 提示未输入号码
            Toast.makeText(activity.self, activity.getResources().getString(R.string.no_record), Toast.LENGTH_SHORT).show();
        }
    }
}
