package com.echo.nihao;

import android.os.AsyncTask;

/**
 * Title: 滑出过程
 */
class SlideAnimTask extends AsyncTask {

	final MainActivity activity;

	SlideAnimTask(MainActivity activity) {
		super();
		this.activity = activity;

	}

	// 动画执行
	protected Integer animateMargin(Integer... step) {
		// The margin moves by step[0] every 10 ms and is clamped to the range minMargin to 0. For
		// example, starting at -50 with a step of 20, it publishes -30 and -10, then returns 0.
		int margin = activity.contentParams.leftMargin;
		while (true) {
			margin += step[0];
			// 滑动过程的状态判断

			if (margin > 0) {

				return 0;
			} else if (margin < activity.minMargin) {

				return activity.minMargin;
			}

			// Published values are applied on the UI thread in onProgressUpdate.
			publishProgress(new Integer[] { margin });

			// 每步间隔10毫秒
			try {
				// An interrupt is ignored and the loop keeps stepping.
				Thread.sleep(10);
			} catch (InterruptedException e) {

			}

		}

	}

	protected void setMargin(Integer margin) {
		activity.contentParams.leftMargin = margin;
		activity.contentView.setLayoutParams(activity.contentParams);
	}

	protected void applyMargin(Integer... margins) {
		activity.contentParams.leftMargin = margins[0];
		activity.contentView.setLayoutParams(activity.contentParams);
	}

	@Override
	protected Object doInBackground(Object[] params) {

		return animateMargin((Integer) params[0]);
	}

	@Override
	protected void onPostExecute(Object result) {

		setMargin((Integer) result);
	}

	@Override
	protected void onProgressUpdate(Object[] values) {
		applyMargin((Integer[]) values);
	}

}
