package com.echo.nihao;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

class ClearSearchClickListener implements View.OnClickListener {

	@Override
	public void onClick(View view) {
		// Clearing the text fires PhoneSearchWatcher, which filters with an empty query and hides
		// the clear layout.
		searchText.setText("");
		searchText.clearFocus();
		clearLayout.setVisibility(View.INVISIBLE);
		InputMethodManager imm = (InputMethodManager) owner.appContext.getSystemService("input_method");
		// The clicked view's window token is enough to hide the keyboard for this window.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * ClearSearchClickListener construct
	 * 
	 * @param m MainActivity
	 * @param s EditText searchText
	 * @param l LinearLayout clearLayout
	 */
	ClearSearchClickListener(MainActivity m, EditText s, LinearLayout l) {
		owner = m;
		searchText = s;
		clearLayout = l;
	}
	
	final MainActivity owner;
	final EditText searchText;
	final LinearLayout clearLayout;
}
