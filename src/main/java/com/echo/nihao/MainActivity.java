/*
 * Hosts the main contacts screen: a contact list beside a content panel that slides sideways as
 * its leftMargin changes. onResume starts a thread running LoadContactsTask, which calls
 * loadContacts. loadContacts posts each contact to uiHandler as message 1, with the name as spec
 * and the id as label, then sends message 2. On the panel, touches drag the margin between
 * minMargin and 0, and each release picks an open or close slide run by SlideAnimTask. onClick
 * routes the panel's buttons to call, SMS, share, edit, delete and search, mostly using the number
 * chosen in the phones spinner.
 */
package com.echo.nihao;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.echo.nihao.model.ItemInfo;
import com.echo.nihao.ui.NiHaoListView;
import com.echo.nihao.util.NetUtil;
import com.echo.nihao.util.ObjectCache;
import com.readystatesoftware.viewbadger.BadgeView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity implements View.OnClickListener,
		View.OnLongClickListener, View.OnTouchListener {
	/**
	 * contact list view with a pinned header
	 */
	NiHaoListView listView = null;
	/**
	 * Static so PhoneSearchWatcher can reach it as MainActivity.contactAdapter. Each onCreate
	 * replaces it with an adapter over that instance's contacts list.
	 */
	static ContactListAdapter contactAdapter = null;
	/**
	 * LoadContactsTask uses this list as its lock and loads only while it is empty. onResume also
	 * checks its size.
	 */
	List contacts = new ArrayList();
	/**
	 * 屏幕宽度
	 */
	private int screenWidth;
	private int screenHeight;
	/**
	 * Set in onCreate to 54 dp converted to pixels. The content and list widths, minMargin and the
	 * panel thresholds are all derived from it.
	 */
	int menuWidth;
	private View listContainer;
	/**
	 * 滑动速度
	 */
	private static final int SPEED = 50;
	/**
	 * list view的布局参数
	 */
	private LinearLayout.LayoutParams listParams;
	/**
	 * content布局资源
	 */
	View contentView;
	/**
	 * content布局的实际参数
	 */
	LinearLayout.LayoutParams contentParams;
	/**
	 * 上一次按下的坐标
	 */
	private float downX;
	/**
	 * 这一次松开的坐标
	 */
	private float upX;
	/**
	 * 上一次滑动的坐标
	 */
	private float moveX;
	/**
	 * 按下时content的leftMargin
	 */
	private int downMargin;
	/**
	 * 侧滑打开的最大值
	 */
	int minMargin;
	/**
	 * 侧滑打开的临界值
	 */
	private int slideThreshold;
	/**
	 * 记录侧滑菜单的打开状态
	 */
	private boolean contentShown = false;
	/**
	 * MainActivity 上下文
	 */
	MainActivity appContext;
	static final ObjectCache iconCache = new ObjectCache();
	/** tip pop */
	BadgeView tipPopup;
	/** pinned header */
	View pinnedHeader;
	/**
	 * Receives message 1 for each contact and message 2 after the last one. loadContacts sends
	 * them from the loader thread.
	 */
	private Handler uiHandler = new MainHandler(this);
	/**
	 * 后台加载联系人
	 */
	Runnable loadTask = new LoadContactsTask(this);
	/**
	 * Assigned only in onResume and never set back to null. The reload there can therefore run at
	 * most once per activity instance.
	 */
	private Thread loadThread;
	/**
	 * 速度追踪对象
	 */
	private VelocityTracker velocityTracker;
	private ImageView callButton;
	private ImageView smsButton;
	/**
	 * Time in milliseconds of the back press that showed the exit toast. It starts at 0, so the
	 * first press always shows the toast.
	 */
	private long lastBackPressed;

	/**
	 * The id is put straight into the selection text, so it must be a numeric contact id, like the
	 * labels loadContacts sets. Blank numbers are skipped and the others go through
	 * NetUtil.formatPhone. With flag 1 the loop stops at the first usable number; any other flag
	 * collects every number.
	 */
	final List queryPhoneNumbers(String id, int flag) {
		List numbers = new ArrayList();
		Cursor phones = getContentResolver().query(Phone.CONTENT_URI, null,
				Phone.CONTACT_ID + " = " + id, null, null);
		if (phones.moveToFirst()) {
			do {
				String number = phones.getString(phones
						.getColumnIndex(Phone.NUMBER));
				if (number != null && !"".equals(number.trim())) {
					numbers.add(NetUtil.formatPhone(number));
					if (flag == 1) {
						break;
					}
				}
			} while (phones.moveToNext());
		}
		// The cursor is closed on every path, including when it had no rows.
		phones.close();
		return numbers;
	}

	private void sleepQuietly(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param event
	 *            向VelocityTracker添加MotionEvent
	 * @see android.view.VelocityTracker#obtain()
	 * @see android.view.VelocityTracker#addMovement(MotionEvent)
	 */
	private void trackVelocity(MotionEvent event) {
		// The tracker is created lazily on the first event of a gesture. recycleVelocityTracker
		// sets it back to null at ACTION_UP, so the next gesture starts fresh.
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
	}

	/**
	 * 释放VelocityTracker
	 */
	private void recycleVelocityTracker() {
		// Requires a live tracker. Its only caller is ACTION_UP in onTouch, which runs right after
		// trackVelocity has set one.
		velocityTracker.recycle();
		velocityTracker = null;
	}

	/**
	 * Runs on the loader thread. Rows come sorted by display name with the localized collation.
	 * Each row becomes an ItemInfo with the name as spec and the _ID as label. A null cursor does
	 * nothing, and an empty cursor sends no messages at all, not even message 2.
	 */
	final void loadContacts() {
		Cursor contacts = getContentResolver().query(Contacts.CONTENT_URI,
				null, null, null, "display_name COLLATE LOCALIZED ASC");
		if (contacts != null) {
			if (contacts.moveToFirst()) {
				int idIndex = contacts.getColumnIndex(Contacts._ID);
				int nameIndex = contacts
						.getColumnIndex(Contacts.DISPLAY_NAME);
				String id = null;
				ItemInfo item = null;
				do {
					item = new ItemInfo();
					id = contacts.getString(idIndex);
					item.setSpec(contacts.getString(nameIndex));
					item.setLabel(id);
					// Each item is handed to uiHandler as message what=1 rather than being added
					// to any list here.
					uiHandler.obtainMessage(1, item).sendToTarget();
				} while (contacts.moveToNext());
				uiHandler.obtainMessage(2, null).sendToTarget();
			}
			contacts.close();
		}
	}

	private boolean shouldOpenPanel() {
		// This opens on a rightward move longer than half the screen or a horizontal speed above
		// 200 px/s. Example: on a 1080 px wide screen the move must exceed 540 px (integer
		// division).
		return upX - downX > screenWidth / 2 || getSwipeSpeed() > 200;
	}

	private boolean shouldClosePanel() {
		// The leftward distance is counted together with menuWidth. Example: with width 1080 and
		// menuWidth 162, a leftward move over 378 px closes, since 378 + 162 > 540. A swipe faster
		// than 200 px/s also closes.
		return downX - upX + menuWidth > screenWidth / 2
				|| getSwipeSpeed() > 200;
	}

	/**
	 * contentShown is set before the animation starts; the logo click reads it to pick the next
	 * direction.
	 */
	final void animateOpen() {
		contentShown = false;
		new SlideAnimTask(this).execute(SPEED);
	}

	final void animateClose() {
		contentShown = true;
		new SlideAnimTask(this).execute(-SPEED);
	}

	private int getSwipeSpeed() {
		// The 1000 unit makes the velocity pixels per second. The absolute value is truncated to
		// an int, so swipe direction is ignored here.
		velocityTracker.computeCurrentVelocity(1000);
		return Math.abs((int) velocityTracker.getXVelocity());
	}

	private boolean isFlingRight(int swipeFlingDistance) {
		// A net rightward move larger than the fling distance. Moves within plus or minus that
		// distance count as neither fling, so that release starts no slide.
		return upX - downX > swipeFlingDistance;
	}

	private boolean isFlingLeft(int swipeFlingDistance) {
		return upX - downX < -swipeFlingDistance;
	}

	private View createHeaderView() {
		// Passing listView as parent with attach set to false gives the header matching layout
		// params without adding it to the list. onCreate then installs it as the pinned header.
		View header = getLayoutInflater().inflate(R.layout.main_head_item,
				listView, false);
		header.setBackgroundResource(R.drawable.layout_main_list);
		return header;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search:
			// leftMargin runs from minMargin up to 0. Below -menuWidth means more than one menu
			// width of the content is pushed off screen, and only then does search open the panel.
			if (contentParams.leftMargin < -menuWidth)
				animateOpen();
			break;
		case R.id.logo:
			// Toggles on contentShown, which animateOpen and animateClose set before their slide
			// starts.
			if (contentShown)
				animateOpen();
			else
				animateClose();
			break;
		case R.id.call_log:
			startActivity(new Intent(this, ContactLogActivity.class));
			overridePendingTransition(R.anim.in_from_bottom, R.anim.zoomout);
			break;
		case R.id.add_contact:
			try {
				Intent system_add = new Intent(Intent.ACTION_INSERT);
				system_add.setType("vnd.android.cursor.dir/person");
				system_add.setType("vnd.android.cursor.dir/contact");
				system_add.setType("vnd.android.cursor.dir/raw_contact");
				startActivity(system_add);
				overridePendingTransition(R.anim.in_from_bottom, R.anim.zoomout);
			} catch (Exception e) {
				Toast.makeText(this,
						getResources().getString(R.string.wel_nihao_check_contact),
						Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.content_call:
		case R.id.content_call_txt:
			Spinner phones = (Spinner) findViewById(R.id.phones_spinner);
			// The selected number is null when the spinner holds no items. The call branch then
			// shows a no-record toast.
			String number = (String) phones.getSelectedItem();
			 NetUtil.vibrate(appContext, 35L);
			if (number != null) {
				NetUtil.call(appContext, number);
				  overridePendingTransition(R.anim.in_from_bottom, R.anim.zoomout);
			} else {
				Toast.makeText(appContext,
						getResources().getString(R.string.no_record),
						Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.content_dial:
			try {
				startActivity(new Intent(Intent.ACTION_DIAL));
				  overridePendingTransition(R.anim.in_from_bottom, R.anim.zoomout);
			} catch (Exception e) {
				Toast.makeText(this,
						getResources().getString(R.string.wel_nihao_check_dial),
						Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.content_share:
		case R.id.content_share_txt:
			try {
				Spinner sms_phones = (Spinner) findViewById(R.id.phones_spinner);
				TextView cName = (TextView) findViewById(R.id.content_name);
				String sms_number = (String) sms_phones.getSelectedItem();
				if (sms_number != null) {
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("text/*");
					// A null name becomes empty text. The shared text reads "name: number", and
					// the number also goes in EXTRA_PHONE_NUMBER.
					CharSequence info = cName.getText() == null ? ""
							: cName.getText();
					shareIntent.putExtra(Intent.EXTRA_SUBJECT, info);
					shareIntent.putExtra(Intent.EXTRA_TITLE, info);
					shareIntent.putExtra(Intent.EXTRA_TEXT, info + ": "
							+ sms_number);
					shareIntent.putExtra(Intent.EXTRA_PHONE_NUMBER, sms_number);
					shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(Intent.createChooser(shareIntent,
							getResources().getString(R.string.h_share)));
					overridePendingTransition(R.anim.in_from_bottom,R.anim.zoomout);
				} else {
					Toast.makeText(appContext,
							getResources().getString(R.string.no_record),
							Toast.LENGTH_SHORT).show();
				}

			} catch (Exception e) {
				Toast.makeText(this,
						getResources().getString(R.string.wel_nihao_check_share),
						Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.content_sms:
		case R.id.content_sms_txt:
			Spinner sms_phones = (Spinner) findViewById(R.id.phones_spinner);
			String sms_number = (String) sms_phones.getSelectedItem();
			if (sms_number != null) {
				NetUtil.sendSms(appContext, sms_number);
			} else {
				Toast.makeText(appContext,
						getResources().getString(R.string.no_record),
						Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.content_del:
			// Delete requires a selected item. The current contact is also passed to
			// DeleteContactListener, which the dialog's yes button runs. The dialog cannot be
			// cancelled with back; only its no button closes it, through ActivityCancelListener.
			final ItemInfo item = contactAdapter.getSelected();
			final ItemInfo currentItem = contactAdapter.getCurrentContact();
			if (item != null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
				builder.setMessage(
						getResources().getString(
								R.string.del_or_not))
						.setCancelable(false)
						.setPositiveButton(
								getResources().getString(
										R.string.yes),
								new DeleteContactListener(this,item,
										currentItem))
						.setNegativeButton(
								getResources().getString(
										R.string.no),
								new ActivityCancelListener(this));
				AlertDialog alert = builder.create();
				alert.show();
			} else {
				Toast.makeText(
						this,
						getResources().getString(R.string.nihao_choose),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.content_edit:
			ItemInfo editItem = contactAdapter.getSelected();
			if (editItem == null) {
				// Edit falls back to the current contact when nothing is selected. It is refused
				// with a toast only if both are null.
				editItem = contactAdapter.getCurrentContact();
			}
			if (editItem != null) {
				try {
					Intent system_edit = new Intent(Intent.ACTION_EDIT);
					system_edit.setType("vnd.android.cursor.dir/person");
					system_edit.setType("vnd.android.cursor.dir/contact");
					system_edit.setType("vnd.android.cursor.dir/raw_contact");
					// The URI is Contacts.CONTENT_LOOKUP_URI followed by the item's label, which
					// loadContacts sets to the contact _ID.
					Uri uri = Uri.parse(Contacts.CONTENT_LOOKUP_URI + "/"
							+ editItem.getLabel());
					system_edit.setData(uri);
					startActivity(system_edit);
					overridePendingTransition(R.anim.in_from_bottom,R.anim.zoomout);
				} catch (Exception e) {
					Toast.makeText(this,
							getResources().getString(R.string.wel_nihao_check_contact),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this,
						getResources().getString(R.string.nihao_choose),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.content_search_i:
			EditText searchText = (EditText) findViewById(R.id.et_search);
			// Focuses the search field, shows its clear button and keyboard, and opens the panel
			// under the same rule as the search button.
			searchText.requestFocus();
			LinearLayout clear = (LinearLayout) findViewById(R.id.layout_clear_search_text);
			clear.setVisibility(View.VISIBLE);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(searchText, 0);
			if (contentParams.leftMargin < -menuWidth)
				animateOpen();
			break;
		case R.id.content_set:
			startActivity(new Intent(this, AboutActivity.class));
			overridePendingTransition(R.anim.in_from_bottom, R.anim.zoomout);
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_main);
		// Assumes the theme supplies an action bar; a null one would throw here.
		getActionBar().setHomeButtonEnabled(true);// 设置图标是否可以点击
		listView = (NiHaoListView) findViewById(R.id.list_view);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		contentView = findViewById(R.id.content);
		listContainer = findViewById(R.id.main_list);
		callButton = (ImageView) findViewById(R.id.content_call);
		smsButton = (ImageView) findViewById(R.id.content_sms);
		callButton.setOnClickListener(this);
		smsButton.setOnClickListener(this);
		TextView callText = (TextView) findViewById(R.id.content_call_txt);
		TextView smsText = (TextView) findViewById(R.id.content_sms_txt);
		callText.setOnClickListener(this);
		smsText.setOnClickListener(this);
		EditText searchText = (EditText) findViewById(R.id.et_search);
		ImageView clearText = (ImageView) findViewById(R.id.btn_clear_search_text);
		LinearLayout clearLayout = (LinearLayout) findViewById(R.id.layout_clear_search_text);
		searchText.addTextChangedListener(new PhoneSearchWatcher(this,searchText,clearLayout));
		clearText.setOnClickListener(new ClearSearchClickListener(this,searchText, clearLayout));
		searchText.setOnKeyListener(new SearchKeyListener(this,searchText));
		ImageView add_contact = (ImageView) findViewById(R.id.add_contact);

		add_contact.setOnClickListener(this);

		ImageView content_share = (ImageView) findViewById(R.id.content_share);
		TextView content_share_txt = (TextView) findViewById(R.id.content_share_txt);
		content_share.setOnClickListener(this);
		content_share_txt.setOnClickListener(this);

		ImageView content_dial = (ImageView) findViewById(R.id.content_dial);
		content_dial.setOnClickListener(this);

		ImageView call_log = (ImageView) findViewById(R.id.call_log);
		call_log.setOnClickListener(this);

		ImageView logo = (ImageView) findViewById(R.id.logo);
		logo.setOnClickListener(this);
		logo.setOnLongClickListener(this);

		ImageView content_edit = (ImageView) findViewById(R.id.content_edit);

		ImageView content_del = (ImageView) findViewById(R.id.content_del);
		content_edit.setOnClickListener(this);
		content_del.setOnClickListener(this);
		ImageView content_set = (ImageView) findViewById(R.id.content_set);
		content_set.setOnClickListener(this);
		ImageView content_search_img = (ImageView) findViewById(R.id.content_search_i);
		content_search_img.setOnClickListener(this);
		ViewFlipper flipper = (ViewFlipper) findViewById(R.id.pFlipper);
		flipper.startFlipping();
		listContainer = findViewById(R.id.main_list);
		listParams = (LinearLayout.LayoutParams) listContainer.getLayoutParams();
		contentParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
		// Example: screenWidth 1080 and menuWidth 162 give content width 920 (two pixels wider
		// than the list), list width 918 and minMargin -756. slideThreshold becomes -360.
		menuWidth = NetUtil.dipToPx(this, 54.0F);
		slideThreshold = -screenWidth / 3;
		contentParams.width = screenWidth - menuWidth + 2;
		listParams.width = screenWidth - menuWidth;
		minMargin = -(listParams.width - menuWidth);
		appContext = this;
		pinnedHeader = createHeaderView();
		contactAdapter = new ContactListAdapter(this, this,
                R.layout.main_list, contacts);
		listView.setAdapter(contactAdapter);
		listView.setDivider(null);
		listView.setOnScrollListener(contactAdapter);
		listView.setPinnedHeaderView(pinnedHeader);
		contentView.setOnTouchListener(this);
		ScrollView contentScroll = (ScrollView) findViewById(R.id.content_scroll);
		contentScroll.setOnTouchListener(this);
		listView.setOnItemLongClickListener(new ContactLongClickListener(this));
		// The thread policy logs disk and network access on this thread. The VM policy ends the
		// process on leaked SQLite objects rather than only logging them.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
        final Spinner spinner = (Spinner) findViewById(R.id.phones_spinner);
        // The badge is attached to the phones spinner and starts at "0". It is kept in tipPopup
        // and passed to ContactClickListener along with the spinner.
        final BadgeView tipView = new BadgeView(appContext, spinner);
        tipView.setText("0");
        tipView.setBackgroundResource(R.drawable.tip);
        tipPopup=tipView;
		listView.setOnItemClickListener(new ContactClickListener(this,spinner,tipView));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
				// A press more than 2000 ms after the recorded one shows the toast and records the
				// time; a second press within that window finishes. Example: presses at 0 and 1500
				// ms exit, while presses at 0 and 2500 ms show the toast again.
				if (System.currentTimeMillis() - lastBackPressed > 2 * 1000) {
					Toast.makeText(this, "再次返回退出程序", Toast.LENGTH_SHORT).show();
					lastBackPressed = System.currentTimeMillis();
				} else finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.logo:
			 NetUtil.vibrate(appContext, 35L);
			Toast toast = Toast.makeText(appContext, "Designed By Example Team", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.TOP, 0, NetUtil.dipToPx(this, 25.0F));
			toast.show();
			break;
		}
		// Returning false marks the long press as not consumed.
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The home icon opens the call log with an empty number.
			NetUtil.showCallLog(appContext, "");
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This reloads only before the first load thread exists. That is when the adapter's items
		// and allItems differ in size, or the items list or contacts is empty. The adapter is
		// cleared and reattached before the loader thread starts.
		if ((loadThread == null && contactAdapter.items.size() != contactAdapter.allItems.size())
				|| (loadThread == null && contactAdapter.items.size() == 0)
				|| (loadThread == null && contacts.size() == 0)) {
			contactAdapter.clear();
			listView.setAdapter(contactAdapter);
			loadThread = new Thread(loadTask);
			loadThread.start();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every event from both the content view and its ScrollView feeds the velocity tracker,
		// including ones that move nothing.
		trackVelocity(event);
		// 24 dp in pixels, for example 72 px at a density of 3. It is both the drag dead zone and
		// the minimum fling distance.
		final int swipeFlingDistance = NetUtil.dipToPx(appContext, 24.0F);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getRawX();
			// The margin at the down event is the base that ACTION_MOVE adds the drag distance to.
			downMargin = contentParams.leftMargin;
			break;
		case MotionEvent.ACTION_UP:
			upX = event.getRawX();
			// A right fling opens only if shouldOpenPanel agrees, and otherwise closes; a left
			// fling is the mirror case. Example: a slow 300 px right drag on a 1080 px screen is a
			// right fling, but 300 is not over 540, so it closes.
			if (isFlingRight(swipeFlingDistance))
				if (shouldOpenPanel())
					animateOpen();
				else
					animateClose();
			else
			if (isFlingLeft(swipeFlingDistance))
				if (shouldClosePanel())
					animateClose();
				else
					animateOpen();
			recycleVelocityTracker();
			break;
		case MotionEvent.ACTION_MOVE:
			moveX = event.getRawX();
			// Distance is measured from the down point and added to the margin at the down, so the
			// content follows the finger. The result is clamped to the range minMargin to 0.
			int distanceX = (int) (moveX - downX);
			// Drags shorter than the fling distance leave the margin alone, so taps and small
			// jitter do not shift the content.
			if (Math.abs(distanceX) >= swipeFlingDistance) {
				// Example with minMargin -756: from downMargin -756, a 100 px right drag gives
				// -656, and a 100 px left drag gives -856, which is clamped to -756.
				contentParams.leftMargin = distanceX + downMargin;
				if (contentParams.leftMargin < minMargin)
					contentParams.leftMargin = minMargin;
				else
				if (contentParams.leftMargin > 0)
					contentParams.leftMargin = 0;
				contentView.setLayoutParams(contentParams);
			}
			break;
		default:
			break;
		}
		// Returning false leaves each event to the touched view as well, so the ScrollView still
		// scrolls and the buttons still get clicks.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}
	
}
