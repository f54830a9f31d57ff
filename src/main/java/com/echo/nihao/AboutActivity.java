/*
 * The about screen routes every tappable entry through one onClick dispatcher, keyed by view id.
 * onCreate registers nine views with it, fills in the saved phone number and status, and starts a
 * TextLoadTask for that phone. The phone saved under "myphone" in "nihao_config" is shared state:
 * the status dialog refuses to open without it, and the status is read from "nihao_data" using
 * that phone as the key. Dialog buttons are handled by separate listener objects that receive this
 * activity, while the back key and the ActionBar home item both finish with the same exit
 * animation.
 */
package com.echo.nihao;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.echo.nihao.util.EmojiSpanHelper;
import com.echo.nihao.util.PrefsHelper;

/**
 * 关于界面
 */
public class AboutActivity extends Activity implements View.OnClickListener {

	/**
	 * Assigned in onCreate and used as the Context for toasts and preference reads, so it is null
	 * until onCreate has run.
	 */
	AboutActivity activityRef;

	@Override
	public void onClick(View view) {
		// Each case matches one of the views registered in onCreate; any other id reaches default
		// and does nothing.
		switch (view.getId()) {
		case R.id.about_version:
			Toast.makeText(
					activityRef,
					"ver : " + getResources().getString(R.string.vername),
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.about_author_to:
			// Because the dialog is not cancelable, it closes only through its two buttons, whose
			// work is done by the listener objects passed in.
			AlertDialog.Builder authorBuilder = new AlertDialog.Builder(this);
			authorBuilder
					.setMessage(getResources().getString(R.string.wel_connet_author))
					.setCancelable(false)
					.setPositiveButton(getResources().getString(R.string.yes),
							new AuthorMailListener(this))
					.setNegativeButton(getResources().getString(R.string.no),
							new AboutCancelListener(this));
			AlertDialog alertAuthor = authorBuilder.create();
			alertAuthor.show();
			break;
		case R.id.about_bug_to:
			AlertDialog.Builder bugBuilder = new AlertDialog.Builder(this);
			bugBuilder
					.setTitle(getResources().getString(R.string.wel_nihao))
					.setMessage(
							getResources().getString(R.string.wel_nihao_text))
					.setCancelable(false)
					.setPositiveButton(getResources().getString(R.string.yes),
							new FeedbackMailListener(this))
					.setNegativeButton(getResources().getString(R.string.no),
							new CancelBugListener(this));
			AlertDialog alert = bugBuilder.create();
			alert.show();
			break;
		case R.id.bak_enter:
			Intent intent = new Intent(this, BakActivity.class);
			startActivity(intent);
			this.overridePendingTransition(R.anim.in_from_right,
					R.anim.zoomout);
			break;
		case R.id.app_enter:
			// startActivity throws when no installed app can handle ACTION_VIEW for the link; the
			// catch turns that into a toast instead of a crash.
			try {
				Intent homeIntent = new Intent();
				homeIntent.setAction(Intent.ACTION_VIEW);
				Uri homeUri = Uri.parse("http://www.app-home.example");
				homeIntent.setData(homeUri);
				startActivity(homeIntent);
				this.overridePendingTransition(R.anim.in_from_right,
						R.anim.zoomout);
			} catch (Exception e) {
				Toast.makeText(activityRef,
						getString(R.string.pls_check_browser), Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.help_button:
			Intent helpIntent = new Intent(this, HelpActivity.class);
			startActivity(helpIntent);
			this.overridePendingTransition(R.anim.in_from_right,
					R.anim.zoomout);
			break;
		case R.id.status_enter:
			String phone = PrefsHelper.getPreference(activityRef, "myphone",
					"nihao_config");
			// An empty stored phone counts as not set, so only a toast is shown and no status
			// dialog opens.
			if (phone.equals("")) {
				Toast.makeText(activityRef, getString(R.string.plz_set_phone),
						Toast.LENGTH_SHORT).show();
			} else {
				AlertDialog.Builder statusBuilder = new AlertDialog.Builder(
						this);
				final EditText etStatus = new EditText(this);
				// LengthFilter(20) rejects typed or pasted characters beyond 20, so the saved
				// status is at most 20 chars long.
				InputFilter[] filter = { new InputFilter.LengthFilter(20)};
				etStatus.setFilters(filter);
				statusBuilder
						.setTitle(getResources().getString(R.string.edit_status))
						.setCancelable(false)
						.setView(etStatus)
						.setMessage("限制10个字及以内\n支持emoji表情\n应用会滚动展示你的状态")
						.setPositiveButton(
								getResources().getString(R.string.save),
								new StatusSaveListener(this, etStatus, phone))
						.setNegativeButton(
								getResources().getString(R.string.cancel),
								new AboutDialogCancelListener(this));
				AlertDialog alertStatus = statusBuilder.create();
				alertStatus.show();
			}
			break;
		case R.id.phone_enter:
			AlertDialog.Builder phoneBuilder = new AlertDialog.Builder(this);
			final EditText etPhone = new EditText(this);
			// TYPE_CLASS_PHONE only selects the phone keypad; the entered text is not checked here
			// before PhoneSaveListener receives the field.
			etPhone.setInputType(InputType.TYPE_CLASS_PHONE);
			phoneBuilder
					.setTitle(getResources().getString(R.string.edit_phone))
					.setCancelable(false)
					.setView(etPhone)
					.setMessage("\n本机号码:")
					.setPositiveButton(
							getResources().getString(R.string.save),
							new PhoneSaveListener(this, etPhone))
					.setNegativeButton(
							getResources().getString(R.string.cancel),
							new AboutCloseListener(this));
			AlertDialog alertPhone = phoneBuilder.create();
			alertPhone.show();
			break;
		case R.id.app_share_enter:
			try {
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/*");
				shareIntent.putExtra(Intent.EXTRA_TITLE, "你好");
				shareIntent.putExtra(
						Intent.EXTRA_TEXT,
						"我在使用【你好】,极简风格的联系人辅助软件, 具备轻社交功能。推荐你也使用:\n"+getString(R.string.share_url_short));
				// FLAG_ACTIVITY_NEW_TASK is set on the inner intent; the chooser built around it
				// is what actually gets started.
				shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Intent.createChooser(shareIntent, getResources()
							.getString(R.string.h_share)));
				this.overridePendingTransition(R.anim.in_from_bottom, R.anim.zoomout);
			} catch (Exception ex) {
				Toast.makeText(this,
						getResources().getString(R.string.wel_nihao_check_share),
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_main);
		// 自定义ActionBar
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.back_color));
			actionBar.setDisplayShowHomeEnabled(true);// 是否显示应用图标
			actionBar.setHomeButtonEnabled(true);// 设置图标是否可以点击
			actionBar.setDisplayHomeAsUpEnabled(true);// 图标是否显示回退箭头
			actionBar.show();
		}
		activityRef = this;
		findViewById(R.id.about_bug_to).setOnClickListener(this);
		findViewById(R.id.about_version).setOnClickListener(this);
		findViewById(R.id.about_author_to).setOnClickListener(this);
		findViewById(R.id.bak_enter).setOnClickListener(this);
		findViewById(R.id.app_enter).setOnClickListener(this);
		findViewById(R.id.help_button).setOnClickListener(this);
		findViewById(R.id.status_enter).setOnClickListener(this);
		findViewById(R.id.phone_enter).setOnClickListener(this);
		findViewById(R.id.app_share_enter).setOnClickListener(this);
		String nihaoPhone = PrefsHelper.getPreference(activityRef, "myphone",
				"nihao_config");
		// Phone and status views are filled only when a phone is saved; otherwise they keep their
		// layout contents and no TextLoadTask starts.
		if (!"".equals(nihaoPhone)) {
			((TextView) findViewById(R.id.phone_text)).setText(nihaoPhone);
			TextView statusText = (TextView) findViewById(R.id.status_text);
			final String status = PrefsHelper.getPreference(activityRef,
					nihaoPhone, "nihao_data");
			if (!"".equals(status)) {
				statusText.setText(EmojiSpanHelper.applyEmojiSpans(status, activityRef));
			}
			// The cached status, if any, is already on screen before the task starts, and the task
			// gets the same view and phone.
			new TextLoadTask(this, statusText, nihaoPhone).execute();
		}
		// 严格模式，可以检测系统的IO及网络等问题
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build());
		// The thread policy above only logs, but penaltyDeath here kills the process when a leaked
		// SQLite object is detected. Both policies are set at the end of onCreate, so they apply
		// only to work done after this point.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
				.build());
	}

	// 返回按钮的处理
	@Override
	public boolean onKeyDown(int _keyCode, KeyEvent _event) {
		boolean result;

		// Handle the input
		if (_keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			// overridePendingTransition must follow finish so that these animations replace the
			// default exit transition.
			this.overridePendingTransition(R.anim.zoomin, R.anim.out_to_bottom);
			result = true;
		} else {
			result = super.onKeyDown(_keyCode, _event);
		}

		return result;
	}

	// 顶部 回退按钮 监听
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// result starts true so the home item counts as handled; other items take the superclass
		// result.
		boolean result = true;
		switch (item.getItemId()) {
		// 点击图标回退
		case android.R.id.home:
			this.finish();
			this.overridePendingTransition(R.anim.zoomin, R.anim.out_to_bottom);
			break;

		default:
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;
	}

}
