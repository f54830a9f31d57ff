package com.echo.nihao;

import android.content.Context;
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
		InputMethodManager imm = (InputMethodManager) owner.appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The clicked view's window token is enough to hide the keyboard for this window.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * ClearSearchClickListener construct
	 * 
	 * @param owner MainActivity
	 * @param searchText EditText searchText
	 * @param clearLayout LinearLayout clearLayout
	 */
	ClearSearchClickListener(MainActivity owner, EditText searchText, LinearLayout clearLayout) {
		this.owner = owner;
		this.searchText = searchText;
		this.clearLayout = clearLayout;
	}
	
	final MainActivity owner;
	final EditText searchText;
	final LinearLayout clearLayout;
}
