/*
 * Handles a tap on a contact row: it may close the side panel, then shows the tapped contact in
 * the content area. The phone numbers come from activity.queryPhoneNumbers. The first number's
 * locally saved status is shown at once, and a StatusLoadTask then refreshes both status views in
 * the background. The adapter's selected position and current contact are updated, so the row
 * highlight and the pinned header follow the tap. The photo is read from the contacts provider,
 * using the contact's label as the contact id.
 */
package com.echo.nihao;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.echo.nihao.model.ItemInfo;
import com.echo.nihao.util.EmojiSpanHelper;
import com.echo.nihao.util.NetUtil;
import com.echo.nihao.util.PrefsHelper;
import com.readystatesoftware.viewbadger.BadgeView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Title: 联系人单击处理监听器
 */
class ContactClickListener implements AdapterView.OnItemClickListener {

	final MainActivity activity;
	final Spinner phoneSpinner;
	final BadgeView countView;

	ContactClickListener(MainActivity activity, Spinner phoneSpinner, BadgeView countView) {
		this.activity = activity;
		this.phoneSpinner = phoneSpinner;
		this.countView = countView;
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int index, long l) {
		// 单击联系人处理
		if (activity.listView.getVisibleStatus()) {
			// 获取单击item在父view的位置
			int selectedY = (view.getBottom() + view.getTop()) / 2;

			// 单击悬浮标题处
			if (selectedY >= activity.pinnedHeader.getTop() && selectedY <= activity.pinnedHeader.getBottom()) {
				// A tap on the pinned header only closes the panel, and only when the margin is
				// left of menuWidth. It returns before the selected contact changes.
				if (activity.contentParams.leftMargin < activity.menuWidth) {
					activity.animateClose();
				}
				return;
			}
		}

		// 未指定输入法状态时，隐藏输入法
		if (activity.getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
			InputMethodManager imm = (InputMethodManager) activity.appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}

		// A tap on an ordinary row closes the panel under the same margin rule as the pinned
		// header tap, but then goes on to select the contact.
		if (activity.contentParams.leftMargin < activity.menuWidth) {
			activity.animateClose();
		}

		// 当前单击的联系人
		ItemInfo currentContact = null;

		// 通知adapter数据更新
		MainActivity.contactAdapter.notifyDataSetChanged();

		// 获取当前被单击联系人
		currentContact = (ItemInfo) adapterView.getItemAtPosition(index);

		// 获取内容区的view实例
		TextView nameText = (TextView) activity.contentView.findViewById(R.id.content_name);
		TextView statusText = (TextView) activity.contentView.findViewById(com.echo.nihao.R.id.pFlipperText1);
		TextView statusText2 = (TextView) activity.contentView.findViewById(com.echo.nihao.R.id.pFlipperText2);

		// 清除原有显示的状态信息
		statusText.setText("");
		// Both status views are cleared before anything else, so a contact without numbers, or a
		// null item, never shows the previous contact's status.
		statusText2.setText("");

		// A null item leaves the name, buttons and photo as they were; only the status views have
		// been cleared.
		if (currentContact != null) {
			// 设置当前正在操作的联系人
			MainActivity.contactAdapter.setSelectedPosition(index);
			// The selection is recorded before the numbers are queried, so the adapter's getView
			// and setHeaderAlpha see the new row on their next pass.
			MainActivity.contactAdapter.setCurrentContact(currentContact);

			List<String> phones = activity.queryPhoneNumbers(currentContact.getLabel(), 0);
			int count = phones.size();

			if (count == 0) {

				// 没有号码不显示
				phoneSpinner.setVisibility(View.INVISIBLE);

				// 清除数据
				phoneSpinner.setAdapter(new ArrayAdapter<String>(activity.appContext, android.R.layout.simple_spinner_item, new ArrayList<String>()));

				// 更新号码数量显示
				countView.setText("" + count);
				// The badge text is set to "0" before it is hidden, so the next contact with
				// numbers parses 0 below and increments by its full count.
				countView.hide();
			} else {

				// 获取号码列表的第一条
				String phone = NetUtil.formatPhone(phones.get(0));

				// 先显示本地保存的对应号码状态
				String preStatus = PrefsHelper.getPreference(activity.appContext, phone, "nihao_data");
				// Both views get the same locally saved status, from the same preference lookup
				// that StatusLoadTask falls back to when the server gives no data.
				statusText.setText(EmojiSpanHelper.applyEmojiSpans(preStatus, activity.appContext));
				statusText2.setText(EmojiSpanHelper.applyEmojiSpans(preStatus, activity.appContext));

				// 获取对应号码的状态信息
				StatusLoadTask statusTask = new StatusLoadTask(activity, statusText, statusText2, phone);
				// The task overwrites both views only when it gets a non-empty status, so the
				// saved text shown above stays if nothing comes back.
				statusTask.execute();

				// 显示号码数据
				phoneSpinner.setVisibility(View.VISIBLE);
				// The spinner lists every number as returned, while the status lookup used only
				// the formatted first number.
				ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(activity.appContext, android.R.layout.simple_spinner_item, phones);
				spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				phoneSpinner.setAdapter(spinnerAdapter);

				// 更新显示状态
				countView.show();
				// Text that does not parse as an integer, such as an empty badge, is treated as 0.
				int currentNum = 0;
				try {
					currentNum = Integer.parseInt(countView.getText().toString());
				} catch (NumberFormatException e) {
				}

				// show() has already run, so this branch is taken only when an ancestor is hidden
				// (isShown also checks ancestors), and then the text is not adjusted.
				if (!countView.isShown()) {
					countView.show();
				} else {
					// The badge is moved by the difference rather than set directly. For example,
					// text "2" with count 3 calls increment(1), and text "3" with count 1 calls
					// decrement(2).
					if (count - currentNum > 0) {
						countView.increment(count - currentNum);
					} else if (count - currentNum < 0) {
						countView.decrement(currentNum - count);
					}
				}
			}

			// 设置联系人显示
			nameText.setText(currentContact.getSpec());
			nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			nameText.getPaint().setFakeBoldText(true);

			// 设置右上角编辑，删除功能按钮显示
			ImageView deleteButton = (ImageView) activity.contentView.findViewById(R.id.content_del);
			ImageView editButton = (ImageView) activity.contentView.findViewById(R.id.content_edit);
			// The edit and delete buttons are shown again because DeleteContactListener hides them
			// after a contact is removed.
			if (deleteButton.getVisibility() == View.INVISIBLE) {
				deleteButton.setVisibility(View.VISIBLE);
			}
			if (editButton.getVisibility() == View.INVISIBLE) {
				editButton.setVisibility(View.VISIBLE);
			}

			ImageView photoView = (ImageView) activity.contentView.findViewById(R.id.contact_photo);
			// A contact that already has an icon goes straight to decoding; a contact without one
			// falls back to the bundled placeholder when the provider returns no stream.
			if (currentContact.getIcon() != null) {
				// The label must parse as a long contact id; otherwise NumberFormatException
				// propagates out of onItemClick. The third argument asks the provider for the
				// high-resolution photo when one exists.
				Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(currentContact.getLabel()));
				InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(activity.getContentResolver(), uri, true);
				Bitmap bm = BitmapFactory.decodeStream(input);
				NetUtil.close(input);
				photoView.setImageBitmap(bm);
			} else {
				Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(currentContact.getLabel()));
				InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(activity.getContentResolver(), uri, true);
				if (input == null) {
					photoView.setImageResource(R.drawable.content_people_photo);
				} else {

					Bitmap bm = BitmapFactory.decodeStream(input);
					NetUtil.close(input);
					photoView.setImageBitmap(bm);
				}
			}
		}
	}
}
