/*
 * Publishes the status typed in the dialog for the given phone number. Blank or whitespace-only
 * input only gets a toast. Otherwise an insert request is sent with the status and the client id
 * from NetUtil.getClientId. Only when the reply's code equals the string "200" is the status saved
 * locally under nihao_data, shown in status_text and confirmed with a message. Any exception,
 * including a failed request, ends in a network-failure toast.
 */
package com.echo.nihao;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.echo.nihao.util.EmojiSpanHelper;
import com.echo.nihao.util.NetUtil;
import com.echo.nihao.util.PrefsHelper;

class StatusSaveListener implements DialogInterface.OnClickListener {
	final AboutActivity activity;
	final EditText input;
	final String phone;

	StatusSaveListener(AboutActivity activity, EditText input, String phone) {
		this.activity = activity;
		this.input = input;
		this.phone = phone;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {

		// 保存状态信息
		try {
			String status = input.getText().toString();
			if (status == null || status.trim().equals("")) {
				Toast.makeText(activity.activityRef, "状态为空，不会保存", Toast.LENGTH_LONG).show();
			} else {

				// 发送服务器
				JSONObject result = NetUtil.requestJson(activity.activityRef, phone, "type", "insert", "a", status, "i", NetUtil.getClientId(activity.activityRef));

				if (!"200".equals(result.get("code"))) {
					Toast.makeText(activity.activityRef, "链接问题，请联网或稍后再试", Toast.LENGTH_LONG).show();
				} else {

					// 保存到本地
					PrefsHelper.putPreferences(activity.activityRef, "nihao_data", phone, status);
					((TextView) activity.findViewById(R.id.status_text)).setText(EmojiSpanHelper.applyEmojiSpans(status, activity.activityRef));
					NetUtil.showMessage(activity.activityRef, "[你好]", "保存状态成功~");
				}
			}
		} catch (Exception e) {

			// 保存出错
			Toast.makeText(activity.activityRef, "设置失败！请检查网络情况", Toast.LENGTH_LONG).show();
		}
	}
}
