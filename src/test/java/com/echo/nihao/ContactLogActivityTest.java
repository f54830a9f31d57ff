/*
 * Robolectric tests of the call log screen. They cover opening it from the launcher, listing
 * recent calls from the stub phone, dialing a tapped entry after a prompt, and leaving by back or
 * home. Calls are added with a number, a type, a time and an optional name. The list is read
 * through logList, its adapter and the logs maps.
 */
package com.echo.nihao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class ContactLogActivityTest extends AppTestBase {
	/**
	 * One day in milliseconds, for call times set relative to now.
	 */
	private static final long DAY = 24 * 3600 * 1000L;

	private ContactLogActivity open() {
		return Robolectric.buildActivity(ContactLogActivity.class).setup().get();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void callLogImageOpensLogAndNoCallsToastsNoLog() {
		contact("Alice", "13400134000");
		MainActivity main = startMain();
		main.findViewById(R.id.call_log).performClick();
		Intent intent = started(main);
		assertEquals(ContactLogActivity.class.getName(), intent.getComponent().getClassName());
		ContactLogActivity log = Robolectric.buildActivity(ContactLogActivity.class, intent).setup().get();
		// With no calls in the stub phone, the list is empty and the no_log toast shows.
		assertEquals(0, log.logList.getCount());
		assertEquals(string(R.string.no_log), toast());
	}

	@Test
	public void showsLast100CallsNewestFirstWithIconNameNumberDate() {
		long now = System.currentTimeMillis();
		// 97 old calls plus 4 recent ones make 101, one over the cap of 100; the old calls differ
		// by 1 ms, with Old 0 the oldest.
		for (int i = 0; i < 97; i++) {
			phone.addCall("100" + i, 1, now - 30 * DAY + i, "Old " + i);
		}
		phone.addCall("13900139000", 2, now - 2 * DAY, "Alice");
		phone.addCall("95555", 4, now - 4 * DAY, "Bank");
		// A null name must show as the log_unknown word in brackets.
		phone.addCall("13800138000", 1, now, null);
		phone.addCall("10086", 3, now - 3 * DAY, "Li Lei");
		ContactLogActivity log = open();
		ListView list = log.logList;
		assertEquals(100, list.getCount());
		// Rows are expected newest first: today's call shows the today word plus the time, older
		// calls show month, day and time.
		String[][] rows = {
				{ "(" + string(R.string.log_unknown) + ")", "13800138000",
						string(R.string.today) + new SimpleDateFormat(" HH:mm").format(new Date(now)) },
				{ "Alice", "13900139000", new SimpleDateFormat("MM-dd HH:mm").format(new Date(now - 2 * DAY)) },
				{ "Li Lei", "10086", new SimpleDateFormat("MM-dd HH:mm").format(new Date(now - 3 * DAY)) },
				{ "Bank", "95555", new SimpleDateFormat("MM-dd HH:mm").format(new Date(now - 4 * DAY)) } };
		// Rows 0 to 3 have types 1 to 4 in that order, so the test expects the lImage words
		// log_in, log_out, log_miss and log_def for those types.
		int[] words = { R.string.log_in, R.string.log_out, R.string.log_miss, R.string.log_def };
		for (int i = 0; i < rows.length; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(rows[i][0], text(row, R.id.lName));
			assertEquals(rows[i][1], text(row, R.id.lNum));
			assertEquals(rows[i][2], text(row, R.id.lDate));
			assertEquals(string(words[i]), ((Map) log.logs.get(i)).get("lImage"));
		}
		// The last row, index 99, holds number 1001, because call Old 0 with number 1000 was the
		// oldest and fell past the cap.
		assertEquals("1001", text(list.getAdapter().getView(99, null, list), R.id.lNum));
	}

	@Test
	public void tapCallAsksThenYesCallsItsNumberAndNoCancels() {
		long now = System.currentTimeMillis();
		phone.addCall("13800138000", 1, now, "Zhang Wei");
		phone.addCall("10086", 3, now - 2 * DAY, null);
		ContactLogActivity log = open();
		ListView list = log.logList;
		// Newest first puts 10086 at position 1, below the call made now.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals(string(R.string.log_dial), shadowOf(dialog()).getMessage().toString());
		// No must close the prompt and start no call.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog().isShowing());
		assertNull(started(log));
		list.performItemClick(list.getChildAt(1), 1, 1);
		press(DialogInterface.BUTTON_POSITIVE);
		Intent call = started(log);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// Yes dials the tapped row's number with ACTION_CALL.
		assertEquals("tel:10086", call.getDataString());
	}

	@Test
	public void backOrHomeLeaves() {
		ContactLogActivity log = open();
		// Back is consumed and finishes the screen; the home item below does the same from the
		// action bar.
		assertTrue(log.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(log.isFinishing());
		log = open();
		shadowOf(log).clickMenuItem(android.R.id.home);
		assertTrue(log.isFinishing());
	}
}
