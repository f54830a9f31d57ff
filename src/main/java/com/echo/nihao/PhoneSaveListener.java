/*
 * Saves the number typed in the dialog as the user's own phone. A number that matches
 * NetUtil.PHONE_PATTERN is stored under key myphone in nihao_config and copied into the phone_text
 * view. Any other input shows a toast and dismisses the dialog without saving. Any exception ends
 * in a generic error toast.
 */
package com.echo.nihao;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.echo.nihao.util.NetUtil;
import com.echo.nihao.util.PrefsHelper;

class PhoneSaveListener implements DialogInterface.OnClickListener {
	final AboutActivity activity;
	final EditText input;

	PhoneSaveListener(AboutActivity activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {

		// 保存电话号码
		try {
			String phoneNumber = input.getText().toString();
			// Only the pattern decides validity, so an empty string is saved only if PHONE_PATTERN
			// accepts it.
			if (NetUtil.matches(NetUtil.PHONE_PATTERN, phoneNumber)) {

				// 保存修改后的号码
				PrefsHelper.putPreferences(activity.activityRef, "nihao_config", "myphone", phoneNumber);

				// 成功提示
				Toast.makeText(activity.activityRef, activity.getString(R.string.sucess), Toast.LENGTH_SHORT).show();
				((TextView) activity.activityRef.findViewById(R.id.phone_text)).setText(phoneNumber);
			} else {
				// 号码不正确
				Toast.makeText(activity.activityRef, activity.getString(R.string.incrrect_phone), Toast.LENGTH_LONG).show();

				// 取消对话框
				dialogInterface.dismiss();
			}
		} catch (Exception e) {

			// 出了一个未知错误
			Toast.makeText(activity.activityRef, activity.getString(R.string.unknown_error), Toast.LENGTH_LONG).show();
		}
	}
}
