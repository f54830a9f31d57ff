package com.echo.nihao;

import android.view.View;

/**
 * Title: 固定标题单击事件
 */
class PinnedHeaderClickListener implements View.OnClickListener {

	final ContactListAdapter adapter;

	PinnedHeaderClickListener(ContactListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		// This uses the same rule as a row tap on the header: close only when the margin is left
		// of menuWidth.
		if (adapter.activity.contentParams.leftMargin < adapter.activity.menuWidth) {
			adapter.activity.animateClose();
		}
	}

}
