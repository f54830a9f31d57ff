/*
 * Shows a dial pad screen. A GridView takes its keys from DialKeypadAdapter, and
 * DialKeyClickListener handles taps on them. The call image hands off to DialCallClickListener.
 * The delete image trims or clears dialText through this activity's own click and long-click
 * handlers. The back key and the action bar home item both finish the screen with a zoom-in and
 * slide-out-to-bottom transition. onCreate hides the action bar and records the screen size.
 */
package com.echo.nihao;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

public class DialActivity extends Activity implements View.OnClickListener, View.OnLongClickListener {
	/**
	 * Twelve key labels in keypad reading order: 1 to 9, then *, 0 and #.
	 */
	static String[] dialKeys = { "1", "2", "3", "4", "5", "6", "7", "8", "9","*", "0", "#" };
	TextView dialText;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dial_del:
			String number = String.valueOf(dialText.getText());
			synchronized (dialText) {
				// A short press removes only the last character, and one character or none leaves
				// the field empty. For example, "123" becomes "12", and "1" becomes "".
				if (number.length() > 1) {
					number = number.substring(0,number.length() - 1);
					dialText.setText(number);
				} else {
					dialText.setText("");
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		self = this;
		setContentView(R.layout.dial_main);

		ActionBar actionBar = getActionBar();
		// getActionBar may return null, depending on the window's theme, so it is checked before
		// hiding.
		if (actionBar != null) actionBar.hide();
		
		dialText = (TextView) findViewById(R.id.dial_text);
		dialText.getPaint().setFakeBoldText(true);
		
		GridView dial_gv = (GridView) findViewById(R.id.grid);
		ImageView dial_call = (ImageView) findViewById(R.id.dial_img);
		dial_call.setOnClickListener(new DialCallClickListener(this));
		ImageView dial_del = (ImageView) findViewById(R.id.dial_del);
		dial_del.setOnClickListener(this);
		dial_del.setOnLongClickListener(this);
		
		dial_gv.setAdapter(new DialKeypadAdapter(this,this));
		dial_gv.setOnItemClickListener(new DialKeyClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			// Setting the transition right after finish makes the closing animation replace the
			// default one.
			overridePendingTransition(R.anim.zoomin, R.anim.out_to_bottom);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.dial_del:
			synchronized (dialText) {
				// A long press on delete wipes the whole number at once.
				dialText.setText("");
			}
			break;

		default:
			break;
		}
		// Returning true consumes the long press, so no click follows and there is no extra
		// single-character delete.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
	        case android.R.id.home:
	        	finish();
	        	overridePendingTransition(R.anim.zoomin, R.anim.out_to_bottom);
	            return true;
	    }
		return super.onOptionsItemSelected(item);
	}
	
	private int screenWidth;
	private int screenHeight;
	DialActivity self;

}
