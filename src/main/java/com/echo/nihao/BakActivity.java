/*
 * The backup screen exports all contacts to a vCard file and imports a chosen vCard file through
 * another app. onCreate wires the backup and import buttons to BackupClickListener and
 * ImportClickListener. exportContacts writes one vCard 3.0 entry per contact into a dated file on
 * external storage, and advances the given progress bar per contact. pickVcfFile opens a chooser
 * with request code 12, and onActivityResult passes the picked file to a viewer for import. While
 * backingUp is true, the back key and the home item ask for confirmation instead of finishing.
 */
package com.echo.nihao;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import a_vcard.android.syncml.pim.vcard.ContactStruct;
import a_vcard.android.syncml.pim.vcard.VCardComposer;

/**
 * 备份界面
 */
public class BakActivity extends Activity {

	BakActivity activityRef;
	ProgressBar progressBar;
	/**
	 * Set true only inside exportContacts and cleared in its finally block, so it is false again
	 * after both success and failure.
	 */
	boolean backingUp = false; // 是否正在备份

	int pendingCount = 0;

	// 选择vcf文件，交给外部应用导入
	final void pickVcfFile() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("text/x-vcard");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		try {
			// Request code 12 is the value onActivityResult checks before it opens the picked
			// file.
			startActivityForResult(
					Intent.createChooser(intent,
							getString(R.string.select_recover)), 12);
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(this, getString(R.string.filemanager),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Returns false when the export failed part way.
	 */
	final boolean exportContacts(ProgressBar bar) {
		// When external storage is not mounted, nothing is written and the method still returns
		// true.
		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
			backingUp = true;
			Date currentTime = new Date();
			// The name takes the form nihao-bak-yyyy-MM-dd.vcf. FileOutputStream truncates an
			// existing file, so a second export on the same day replaces the first one.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			final String fileName = "nihao-bak-" + formatter.format(currentTime)
					+ ".vcf";
			File fileToWrite = new File(Environment.getExternalStorageDirectory(), fileName);
			// Try-with-resources closes the cursor and then the writer, even when an exception
			// ends the loop early.
			try (OutputStreamWriter os = new OutputStreamWriter(
						new FileOutputStream(fileToWrite), "UTF-8");
					Cursor people = getContentResolver().query(
						ContactsContract.Contacts.CONTENT_URI, null, null,
						null, "display_name COLLATE LOCALIZED ASC")) {
				if (people != null) {
					if (people.moveToFirst()) {
						// Column indexes are looked up once and reused for every row of the
						// contacts cursor.
						int idIdx = people.getColumnIndex(Contacts._ID);
						int nameIdx = people
								.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
						int countContacts = 0;
						do {
							String id = people.getString(idIdx);
							String name = people.getString(nameIdx);

							VCardComposer writer = new VCardComposer();
							ContactStruct contact = new ContactStruct();
							contact.name = name;

							// One phone query per contact id, bound through the ? placeholder. The
							// cursor is closed by hand after the loop.
							Cursor pCur = getContentResolver().query(
									Phone.CONTENT_URI, null,
									Phone.CONTACT_ID + " = ?", new String[] { id }, null);
							// A contact with no phone rows still gets a vCard that carries only
							// its name.
							if (pCur.moveToFirst()) {
								do {
									String value = pCur
											.getString(pCur
													.getColumnIndex(Phone.NUMBER));
									String type = pCur.getString(pCur
											.getColumnIndex(Phone.TYPE));
									String label = pCur
											.getString(pCur
													.getColumnIndex(Phone.LABEL));
									// A missing or non-numeric type throws here. The outer catch
									// then ends the whole export, and the task reports a failure.
									contact.addPhone(Integer.parseInt(type), value,
											label, false);
								} while (pCur.moveToNext());
							}
							pCur.close();
							os.write(writer.createVCard(contact, VCardComposer.VERSION_VCARD30_INT));
							// The newline separates one vCard from the next in the file.
							os.write("\n");
							countContacts++;
							// Progress equals the number of contacts written so far; for example,
							// the fifth contact sets it to 5.
							bar.setProgress(countContacts);
						} while (people.moveToNext());
					}
				}
			} catch (Exception ex) {
				// Any exception returns false, leaving a partly written file; finally still resets
				// backingUp before the return completes.
				return false;
			} finally {
				backingUp = false;
			}
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed pick skips the inner switch and only reaches the superclass call.
		switch (resultCode) {
		case Activity.RESULT_OK: {
			switch (requestCode) {
			case 12:
				Toast.makeText(activityRef,
						getString(R.string.select_sys_import), Toast.LENGTH_LONG)
						.show();
				Intent i = new Intent();
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.setAction(Intent.ACTION_VIEW);
				// The picked URI is opened as text/x-vcard so that another app can perform the
				// import; this screen does not parse the file.
				i.setDataAndType(data.getData(), "text/x-vcard");
				startActivity(i);
				break;
			}
			break;
		}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bak_main);
		activityRef = this;
		// 自定义ActionBar
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.back_color));
			actionBar.setDisplayShowHomeEnabled(true);// 是否显示应用图标
			actionBar.setHomeButtonEnabled(true);// 设置图标是否可以点击
			actionBar.setDisplayHomeAsUpEnabled(true);// 图标是否显示回退箭头
			actionBar.show();
		}
		// 备份和导入
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		findViewById(R.id.bak_button_do).setOnClickListener(new BackupClickListener(this));
		findViewById(R.id.recover_button_do).setOnClickListener(new ImportClickListener(this));
	}

	// 返回按钮的处理
	@Override
	public boolean onKeyDown(int _keyCode, KeyEvent _event) {
		boolean result;

		// Handle the input
		if (_keyCode == KeyEvent.KEYCODE_BACK) {
			// During an export the back key opens a non-cancelable confirmation dialog, and the
			// listeners on its buttons decide whether to leave.
			if (backingUp) {
				// 弹窗确认
				AlertDialog.Builder bakBuilder = new AlertDialog.Builder(
						activityRef);
				bakBuilder
						.setMessage(getString(R.string.bak_exit))
						.setCancelable(false)
						.setPositiveButton(
								getResources().getString(R.string.yes),
								new BakExitListener(this))
						.setNegativeButton(
								getResources().getString(R.string.no),
								new BakAlertCancelListener(this));
				AlertDialog alert = bakBuilder.create();
				alert.show();
			} else {
				this.finish();
				this.overridePendingTransition(R.anim.zoomin,
						R.anim.out_to_right);
			}
			// The back key is consumed in both branches, so the superclass never sees it.
			result = true;
		} else {
			result = super.onKeyDown(_keyCode, _event);
		}

		return result;
	}

	// 顶部 回退按钮 监听
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		// 点击图标回退
		case android.R.id.home:
			// Same guard as in onKeyDown, but the yes and no buttons use different listener
			// classes.
			if (backingUp) {
				// 弹窗确认
				AlertDialog.Builder bakBuilder = new AlertDialog.Builder(
						activityRef);
				bakBuilder
						.setMessage(getString(R.string.bak_exit))
						.setCancelable(false)
						.setPositiveButton(
								getResources().getString(R.string.yes),
								new BakFinishListener(this))
						.setNegativeButton(
								getResources().getString(R.string.no),
								new BakDialogCancelListener(this));
				AlertDialog alert = bakBuilder.create();
				alert.show();
			} else {
				this.finish();
				this.overridePendingTransition(R.anim.zoomin,
						R.anim.out_to_right);
			}
			break;

		default:
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;
	}

}
