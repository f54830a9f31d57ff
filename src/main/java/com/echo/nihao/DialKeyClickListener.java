package com.echo.nihao;

import android.view.View;
import android.widget.AdapterView;

import com.echo.nihao.util.NetUtil;

class DialKeyClickListener implements AdapterView.OnItemClickListener {
    final DialActivity activity;

    DialKeyClickListener(DialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NetUtil.vibrate(activity.self, 35L);

        // The position indexes DialActivity.dialKeys directly, so dialKeys needs an entry for each
        // of the 12 cells.
        activity.dialText.append(DialActivity.dialKeys[position]);
    }
}
