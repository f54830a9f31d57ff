/*
 * Filters the contact list as the search text changes. Each change clears the adapter's selection,
 * passes the new text to its filter and notifies the list. It opens the panel when more than one
 * menu width of the content is hidden. After each change, the clear layout is visible only while
 * the field holds text.
 */
package com.echo.nihao;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

class PhoneSearchWatcher implements android.text.TextWatcher {

	@Override
	public void afterTextChanged(Editable s) {
		if (searchText.getText().length() > 0) {
			clearLayout.setVisibility(View.VISIBLE);
		} else {
			clearLayout.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int after, int count) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		MainActivity.contactAdapter.setSelectedPosition(-1);
		MainActivity.contactAdapter.getFilter().filter(s);
		MainActivity.contactAdapter.notifyDataSetChanged();
		if (owner.contentParams.leftMargin < -owner.menuWidth)
			owner.animateOpen();
	}

	/**
	 * PhoneSearchWatcher construct
	 * 
	 * @see android.text.TextWatcher
	 */
	PhoneSearchWatcher(MainActivity owner, EditText searchText, LinearLayout clearLayout) {
		this.owner = owner;
		this.searchText = searchText;
		this.clearLayout = clearLayout;
	}

	final MainActivity owner;
	final EditText searchText;
	final LinearLayout clearLayout;
}
