/*
 * Robolectric tests of the backup screen. They cover exporting all contacts to a dated vCard file
 * on external storage, importing a picked vCard through the system viewer, and the exit prompt
 * while a backup runs. Background tasks are captured in held instead of running. This lets a test
 * act while a backup is still pending and then run the task by hand.
 */
package com.echo.nihao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ezvcard.Ezvcard;
import ezvcard.VCard;
import ezvcard.VCardVersion;
import ezvcard.property.Telephone;

public class BakActivityTest extends AppTestBase {
	/** Background work of the backup, held until the test runs it. */
	private final List<Runnable> held = new ArrayList<>();

	/** Backup screen with storage mounted and a backup started but not yet run. */
	private BakActivity startBackup() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The executor override makes execute only queue the work into held; held is not cleared
		// between calls, so a second backup in one test lands at index 1.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		BakActivity bak = Robolectric.buildActivity(BakActivity.class).setup().get();
		bak.findViewById(R.id.bak_button_do).performClick();
		return bak;
	}

	private static boolean back(Activity activity) {
		return activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backupWritesOneVcardPerContactOnceAtATime() throws Exception {
		contact("Zhang Wei", "13600136000", "01012345678");
		contact("Alice", "13400134000");
		contact("Li Lei", "13700137000", "+8613800138000");
		// With storage removed, the backup stops at once with the sd_exsit toast.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		Robolectric.buildActivity(BakActivity.class).setup().get().findViewById(R.id.bak_button_do).performClick();
		assertEquals(string(R.string.sd_exsit), toast());

		BakActivity bak = startBackup();
		// A second tap while the first backup is pending only toasts baking_not and queues
		// nothing, which the size check of 1 confirms.
		bak.findViewById(R.id.bak_button_do).performClick();
		assertEquals(string(R.string.baking_not), toast());
		assertEquals(1, held.size());
		held.get(0).run();
		// Three contacts give the count 3 in the success toast and the final progress value 3.
		waitFor(() -> toast().startsWith("成功备份: 3 个"));
		assertEquals(3, bak.progressBar.getProgress());

		// The file name carries today's date in yyyy-MM-dd form, so the test builds it the same
		// way.
		File file = new File(Environment.getExternalStorageDirectory(),
				"nihao-bak-" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".vcf");
		StringBuilder cards = new StringBuilder();
		for (VCard card : Ezvcard.parse(file.toPath()).all()) {
			assertEquals(VCardVersion.V3_0, card.getVersion());
			cards.append(card.getFormattedName().getValue());
			for (Telephone tel : card.getTelephoneNumbers()) {
				cards.append(',').append(tel.getText());
			}
			cards.append(';');
		}
		// Cards come sorted by name (Alice, Li Lei, Zhang Wei), not in insertion order, and
		// numbers are written as stored, +86 included.
		assertEquals("Alice,13400134000;Li Lei,13700137000,+8613800138000;Zhang Wei,13600136000,01012345678;",
				cards.toString());

		// A backup that can't be written says so.
		file.delete();
		// A directory in the file's place makes the write fail.
		file.mkdir();
		startBackup();
		// The first backup took index 0 of held, so this one is at index 1.
		held.get(1).run();
		waitFor(() -> string(R.string.bak_fail).equals(toast()));
	}

	@Test
	public void importAsksThenPicksVcardAndHandsItOn() {
		BakActivity bak = Robolectric.buildActivity(BakActivity.class).setup().get();
		bak.findViewById(R.id.recover_button_do).performClick();
		press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog().isShowing());
		assertNull(started(bak));

		bak.findViewById(R.id.recover_button_do).performClick();
		assertEquals(string(R.string.import_vcard_text), shadowOf(dialog()).getMessage().toString());
		press(DialogInterface.BUTTON_POSITIVE);
		Intent chooser = started(bak);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("text/x-vcard", pick.getType());
		// The pick is started for result with request code 12, which receiveResult below answers.
		assertEquals(12, shadowOf(bak).getNextStartedActivityForResult().requestCode);

		Uri picked = Uri.parse("content://files/nihao-bak.vcf");
		// The returned URI must be passed on unchanged to an ACTION_VIEW intent typed
		// text/x-vcard.
		shadowOf(bak).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
		Intent view = started(bak);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(picked, view.getData());
		assertEquals("text/x-vcard", view.getType());
	}

	@Test
	public void backOrHomeDuringBackupAsksOtherwiseLeaves() {
		BakActivity bak = startBackup();
		// During a backup, back is consumed and asks the bak_exit question instead of leaving.
		assertTrue(back(bak));
		assertEquals(string(R.string.bak_exit), shadowOf(dialog()).getMessage().toString());
		press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(bak.isFinishing());
		// The home item of the action bar asks the same question.
		shadowOf(bak).clickMenuItem(android.R.id.home);
		assertEquals(string(R.string.bak_exit), shadowOf(dialog()).getMessage().toString());
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(bak.isFinishing());

		// With no backup running, back finishes at once without a prompt.
		BakActivity idle = Robolectric.buildActivity(BakActivity.class).setup().get();
		back(idle);
		assertTrue(idle.isFinishing());
	}
}
