/*
 * Loads one contact's avatar off the UI thread for a list row. doInBackground calls loadPhoto,
 * which reads the provider photo stream for the contact id held in the label. It stores the
 * decoded bitmap on the contact and caches a NetUtil.createAvatar version in
 * MainActivity.iconCache. Without a photo it caches a letter avatar instead. onPostExecute passes
 * the result to showPhoto on the UI thread.
 */
package com.echo.nihao;

import android.content.ContentUris;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.widget.ImageView;

import com.echo.nihao.model.ItemInfo;
import com.echo.nihao.util.NetUtil;

import java.io.InputStream;

/**
 * Title: 显示头像任务
 */
class PhotoLoadTask extends AsyncTask {

	final MainActivity activity;

	/**
	 * 联系人对应的头像显示控件
	 */
	private ImageView imageView;

	/**
	 * 联系人
	 */
	private ItemInfo contact;
	/**
	 * 位置
	 */
	private int position;

	public PhotoLoadTask(MainActivity activity, ImageView imageView, ItemInfo contact, int position) {
		this.activity = activity;
		this.imageView = imageView;
		this.contact = contact;
		this.position = position;
	}

	/**
	 * 加载联系人头像
	 */
	protected Bitmap loadPhoto(Object... params) {
		Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contact.getLabel()));
		// The two-argument form returns the thumbnail photo, or null when the contact has none.
		InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(activity.getContentResolver(), uri);
		Bitmap photo;

		if (input != null) {
			photo = BitmapFactory.decodeStream(input);
			NetUtil.close(input);
			// The raw bitmap stays on the contact, so ContactClickListener later sees a non-null
			// icon, while the cache holds the derived avatar.
			contact.setIcon(photo);

			// 添加到缓存中
			photo = NetUtil.createAvatar(contact.getIcon());
			MainActivity.iconCache.put(contact.getLabel(), photo);
		} else {
			String name = contact.getSpec();
			photo = NetUtil.createLetterAvatar((name == null || "".equals(name) ? "" : name.substring(0, 1).toUpperCase()));
			// 添加到缓存中
			MainActivity.iconCache.put(contact.getLabel(), photo);
		}
		return photo;
	}

	/**
	 * 显示头像到指定位置
	 */
	protected void showPhoto(Bitmap photo) {
		// The row's view may have been recycled while the task ran. The bitmap is applied only if
		// the tag getView set still equals this task's position; for example, a task for row 3 is
		// skipped once the view shows row 17.
		if (photo != null && imageView != null && position == Integer.parseInt(String.valueOf(imageView.getTag()))) {
			imageView.setImageBitmap(photo);
		}
	}

	@Override
	protected Object doInBackground(Object[] args) {
		return loadPhoto(args);
	}

	@Override
	protected void onPostExecute(Object result) {
		showPhoto((Bitmap) result);
	}

}
