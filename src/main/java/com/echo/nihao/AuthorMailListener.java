/*
 * Opens an email compose screen addressed to the author, with a localized subject taken from the
 * string resources.
 */
package com.echo.nihao;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

class AuthorMailListener implements DialogInterface.OnClickListener {
	final AboutActivity activity;

	AuthorMailListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// 给作者发邮件
		try {
			Intent intent = new Intent(Intent.ACTION_SENDTO);
			intent.setData(Uri.parse("mailto:author@mail.example"));
			intent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.wel_nihao_mail_title_author));
			// If no app can handle the mailto intent, startActivity throws; the catch below turns
			// that into a short toast with the check message and the address.
			activity.startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(activity.activityRef, activity.getResources().getString(R.string.wel_nihao_check) + "!\n" + "mailto:author@mail.example", Toast.LENGTH_SHORT).show();
		}

	}
}
