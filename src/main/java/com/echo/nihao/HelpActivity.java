/*
 * Shows the help_main layout under an ActionBar with the back_color background and an up arrow.
 * The hardware back key and the ActionBar home item both go through back(), which finishes the
 * activity and plays the zoomin and out_to_right transition.
 */
package com.echo.nihao;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

/**
 * 帮助界面
 */
public class HelpActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_main);
		// 自定义ActionBar
		ActionBar actionBar = getActionBar();
		// getActionBar() returns null when the window has no action bar, so styling is skipped
		// then.
		if (actionBar != null) {
			actionBar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.back_color));
			actionBar.setDisplayShowHomeEnabled(true);// 是否显示应用图标
			actionBar.setHomeButtonEnabled(true);// 设置图标是否可以点击
			actionBar.setDisplayHomeAsUpEnabled(true);// 图标是否显示回退箭头
			actionBar.show();
		}
	}

	// 返回按钮的处理
	@Override
	public boolean onKeyDown(int _keyCode, KeyEvent _event) {
		if (_keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			// Returning true consumes the key, so the default back handling does not run after
			// back().
			return true;
		}
		return super.onKeyDown(_keyCode, _event);
	}

	// 顶部 回退按钮 监听
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			back();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void back() {
		this.finish();
		// Called right after finish() so the given animations apply to this exit.
		this.overridePendingTransition(R.anim.zoomin, R.anim.out_to_right);
	}
}
