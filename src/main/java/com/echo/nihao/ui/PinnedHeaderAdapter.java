package com.echo.nihao.ui;

import android.view.View;

/**
 * The adapter of a NiHaoListView: tells where the pinned header shows and fills it.
 */
public interface PinnedHeaderAdapter {
	/**
	 * @return 0 hides the header, 1 pins it at the top, -1 pins it at the bottom
	 */
	int getHeaderState(int position);

	void setHeaderAlpha(View header, int section, int alpha);
}
