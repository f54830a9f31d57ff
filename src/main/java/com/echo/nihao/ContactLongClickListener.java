/*
 * Handles a long press on a contact row. It vibrates briefly, then asks
 * MainActivity.queryPhoneNumbers for the contact's first non-blank number. The row's label serves
 * as the contact id, because loadContacts stores each contact's _ID there. It opens that number's
 * call log through NetUtil, or shows a short no-log toast when the contact has no usable number.
 */
package com.echo.nihao;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.echo.nihao.model.ItemInfo;
import com.echo.nihao.util.NetUtil;

import java.util.List;

class ContactLongClickListener implements
		AdapterView.OnItemLongClickListener {
	public boolean onItemLongClick(AdapterView parent, View view, int pos, long id) {
		 NetUtil.vibrate(owner.appContext, 35L);
		ItemInfo itemInfo = (ItemInfo) parent.getItemAtPosition(pos);
		// Flag 1 makes the query stop at the first usable number, so this list holds zero or one
		// entry.
		List phones = owner.queryPhoneNumbers(itemInfo.getLabel(), 1);
		if (phones.size() == 0)
			Toast.makeText(
					owner.appContext,
					owner.getResources().getString(
							R.string.no_log),
					Toast.LENGTH_SHORT).show();
		else
			NetUtil.showCallLog(owner.appContext, (String) phones.get(0));
		// Returning false reports the long press as not consumed.
		return false;
	}

	/**
	 * ContactLongClickListener construct
	 * 
	 * @see android.widget.AdapterView.OnItemLongClickListener
	 */
	ContactLongClickListener(MainActivity owner) {
		this.owner = owner;
	}
	
	final MainActivity owner;
}
