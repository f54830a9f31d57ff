/*
 * Exercises MainActivity under Robolectric against contacts that each test adds with contact(...).
 * The tests cover loading and ordering the list, search filtering, and tapping a row to show its
 * details, numbers and server status. They also cover the call, sms, share, add, edit, delete and
 * call-log actions, the sliding content panel and leaving on a second back press. Most tests go
 * through small helpers that tap rows, click ids, read texts and feed touch events to
 * MainActivity.onTouch, and they await asynchronous results with waitFor or by idling the main
 * looper. The tests after the Rules marker call the adapter filter, header state, drag clamping,
 * SlideAnimTask and number cleanup directly.
 */
package com.echo.nihao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.CallLog;
import android.provider.ContactsContract.Contacts;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.echo.nihao.model.ItemInfo;
import com.echo.nihao.util.NetUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivityTest extends AppTestBase {

	/**
	 * Joins each item's spec with a trailing ';', so an empty list gives "" and a blank spec still
	 * leaves a lone ';' (as in ";Alice;..." below); any item that is not an ItemInfo makes the
	 * cast throw.
	 */
	private static String names(List items) {
		StringBuilder names = new StringBuilder();
		for (Object item : items) {
			names.append(((ItemInfo) item).getSpec()).append(';');
		}
		return names.toString();
	}

	/** The names the list shows. */
	private static String names(ListView list) {
		// Reads the adapter's items through getItemAtPosition up to getCount, so rows scrolled off
		// screen count too, not only the child views.
		List items = new ArrayList();
		for (int i = 0; i < list.getCount(); i++) {
			items.add(list.getItemAtPosition(i));
		}
		return names(items);
	}

	/** The names in the phone's contacts. */
	private String phoneNames() {
		List items = new ArrayList();
		// Sorted by display_name, each name is wrapped as an item's spec so that the same joiner
		// can compare the phone's contents with the list; try-with-resources closes the cursor.
		try (Cursor c = app.getContentResolver().query(Contacts.CONTENT_URI, null, null, null, "display_name")) {
			while (c.moveToNext()) {
				items.add(item(c.getString(c.getColumnIndex(Contacts.DISPLAY_NAME)), null, null));
			}
		}
		return names(items);
	}

	private static ItemInfo item(String spec, String name, String description) {
		ItemInfo item = new ItemInfo();
		item.setSpec(spec);
		item.setName(name);
		item.setDescription(description);
		return item;
	}

	/** Taps the row at the position, as the user does. */
	static void tap(MainActivity main, int position) {
		ListView list = main.listView;
		// performItemClick needs the row's child view, and children are indexed from the first
		// visible row, so position 12 with row 10 on top uses child 2; the position doubles as the
		// id.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
	}

	private static void click(MainActivity main, int id) {
		main.findViewById(id).performClick();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The launcher on a phone without contacts. */
	private static MainActivity emptyMain() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Alice with two numbers, Bob with none. */
	private MainActivity aliceAndBob() {
		// The two numbers are written in different formats; the tests below expect them cleaned to
		// 13800138000 and 13900139000.
		contact("Alice", "138 0013-8000", "+8613900139000");
		contact("Bob");
		return startMain();
	}

	/** Alice's second number picked, the image clicked; then Bob, the text clicked: toast no_record. */
	private Intent pickedThenNone(int image, int text) {
		MainActivity main = aliceAndBob();
		tap(main, 0);
		((Spinner) main.findViewById(R.id.phones_spinner)).setSelection(1);
		// Spinner selection 1 above picks Alice's second number, so the intent read next must
		// carry 13900139000.
		click(main, image);
		// The intent is taken before Bob is tapped, so it belongs to Alice's action; Bob has no
		// number, so clicking the text only toasts.
		Intent intent = started(main);
		tap(main, 1);
		click(main, text);
		assertEquals(string(R.string.no_record), toast());
		return intent;
	}

	private static int margin(MainActivity main) {
		// The content panel's left margin is its slide position; the tests below expect it to stay
		// between minMargin and 0.
		return main.contentParams.leftMargin;
	}

	private static void touch(MainActivity main, int action, float x, long time) {
		// The event goes straight to the activity's touch listener with downTime 0 and y 0; only
		// the action, x and event time vary.
		main.onTouch(main.contentView, MotionEvent.obtain(0, time, action, x, 0, 0));
	}

	/** Down at from, half way, up at to, over the millis. */
	private static void drag(MainActivity main, float from, float to, long millis) {
		touch(main, MotionEvent.ACTION_DOWN, from, 0);
		touch(main, MotionEvent.ACTION_MOVE, (from + to) / 2, millis / 2);
		touch(main, MotionEvent.ACTION_UP, to, millis);
	}

	@Test
	public void startLoadsContactsInNameOrder() {
		contact("Zhang Wei", "13600136000");
		contact("Li Lei", "13700137000");
		contact("Alice", "13400134000");
		// An empty display name sorts first and appears as the empty spec before the first ';',
		// and it still counts among the four in the toast.
		long blank = contact("");
		MainActivity main = startMain();
		assertEquals(";Alice;Li Lei;Zhang Wei;", names(main.listView));
		assertEquals(string(R.string.have_contacts) + " 4 " + string(R.string.ge), toast());
		// A blank name gets an avatar too.
		waitFor(() -> MainActivity.iconCache.get(String.valueOf(blank)) != null);
	}

	@Test
	public void searchFiltersClearsAndToastsOnEnter() {
		contact("Li Lei");
		contact("Alice");
		contact("Wang Lei");
		contact("Bob");
		MainActivity main = startMain();
		EditText search = main.findViewById(R.id.et_search);
		View clear = main.findViewById(R.id.layout_clear_search_text);
		click(main, R.id.content_search_i);
		// Matching ignores case, so "LEI" finds both Lei names, and later "ali" finds only Alice.
		search.setText("LEI");
		waitFor(() -> names(main.listView).equals("Li Lei;Wang Lei;"));
		search.setText("ali");
		waitFor(() -> names(main.listView).equals("Alice;"));
		// Enter toasts the query text, and the clear button stays visible while there is text.
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals("ali", toast());
		assertEquals(View.VISIBLE, clear.getVisibility());
		click(main, R.id.btn_clear_search_text);
		assertEquals("", search.getText().toString());
		assertEquals(View.INVISIBLE, clear.getVisibility());
		// Clearing also hides the soft keyboard, and the empty query brings back every contact in
		// name order.
		assertFalse(shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
		waitFor(() -> names(main.listView).equals("Alice;Bob;Li Lei;Wang Lei;"));
	}

	@Test
	public void tapShowsContactMarksRowAndPinsHeader() throws Exception {
		long alice = contact("Alice", "13400134000");
		contact("Li Lei", "137 0013-7000", "+8613800138000");
		// Eighteen more contacts make the list long enough to scroll, so the pinned header can be
		// checked off the top and below the bottom.
		for (int i = 10; i < 28; i++) {
			contact("Zhang " + i);
		}
		MainActivity main = startMain();
		// Posts type=insert with a=hello for Li Lei's first number; the saved preference is
		// expected to show first and to be replaced by "hello" once the answer arrives.
		NetUtil.requestJson(main, "13700137000", "type", "insert", "a", "hello");
		app.getSharedPreferences("nihao_data", Context.MODE_PRIVATE).edit().putString("13700137000", "saved").commit();
		// Position 1 is Li Lei, because Alice sorts first.
		tap(main, 1);
		TextView status = main.findViewById(R.id.pFlipperText1);
		assertEquals("saved", status.getText().toString());
		Spinner spinner = main.findViewById(R.id.phones_spinner);
		assertEquals(2, spinner.getCount());
		// The spaced and dashed number shows cleaned, and the popup counts the contact's 2
		// numbers.
		assertEquals("13700137000", spinner.getSelectedItem());
		assertEquals("2", main.tipPopup.getText().toString());
		assertTrue(main.tipPopup.isShown());
		assertEquals("Li Lei", text(main.contentView, R.id.content_name));
		ImageView photo = main.findViewById(R.id.contact_photo);
		// With no photo stored, the default people drawable is expected.
		assertEquals(R.drawable.content_people_photo, shadowOf(photo.getDrawable()).getCreatedFromResId());
		waitFor(() -> "hello".equals(status.getText().toString()));
		ListView list = main.listView;
		// The assertions expect a ColorDrawable background on the row after the tapped one and
		// none on the tapped row.
		assertFalse(list.getChildAt(1).getBackground() instanceof ColorDrawable);
		assertTrue(list.getChildAt(2).getBackground() instanceof ColorDrawable);
		// Scrolled past: the header shows the contact on top; selected below the rows: at the bottom.
		list.setSelection(10);
		// Scrolling to row 10 moves Li Lei off the top, so the pinned header is expected to show
		// Li Lei.
		ShadowLooper.idleMainLooper();
		assertTrue(main.listView.getVisibleStatus());
		assertEquals("Li Lei", text(main.pinnedHeader, R.id.pName));
		// Position 12 is Zhang 20 (Alice, Li Lei, then Zhang 10 onward); after scrolling back to 0
		// it lies below the visible rows, so the header shows it lower down, with a top above 0.
		tap(main, 12);
		list.setSelection(0);
		ShadowLooper.idleMainLooper();
		assertTrue(main.listView.getVisibleStatus());
		assertEquals("Zhang 20", text(main.pinnedHeader, R.id.pName));
		assertTrue(main.pinnedHeader.getTop() > 0);
		// A contact with a photo shows it.
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 40x30 PNG is stored as Alice's photo; tapping her must decode it, which the width of
		// 40 confirms.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		phone.setPhoto(alice, png.toByteArray());
		tap(main, 0);
		assertEquals(40, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void callCallsThePickedNumber() {
		Intent call = pickedThenNone(R.id.content_call, R.id.content_call_txt);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900139000", call.getDataString());
	}

	@Test
	public void smsGoesToThePickedNumber() {
		Intent sms = pickedThenNone(R.id.content_sms, R.id.content_sms_txt);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13900139000", sms.getDataString());
	}

	@Test
	public void shareSendsNameAndNumberInAChooser() {
		Intent chooser = pickedThenNone(R.id.content_share, R.id.content_share_txt);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The shared text is the name, a colon, a space and the picked number.
		assertEquals("Alice: 13900139000", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void dialButtonStartsTheDialer() {
		MainActivity main = emptyMain();
		click(main, R.id.content_dial);
		assertEquals(Intent.ACTION_DIAL, started(main).getAction());
	}

	@Test
	public void addOpensTheInsertScreenElseToasts() {
		MainActivity main = emptyMain();
		click(main, R.id.add_contact);
		assertEquals(Intent.ACTION_INSERT, started(main).getAction());
		// With activity checking on, no activity resolves the insert intent, so the second click
		// is expected to fall back to the wel_nihao_check_contact toast.
		shadowOf(app).checkActivities(true);
		click(main, R.id.add_contact);
		assertEquals(string(R.string.wel_nihao_check_contact), toast());
	}

	@Test
	public void editOpensTheSelectedElseTheCurrentContact() {
		contact("Alice");
		long bob = contact("Bob");
		MainActivity main = startMain();
		// Nothing has been tapped yet, so edit only toasts nihao_choose.
		click(main, R.id.content_edit);
		assertEquals(string(R.string.nihao_choose), toast());
		tap(main, 1);
		click(main, R.id.content_edit);
		Intent edit = started(main);
		// The edit intent points at the lookup URI built from the contact's row id.
		Uri bobUri = Uri.withAppendedPath(Contacts.CONTENT_LOOKUP_URI, "" + bob);
		assertEquals(Intent.ACTION_EDIT, edit.getAction());
		assertEquals(bobUri, edit.getData());
		// Typing clears the selection; Bob stays the current contact.
		((EditText) main.findViewById(R.id.et_search)).setText("a");
		// The search text clears the selection, yet edit still opens Bob as the current contact.
		click(main, R.id.content_edit);
		assertEquals(bobUri, started(main).getData());
	}

	@Test
	public void deleteAsksThenRemovesFromPhoneAndList() {
		contact("Alice");
		contact("Bob Li", "13500135000");
		contact("Carol");
		MainActivity main = startMain();
		EditText search = main.findViewById(R.id.et_search);
		// Searching after a tap clears the selection: nothing to delete.
		tap(main, 1);
		// Bob Li was tapped at position 1, and searching then clears that selection, so delete is
		// expected to toast instead of asking.
		search.setText("b");
		waitFor(() -> names(main.listView).equals("Bob Li;"));
		click(main, R.id.content_del);
		assertEquals(string(R.string.nihao_choose), toast());
		tap(main, 0);
		click(main, R.id.content_del);
		// Cancelling leaves both the phone's contacts and the filtered list unchanged.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Alice;Bob Li;Carol;", phoneNames());
		assertEquals("Bob Li;", names(main.listView));
		click(main, R.id.content_del);
		// Confirming removes Bob Li from the phone and from the filtered list, resets the details
		// to the c_wel name and hides the count popup.
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Alice;Carol;", phoneNames());
		assertEquals("", names(main.listView));
		assertEquals(string(R.string.c_wel), text(main.contentView, R.id.content_name));
		assertFalse(main.tipPopup.isShown());
		click(main, R.id.btn_clear_search_text);
		// Clearing the search lists the two remaining contacts.
		waitFor(() -> names(main.listView).equals("Alice;Carol;"));
	}

	@Test
	public void longPressShowsTheCallLogOfTheFirstNumber() {
		MainActivity main = aliceAndBob();
		main.listView.getChildAt(0).performLongClick();
		Intent log = started(main);
		assertEquals(Intent.ACTION_VIEW, log.getAction());
		// The call log is filtered by Alice's first number in its cleaned form.
		assertEquals(Uri.withAppendedPath(CallLog.Calls.CONTENT_FILTER_URI, "13800138000"), log.getData());
		main.listView.getChildAt(1).performLongClick();
		// Bob has no number, so a long press only toasts no_log.
		assertEquals(string(R.string.no_log), toast());
	}

	@Test
	public void actionBarIconShowsThePhonesCallLog() {
		MainActivity main = aliceAndBob();
		View home = main.getWindow().getDecorView().findViewById(android.R.id.home);
		assertTrue(home.isShown());
		int[] at = new int[2];
		home.getLocationInWindow(at);
		// A down and then an up 4 px inside the home icon's window position go through the decor
		// view, and idling the looper then lets the click run.
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 4, at[1] + 4, 0));
		}
		ShadowLooper.idleMainLooper();
		Intent log = started(main);
		assertEquals(Intent.ACTION_VIEW, log.getAction());
		assertEquals(CallLog.Calls.CONTENT_URI, log.getData());
	}

	@Test
	public void panelSlidesByDragFlingLogoSearchAndTyping() {
		MainActivity main = emptyMain();
		int min = main.minMargin;
		// A slow drag from 200 to 0 over a second ends at minMargin, and a quick 40 px drag to the
		// right in 20 ms opens the panel to 0.
		drag(main, 200, 0, 1000);
		waitFor(() -> margin(main) == min);
		drag(main, 100, 140, 20);
		waitFor(() -> margin(main) == 0);
		// The logo toggles the panel; the search icon and typing into the search box both open it.
		click(main, R.id.logo);
		waitFor(() -> margin(main) == min);
		click(main, R.id.content_search_i);
		waitFor(() -> margin(main) == 0);
		click(main, R.id.logo);
		waitFor(() -> margin(main) == min);
		((EditText) main.findViewById(R.id.et_search)).setText("a");
		waitFor(() -> margin(main) == 0);
		// A long press on the logo vibrates and toasts.
		main.findViewById(R.id.logo).performLongClick();
		// A long press on the logo is expected to vibrate for 35 ms.
		assertEquals(35, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertEquals("Designed By Example Team", toast());
	}

	@Test
	public void backTwiceWithinTwoSecondsLeaves() {
		MainActivity main = emptyMain();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press only toasts and does not finish; the second one, right after it,
		// finishes the activity.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertFalse(main.isFinishing());
		assertEquals("再次返回退出程序", toast());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
	}

	// Rules

	@Test
	public void filterMatchesSpecNameOrDescriptionIgnoringCase() {
		MainActivity main = emptyMain();
		// The adapter starts empty and then has allItems replaced, so filtering runs over the
		// three items here only.
		ContactListAdapter adapter = new ContactListAdapter(main, main, R.layout.main_list, new ArrayList());
		adapter.allItems = Arrays.asList(item("Alice Wang", null, null), item("Bo", "Robert", null),
				item("Carl", null, "Dentist"));
		// Keys match case-insensitively against the spec (WANG), the name (rOB finds Bo through
		// Robert) or the description (DENT); an empty key keeps all three.
		assertEquals("Alice Wang;", filtered(adapter, "WANG"));
		assertEquals("Bo;", filtered(adapter, "rOB"));
		assertEquals("Carl;", filtered(adapter, "DENT"));
		assertEquals("Alice Wang;Bo;Carl;", filtered(adapter, ""));
	}

	private static String filtered(ContactListAdapter adapter, String key) {
		// Filtering runs off the main thread and reports through the listener, so the one-element
		// array lets the lambda set a flag that waitFor polls before items is read.
		boolean[] done = { false };
		adapter.getFilter().filter(key, count -> done[0] = true);
		waitFor(() -> done[0]);
		return names(adapter.items);
	}

	@Test
	public void headerStateFollowsTheSelection() {
		for (int i = 10; i < 30; i++) {
			contact("Zhang " + i);
		}
		MainActivity main = startMain();
		ContactListAdapter adapter = MainActivity.contactAdapter;
		// This is the first position past the rows on screen.
		int below = main.listView.getLastVisiblePosition() + 1;
		// Per the assertions, with no selection the state is 0. With the selection below the
		// screen, positions at or past it give 1 and position 0 gives -1. A selection on screen
		// (1) gives 0.
		assertEquals(0, adapter.getHeaderState(3));
		adapter.setSelectedPosition(below);
		assertEquals(0, adapter.getHeaderState(-1));
		assertEquals(1, adapter.getHeaderState(below));
		assertEquals(1, adapter.getHeaderState(below + 1));
		assertEquals(-1, adapter.getHeaderState(0));
		adapter.setSelectedPosition(1);
		assertEquals(0, adapter.getHeaderState(0));
	}

	@Test
	public void dragClampsAndAnimationStopsAtTheEnds() {
		MainActivity main = emptyMain();
		int min = main.minMargin;
		touch(main, MotionEvent.ACTION_DOWN, 100, 0);
		// The expected margins show the drag clamped at both ends: pulling right stays at 0,
		// pulling far left stops at minMargin.
		touch(main, MotionEvent.ACTION_MOVE, 200, 10);
		assertEquals(0, margin(main));
		touch(main, MotionEvent.ACTION_MOVE, -400, 20);
		assertEquals(min, margin(main));
		touch(main, MotionEvent.ACTION_MOVE, 110, 30);
		assertEquals(min, margin(main));
		// The content follows the finger from where the down found it.
		touch(main, MotionEvent.ACTION_DOWN, 100, 40);
		touch(main, MotionEvent.ACTION_MOVE, 200, 50);
		touch(main, MotionEvent.ACTION_MOVE, 250, 60);
		// Down at 100 with the panel at minMargin, then moves to 200 and 250, give minMargin +
		// 150, the finger's total travel since the down.
		assertEquals(min + 150, margin(main));
		// The array tracks the smallest and largest margins the two animations reach, starting at
		// 0 and minMargin, so any overshoot past either end would change them.
		int[] seen = { 0, min };
		main.contentParams.leftMargin = min + 30;
		// Starting from minMargin + 30, a step of 50 runs toward 0, and a step of -70 then runs
		// back; the assertions require each to stop exactly at its end.
		new SlideAnimTask(main).execute(50);
		waitFor(() -> {
			seen[0] = Math.min(seen[0], margin(main));
			seen[1] = Math.max(seen[1], margin(main));
			return margin(main) == 0;
		});
		new SlideAnimTask(main).execute(-70);
		waitFor(() -> {
			seen[0] = Math.min(seen[0], margin(main));
			return margin(main) == min;
		});
		assertEquals(min, seen[0]);
		assertEquals(0, seen[1]);
	}

	@Test
	public void numbersAreCleanedAndBlanksSkipped() {
		// The blank and null numbers are expected to be skipped, and the +86 prefix, spaces and
		// dashes stripped.
		long id = contact("Alice", " ", "+86 138-0013 8000", null, "139-0013-9000");
		MainActivity main = startMain();
		assertEquals(Arrays.asList("13800138000", "13900139000"), main.queryPhoneNumbers("" + id, 0));
		// With 1 as the second argument, only the first cleaned number comes back.
		assertEquals(Arrays.asList("13800138000"), main.queryPhoneNumbers("" + id, 1));
	}
}
