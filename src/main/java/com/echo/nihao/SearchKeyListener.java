/*
 * Echoes the trimmed search text in a long toast when Enter is pressed. Returning false leaves
 * every key, Enter included, for the EditText to handle as usual.
 */
package com.echo.nihao;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class SearchKeyListener implements View.OnKeyListener {

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			Toast.makeText(owner,searchText.getText().toString().trim(),Toast.LENGTH_LONG).show();
		}
		return false;
	}

	/**
	 * SearchKeyListener construct
	 */
	SearchKeyListener(MainActivity owner,EditText searchText) {
		this.owner = owner;
		this.searchText = searchText;
	}
	
	final EditText searchText;
	final MainActivity owner;
}
