/*
 * Fetches a phone number's status text from the server off the UI thread and shows it in two text
 * views. A reply whose data field is an object supplies data.abs, which is also saved under the
 * phone in nihao_data; any other reply falls back to the saved value. An empty phone skips the
 * request and yields "".
 */
package com.echo.nihao;

import android.os.AsyncTask;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.echo.nihao.util.EmojiSpanHelper;
import com.echo.nihao.util.NetUtil;
import com.echo.nihao.util.PrefsHelper;

/**
 * Title: 状态信息获取任务类
 */
class StatusLoadTask extends AsyncTask {
	final MainActivity activity;

	/**
	 * 状态信息的两个显示控件
	 */
	private TextView statusView;
	private TextView nameView;

	// 号码
	private String phone;

	/**
	 * ContactClickListener passes its first status view as nameView and its second as statusView;
	 * both get the same text.
	 */
	public StatusLoadTask(MainActivity activity, TextView nameView, TextView statusView, String phone) {
		this.activity = activity;
		this.phone = phone;
		this.nameView = nameView;
		this.statusView = statusView;
	}

	/**
	 * 负责后台加载状态信息
	 */
	protected String loadStatus(Object... params) {
		String status = "";

		if (!"".equals(phone)) {

			JSONObject result;

			// A failed request becomes an empty JSONObject, so the saved status is used instead.
			try {
				result = NetUtil.requestJson(activity.appContext, phone, "type", "get");
			} catch (Exception e) {
				result = new JSONObject();
			}

			// A reply without a data object, including the empty object made in the catch, is
			// treated like an offline lookup.
			if (result.get("data") instanceof JSONObject) {
				// 从数据中获取数据
				status = result.getJSONObject("data").getString("abs");
				PrefsHelper.putPreferences(activity.appContext, "nihao_data", phone, status);
			} else {

				// 数据中没有，直接获取已保存的状态
				status = PrefsHelper.getPreference(activity.appContext, phone, "nihao_data");
			}
		}

		return status;
	}

	/**
	 * 用于加载完成后，显示状态到界面上
	 */
	protected void showStatus(String status) {
		// An empty status leaves the views as they are, so the saved status that
		// ContactClickListener showed first stays visible.
		if (!"".equals(status)) {
			nameView.setText(EmojiSpanHelper.applyEmojiSpans(status, activity.appContext));
			statusView.setText(EmojiSpanHelper.applyEmojiSpans(status, activity.appContext));
		}
	}

	@Override
	protected Object doInBackground(Object[] args) {
		return loadStatus(args);
	}

	@Override
	protected void onPostExecute(Object result) {
		showStatus((String) result);
	}

}
