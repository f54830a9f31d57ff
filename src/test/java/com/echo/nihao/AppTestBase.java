package com.echo.nihao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.echo.nihao.util.ObjectCache;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import host.PhoneProvider;
import host.StatusServer;

/**
 * The phone and the status server from stubs/host, and the waits and looks the tests share.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected Application app;
	protected PhoneProvider phone;
	protected StatusServer server;

	@Before
	public void startHost() throws Exception {
		app = RuntimeEnvironment.getApplication();
		clearAvatars();
		phone = PhoneProvider.install();
		server = new StatusServer(app.getString(R.string.status_server));
	}

	/** Avatars are kept by contact id for the process's life; each test's phone counts ids afresh. */
	private static void clearAvatars() throws Exception {
		Field store = ObjectCache.class.getDeclaredField("store");
		store.setAccessible(true);
		((Map) store.get(MainActivity.iconCache)).clear();
	}

	@After
	public void stopHost() {
		server.stop();
		phone.shutdown();
	}

	/** A contact with mobile numbers; returns its id. */
	protected long contact(String name, String... numbers) {
		long id = phone.addContact(name);
		for (String number : numbers) {
			phone.addPhone(id, number, Phone.TYPE_MOBILE);
		}
		return id;
	}

	/** Runs the main looper until the condition holds; fails after 10 s. */
	protected static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 1000; i++) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("timed out");
	}

	/** The launcher, after its contacts have loaded. */
	protected MainActivity startMain() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		return activity;
	}

	protected String string(int id) {
		return app.getString(id);
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static Intent started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	protected static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** Presses a button of the latest dialog and runs what it posts. */
	protected static void press(int which) {
		dialog().getButton(which).performClick();
		ShadowLooper.idleMainLooper();
	}
}
