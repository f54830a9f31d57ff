/*
 * Confirm button of the delete dialog: it removes one contact from the system contacts provider
 * and from the adapter, then resets the content area to its welcome state. The provider row is
 * found by parsing the contact's label as the contact id. An exception in the delete or in the
 * adapter updates shows a toast and returns before the content area is changed.
 */
package com.echo.nihao;

import android.content.ContentUris;
import android.content.DialogInterface;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.echo.nihao.model.ItemInfo;

import java.util.ArrayList;

// 删除用户确认对话框的事件处理，同时从系统通讯录中删除该联系人
class DeleteContactListener implements DialogInterface.OnClickListener {
	/**
	 * The selected contact wins. The current contact is used only when none is selected.
	 */
	final MainActivity activity;
	final ItemInfo currentContact;
	final ItemInfo selectedContact;

	DeleteContactListener(MainActivity activity, ItemInfo selectedContact, ItemInfo currentContact) {
		this.activity = activity;
		this.selectedContact = selectedContact;
		this.currentContact = currentContact;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		ItemInfo removedContact = selectedContact;
		if (removedContact == null) {
			removedContact = currentContact;
		}

		// When neither contact is set the click does nothing and the content area is left as it
		// was.
		if (removedContact != null) {
			// 从联系人中删除
			try {
				// A label that is not a numeric id throws NumberFormatException, which lands in
				// the catch with the check-contact toast.
				Uri deleteUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(removedContact.getLabel()));
				activity.getContentResolver().delete(deleteUri, null, null);
				// Both calls are needed: ArrayAdapter.remove works on the list the adapter was
				// built with, while removeContact also drops the contact from allItems and from
				// the current items list.
				MainActivity.contactAdapter.remove(removedContact);
				MainActivity.contactAdapter.removeContact(removedContact);
				// The selection goes back to -1, so getSelected, the pinned header and
				// getHeaderState all treat nothing as selected; invalidation makes the list
				// redraw.
				MainActivity.contactAdapter.setSelectedPosition(-1);
				MainActivity.contactAdapter.notifyDataSetInvalidated();
			} catch (Exception e) {
				Toast.makeText(activity.appContext, activity.getResources().getString(R.string.wel_nihao_check_contact), Toast.LENGTH_SHORT).show();
				return;
			}

			// 更新右侧界面显示的指定对象信息
			TextView nameText = (TextView) activity.contentView.findViewById(R.id.content_name);
			// The name goes back to the welcome text; ContactClickListener makes the hidden
			// buttons and spinner visible again on the next tap.
			nameText.setText(activity.getResources().getString(R.string.c_wel));
			ImageView deleteButton = (ImageView) activity.contentView.findViewById(R.id.content_del);
			ImageView editButton = (ImageView) activity.contentView.findViewById(R.id.content_edit);
			Spinner phoneSpinner = (Spinner) activity.contentView.findViewById(R.id.phones_spinner);

			// 设置右上角编辑，删除功能按钮不可见
			deleteButton.setVisibility(View.INVISIBLE);
			editButton.setVisibility(View.INVISIBLE);

			// 清除号码显示
			phoneSpinner.setAdapter(new ArrayAdapter<String>(activity.appContext, android.R.layout.simple_spinner_item, new ArrayList<String>()));
			phoneSpinner.setVisibility(View.INVISIBLE);

			// 隐藏号码数量提示
			if (activity.tipPopup.isShown()) {
				activity.tipPopup.hide();
			}

			// 清除联系人头像图标显示
			ImageView photoView = (ImageView) activity.contentView.findViewById(R.id.contact_photo);
			photoView.setImageResource(R.drawable.content_people_photo);
		}
	}
}
