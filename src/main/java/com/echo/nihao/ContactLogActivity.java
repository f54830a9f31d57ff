/*
 * The screen lists recent calls. onCreate fills the logs field through loadCallLog before it
 * attaches a CallLogAdapter and an item click listener, both built from this activity. loadCallLog
 * turns each call-log row into a map with keys lNum, type, lType, lImage, lDate and lName. The
 * back key and the home item both finish with the same exit animation.
 */
package com.echo.nihao;

import android.app.ActionBar;
import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系记录界面
 */
public class ContactLogActivity extends Activity {

	ContactLogActivity activityRef;
	ListView logList = null;
	/**
	 * Raw List of Map rows in newest-first order; assigned once in onCreate.
	 */
	List logs;

	// 获取通话记录
	public List loadCallLog() {
		List result = new ArrayList();
		// Appending "limit 100" to the sort order caps the query at the 100 newest calls.
		Cursor callLogcursor = getContentResolver().query(
				CallLog.Calls.CONTENT_URI, null, null, null,
				"date DESC limit 100");
		if (callLogcursor.moveToFirst()) {
			do {
				Map logMap = new HashMap();
				logMap.put("lNum", callLogcursor.getString(callLogcursor
						.getColumnIndex(CallLog.Calls.NUMBER)));
				// TYPE is read as a string and parsed, so a non-numeric value throws out of
				// loadCallLog.
				int type = Integer.parseInt(callLogcursor.getString(callLogcursor
						.getColumnIndex(CallLog.Calls.TYPE)));
				logMap.put("type", type);
				// lImage holds a string resource chosen by the call type; any type other than
				// incoming, outgoing or missed gets the default string.
				switch (type) {
				case CallLog.Calls.INCOMING_TYPE:
					// 拨入
					logMap.put("lImage", getResources().getString(R.string.log_in));
					break;
				case CallLog.Calls.OUTGOING_TYPE:
					// 拨出
					logMap.put("lImage",
							getResources().getString(R.string.log_out));
					break;
				case CallLog.Calls.MISSED_TYPE:
					// 拨入未接
					logMap.put("lImage",
							getResources().getString(R.string.log_miss));
					break;
				default:
					logMap.put("lImage",
							getResources().getString(R.string.log_def));
					break;
				}
				// lType stores the same int as "type", so both keys carry the call type.
				logMap.put("lType", type);

				SimpleDateFormat chooseTimeFmt = new SimpleDateFormat(" HH:mm");
				SimpleDateFormat chooseDateFmt = new SimpleDateFormat(
						"MM-dd HH:mm");
				String dateLong = (callLogcursor.getString(callLogcursor
						.getColumnIndexOrThrow(CallLog.Calls.DATE)));
				Date callDate = new Date(Long.parseLong(dateLong));
				String todayTime = chooseTimeFmt.format(callDate);
				// getYear, getMonth and getDate use local time. A call matching today on all three
				// shows the "today" string plus " HH:mm", with a leading space taken from the
				// pattern; any other call shows "MM-dd HH:mm" with no year.
				int callYear = callDate.getYear();
				int callDateDay = callDate.getDate();
				int callDateMonth = callDate.getMonth();
				Date nowDate = new Date();
				int nowYear = nowDate.getYear();
				int nowDay = nowDate.getDate();
				int nowMonth = nowDate.getMonth();
				if (callYear == nowYear && callDateDay == nowDay
						&& callDateMonth == nowMonth) {
					logMap.put("lDate", getResources().getString(R.string.today) + todayTime);
				} else {
					logMap.put("lDate", chooseDateFmt.format(callDate));
				}
				logMap.put("lName",
						callLogcursor.getString(callLogcursor
								.getColumnIndexOrThrow(CallLog.Calls.CACHED_NAME)));
				// 添加item
				result.add(logMap);
			} while (callLogcursor.moveToNext());
		}
		callLogcursor.close();
		// An empty log shows a toast, but the empty list is still returned and the adapter is
		// still attached.
		if (result.size() == 0) {
			Toast.makeText(ContactLogActivity.this,
					getResources().getString(R.string.no_log), Toast.LENGTH_SHORT).show();
		}
		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.log_main);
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

		// =================================listview设置===============================
		logList = (ListView) findViewById(R.id.contact_log);
		logs = loadCallLog();
		CallLogAdapter callLogAda = new CallLogAdapter(this);
		logList.setAdapter(callLogAda);
		// A null divider removes the separator lines between rows.
		logList.setDivider(null);
		logList.setOnItemClickListener(new ContactLogItemClickListener(this));
	}

	// 返回按钮的处理
	@Override
	public boolean onKeyDown(int _keyCode, KeyEvent _event) {
		boolean result;

		// Handle the input
		if (_keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			this.overridePendingTransition(R.anim.zoomin, R.anim.out_to_bottom);
			// Returning true consumes the back key after the finish animation is set.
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
			this.finish();
			this.overridePendingTransition(R.anim.zoomin, R.anim.out_to_bottom);
			break;

		default:
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;
	}

}
