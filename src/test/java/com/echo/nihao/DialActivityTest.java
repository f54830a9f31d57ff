/*
 * Drives the dial pad end to end: the launcher's dial button must send an ACTION_DIAL intent that
 * resolves to DialActivity. The twelve grid keys type their symbols, the call image sends
 * ACTION_CALL with a tel: URI carrying the typed text, and delete removes one character while a
 * long press clears them all. Calling with empty text must start nothing and toast no_record.
 */
package com.echo.nihao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DialActivityTest extends AppTestBase {

	@Test
	public void dialPadTypesDeletesClearsAndCalls() {
		contact("Alice", "13400134000");
		MainActivity main = startMain();
		main.findViewById(R.id.content_dial).performClick();
		Intent dial = started(main);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals(DialActivity.class.getName(),
				app.getPackageManager().resolveActivity(dial, 0).activityInfo.name);

		DialActivity pad = Robolectric.buildActivity(DialActivity.class, dial).setup().get();
		GridView grid = pad.findViewById(R.id.grid);
		TextView text = pad.findViewById(R.id.dial_text);
		// Keys are clicked by position 0 to 11, with the position also passed as the id, so the
		// expected text fixes the grid's order: 1 to 9, then *, 0, #.
		for (int key = 0; key < 12; key++) {
			grid.performItemClick(grid.getChildAt(key), key, key);
		}
		assertEquals("123456789*0#", text.getText().toString());
		pad.findViewById(R.id.dial_img).performClick();
		Intent call = started(pad);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel", call.getData().getScheme());
		assertEquals("123456789*0#", call.getData().getSchemeSpecificPart());
		pad.findViewById(R.id.dial_del).performClick();
		assertEquals("123456789*0", text.getText().toString());
		pad.findViewById(R.id.dial_del).performLongClick();
		assertEquals("", text.getText().toString());
		pad.findViewById(R.id.dial_img).performClick();
		// With the text cleared, the call image is expected to start no activity at all and to
		// toast instead.
		assertNull(started(pad));
		assertEquals(string(R.string.no_record), toast());
	}
}
