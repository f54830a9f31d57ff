/*
 * Robolectric tests of the about screen, run against the stub phone and status server from
 * AppTestBase. They open AboutActivity, tap its entries and check the toasts, dialogs and started
 * intents. They also check the nihao_config and nihao_data preferences and what the server holds.
 * The own number lives under myphone in nihao_config and the status under that number in
 * nihao_data, while the server is read back through NetUtil.requestJson.
 */
package com.echo.nihao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.echo.nihao.util.NetUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

public class AboutActivityTest extends AppTestBase {
	/**
	 * The own number used throughout; it has 11 digits and starts with 1, so it passes
	 * NetUtil.PHONE_PATTERN.
	 */
	private static final String ME = "13800138000";

	private AboutActivity about() {
		return Robolectric.buildActivity(AboutActivity.class).setup().get();
	}

	private SharedPreferences prefs(String name) {
		return app.getSharedPreferences(name, 0);
	}

	private static String text(AboutActivity about, int id) {
		return ((TextView) about.findViewById(id)).getText().toString();
	}

	/** Taps the entry, types into the dialog it opens and presses Save. */
	private static void enter(AboutActivity about, int id, String input) {
		// The dialog's custom view must hold the EditText as its first child; press also idles the
		// main looper, so whatever Save posts has run before the caller checks.
		about.findViewById(id).performClick();
		((EditText) ((ViewGroup) dialog().findViewById(android.R.id.custom)).getChildAt(0)).setText(input);
		press(DialogInterface.BUTTON_POSITIVE);
	}

	private String serverStatus() throws Exception {
		// A get request returns the status under data.abs; a reply without a data object counts as
		// no status, so an empty string means nothing is saved on the server.
		JSONObject data = NetUtil.requestJson(app, ME, "type", "get").getJSONObject("data");
		return data == null ? "" : data.getString("abs");
	}

	@Test
	public void opensWithPhoneAndStatusFromServerElseSavedCopy() throws Exception {
		contact("Alice", "13400134000");
		MainActivity main = startMain();
		main.findViewById(R.id.content_set).performClick();
		Intent intent = started(main);
		assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
		// The saved copy old and the server value new differ, so the shown text proves which
		// source the screen used.
		prefs("nihao_config").edit().putString("myphone", ME).commit();
		prefs("nihao_data").edit().putString(ME, "old").commit();
		NetUtil.requestJson(app, ME, "type", "insert", "a", "new");
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
		assertEquals(ME, text(about, R.id.phone_text));
		// The server reply arrives after setup, so the test waits for it; the reply must also
		// overwrite the saved copy.
		waitFor(() -> "new".equals(text(about, R.id.status_text)));
		assertEquals("new", prefs("nihao_data").getString(ME, ""));

		// With the server down, the status can only come from the nihao_data copy.
		server.stop();
		prefs("nihao_data").edit().putString(ME, "saved").commit();
		AboutActivity offline = about();
		AtomicBoolean done = new AtomicBoolean();
		// SERIAL_EXECUTOR runs tasks one at a time in order, so once this marker has run, every
		// task queued on it before has finished; idling the main looper then runs what those tasks
		// posted back.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
		waitFor(done::get);
		ShadowLooper.idleMainLooper();
		assertEquals("saved", text(offline, R.id.status_text));
	}

	@Test
	public void versionToast() {
		about().findViewById(R.id.about_version).performClick();
		assertEquals("ver : " + string(R.string.vername), toast());
	}

