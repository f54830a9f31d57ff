package com.echo.nihao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.echo.nihao.model.ItemInfo;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {

	private static String names(ListView list) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			names.append(((ItemInfo) list.getItemAtPosition(i)).getSpec()).append(';');
		}
		return names.toString();
	}

	/** Taps the row at the position, as the user does. */
	static void tap(MainActivity main, int position) {
		ListView list = main.listView;
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
	}

	@Test
	public void startLoadsContactsInNameOrder() {
		contact("Zhang Wei", "13600136000");
		contact("Li Lei", "13700137000");
		contact("Alice", "13400134000");
		MainActivity main = startMain();
		assertEquals("Alice;Li Lei;Zhang Wei;", names(main.listView));
		assertEquals(string(R.string.have_contacts) + " 3 " + string(R.string.ge), toast());
	}

	@Test
	public void tapShowsContactWithNumbersBadgeAndServerStatus() throws Exception {
		contact("Alice", "13400134000");
		contact("Li Lei", "137 0013-7000", "+8613800138000");
		MainActivity main = startMain();
		com.echo.nihao.util.NetUtil.requestJson(main, "13700137000", "type", "insert", "a", "hello");
		tap(main, 1);
		Spinner spinner = main.findViewById(R.id.phones_spinner);
		assertEquals(2, spinner.getCount());
		assertEquals("13700137000", spinner.getSelectedItem());
		assertEquals("2", main.tipPopup.getText().toString());
		assertTrue(main.tipPopup.isShown());
		assertEquals("Li Lei", ((TextView) main.findViewById(R.id.content_name)).getText().toString());
		TextView status = main.findViewById(R.id.pFlipperText1);
		waitFor(() -> "hello".equals(status.getText().toString()));
	}
}
