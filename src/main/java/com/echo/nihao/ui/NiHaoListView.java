package com.echo.nihao.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView that draws a pinned header over its rows, at the top or the bottom as its
 * PinnedHeaderAdapter says.
 */
public class NiHaoListView extends ListView {
	private View headerView;
	private boolean headerVisible = false;

	public NiHaoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPinnedHeaderView(View view) {
		headerView = view;
		requestLayout();
	}

	/**
	 * Called from the adapter's onScroll with the first visible position.
	 */
	public void updatePinnedHeader(int firstVisible) {
		if (headerView == null) {
			return;
		}
		PinnedHeaderAdapter adapter = (PinnedHeaderAdapter) getAdapter();
		int state = adapter.getHeaderState(firstVisible);
		headerVisible = state != 0;
		if (headerVisible) {
			adapter.setHeaderAlpha(headerView, firstVisible, 255);
			headerView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
			int height = headerView.getMeasuredHeight();
			int top = state == 1 ? 0 : getHeight() - height;
			headerView.layout(0, top, getWidth(), top + height);
		}
		invalidate();
	}

	/**
	 * @return whether the pinned header shows now
	 */
	public boolean getVisibleStatus() {
		return headerVisible;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible) {
			drawChild(canvas, headerView, getDrawingTime());
		}
	}
}