	/** Yes mails the address with the subject, No only closes; with no mail app a toast names the address. */
	private void mail(int id, String address, int subject) {
		AboutActivity about = about();
		about.findViewById(id).performClick();
		// No must close the prompt without starting any intent.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog().isShowing());
		assertNull(started(about));
		about.findViewById(id).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		Intent mail = started(about);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:" + address, mail.getDataString());
		assertEquals(string(subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// With activity checks on, starting an intent that no installed app matches throws, as on
		// a phone without a mail app; the screen must catch this and toast the address instead.
		shadowOf(app).checkActivities(true);
		about.findViewById(id).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(string(R.string.wel_nihao_check) + "!\nmailto:" + address, toast());
		// Turned off again so later mail checks in the same test start intents unchecked.
		shadowOf(app).checkActivities(false);
	}

	@Test
	public void mailAuthorAndReportBug() {
		mail(R.id.about_author_to, "author@mail.example", R.string.wel_nihao_mail_title_author);
		mail(R.id.about_bug_to, "bugs@mail.example", R.string.wel_nihao_mail_title);
	}

	@Test
	public void homePageInBrowserElseToast() {
		AboutActivity about = about();
		about.findViewById(R.id.app_enter).performClick();
		Intent view = started(about);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.app-home.example", view.getDataString());
		// The same check for a missing browser: the start throws and the screen answers with the
		// pls_check_browser toast.
		shadowOf(app).checkActivities(true);
		about.findViewById(R.id.app_enter).performClick();
		assertEquals(string(R.string.pls_check_browser), toast());
	}

	@Test
	public void helpOpensHelpTextAndBackLeaves() {
		AboutActivity about = about();
		about.findViewById(R.id.help_button).performClick();
		Intent intent = started(about);
		assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
		// The help layout's root is a container whose first child is the TextView holding
		// help_text.
		ViewGroup scroll = (ViewGroup) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(string(R.string.help_text), ((TextView) scroll.getChildAt(0)).getText().toString());
		// The back key goes through HelpActivity.back, which finishes the activity.
		help.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(help.isFinishing());
	}

	/** Only 11 digits starting with 1 (NetUtil.PHONE_PATTERN) are saved. */
	@Test
	public void setMyPhoneSavesValidNumberOnly() {
		AboutActivity about = about();
		enter(about, R.id.phone_enter, ME);
		assertEquals(ME, prefs("nihao_config").getString("myphone", ""));
		assertEquals(ME, text(about, R.id.phone_text));
		assertEquals(string(R.string.sucess), toast());
		// Each value fails the pattern for a different reason: a +86 prefix, ten digits, a
		// trailing letter, a leading 2.
		for (String wrong : new String[] { "+8613900139000", "1390013900", "1390013900a", "23900139000" }) {
			// Reset so toast() reads this round's message and not the earlier success.
			ShadowToast.reset();
			enter(about, R.id.phone_enter, wrong);
			assertEquals(string(R.string.incrrect_phone), toast());
			assertEquals(ME, prefs("nihao_config").getString("myphone", ""));
			assertEquals(ME, text(about, R.id.phone_text));
		}
	}

	@Test
	public void setMyStatusSendsSavesAndShows() throws Exception {
		AboutActivity about = about();
		// Before any own number is set, the status entry refuses with a toast and opens no dialog.
		about.findViewById(R.id.status_enter).performClick();
		assertEquals(string(R.string.plz_set_phone), toast());
		assertNull(dialog());
		prefs("nihao_config").edit().putString("myphone", ME).commit();
		// A blank status is rejected before sending, so the server still holds nothing.
		enter(about, R.id.status_enter, "  ");
		assertEquals("状态为空，不会保存", toast());
		assertEquals("", serverStatus());

		enter(about, R.id.status_enter, "hello");
		assertEquals("hello", serverStatus());
		assertEquals("hello", prefs("nihao_data").getString(ME, ""));
		assertEquals("hello", text(about, R.id.status_text));

		// A failed send must leave both the saved copy and the shown text at the last good value,
		// hello.
		server.stop();
		enter(about, R.id.status_enter, "bye");
		assertEquals("设置失败！请检查网络情况", toast());
		assertEquals("hello", prefs("nihao_data").getString(ME, ""));
		assertEquals("hello", text(about, R.id.status_text));
	}

	@Test
	public void shareAppInChooser() {
		AboutActivity about = about();
		about.findViewById(R.id.app_share_enter).performClick();
		Intent chooser = started(about);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the real ACTION_SEND intent as its EXTRA_INTENT extra.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(string(R.string.share_url_short)));
	}
}
