/*
 * List adapter for the contacts list that also drives the pinned header and the scroll behaviour.
 * Rows come from items, the list shown now, which may be a ContactFilter result; allItems keeps
 * the full set that the filter searches. Row photos come from MainActivity.iconCache. On a cache
 * miss a letter avatar is shown, and a PhotoLoadTask fills the cache and the row later.
 * selectedPosition, set by the click handler, picks the highlighted row, the contact in the pinned
 * header and the header state reported to the list view.
 */
package com.echo.nihao;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.echo.nihao.model.ItemInfo;
import com.echo.nihao.ui.NiHaoListView;
import com.echo.nihao.ui.PinnedHeaderAdapter;
import com.echo.nihao.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: 联系人单项的显示，包含可快速定位listview部分
 */
public class ContactListAdapter extends ArrayAdapter implements AbsListView.OnScrollListener, PinnedHeaderAdapter {
	final MainActivity activity;
	
	// 上下文对象引用
	private Context mContext;

	// Resource ID序号
	int layoutResource = 0;

	// 当前显示的联系人列表
	List items = new ArrayList<ItemInfo>();

	// 所有的联系人列表(含有电话号码数据)
	List allItems = new ArrayList<ItemInfo>();

	// 布局实例
	private LayoutInflater mInflater;

	// 当前选中的Position
	private int selectedPosition = -1;

	// 当前正在显示状态信息的联系人
	private ItemInfo currentContact = null;

	// 当前选中项的VIEW
	private View currentView = null;

	// 可见项的数量
	private int visibleCount = 0;

	/**
	 * 获取当前选中的联系人
	 * 
	 * @return
	 */
	public ItemInfo getSelected() {
		// An out-of-range selectedPosition, for example after a filter shrank items, makes
		// getContact throw; that is caught here and null is returned.
		ItemInfo result = null;
		try {
			result = getContact(selectedPosition);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 获取指定位置的联系人
	 * 
	 * @param position
	 * @return
	 */
	public ItemInfo getContact(int position) {
		// -1 means nothing selected and maps to null; any other position must lie within items, or
		// get throws IndexOutOfBoundsException.
		return (position == -1) ? null : (ItemInfo) items.get(position);
	}

	/**
	 * 设置listview可定位浮标信息
	 */
	@Override
	public void setHeaderAlpha(View header, int section, int alpha) {

		/**
		 * 更新定位栏的显示数据
		 */
		ItemInfo contact = getContact(selectedPosition);

		// With no selection the header keeps its previous content; only the click listener below
		// is attached again.
		if (contact != null) {
			ImageView image = (ImageView) header.findViewById(R.id.pImage);
			TextView nameText = (TextView) header.findViewById(R.id.pName);

			nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			nameText.getPaint().setFakeBoldText(true);

			String name = contact.getSpec();
			nameText.setText(name);

			Bitmap photo = (Bitmap) MainActivity.iconCache.get(contact.getLabel());

			if (photo != null) {
				image.setImageBitmap(photo);
			} else {
				// The letter avatar uses the first character upper-cased, so "wang" gives "W"; a
				// null or empty name gives "".
				photo = NetUtil.createLetterAvatar((name == null || "".equals(name) ? "" : name.substring(0, 1).toUpperCase()));
				image.setImageBitmap(photo);
			}
		}

		header.setOnClickListener(new PinnedHeaderClickListener(this));

	}

	/**
	 * 向联系人显示列表添加联系人数据
	 * 
	 * @param contact
	 */
	public void addContact(ItemInfo contact) {
		items.add(contact);
	}

	/**
	 * 设置所有联系人的所有号码数据
	 * 
	 * @param items
	 */
	public void setAllItems(List items) {
		// Null or empty input is ignored, so allItems keeps the previous contacts rather than
		// being cleared.
		if (items == null || items.size() == 0) {
			return;
		}
		allItems.clear();
		allItems.addAll(items);
	}

	/**
	 * 进行联系人数据的添加
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void add(Object object) {
		// The item goes into items directly instead of through ArrayAdapter's own add, so no
		// change notification is sent here.
		addContact((ItemInfo) object);
	}

	/**
	 * 获取当前正在显示状态信息的联系人对象
	 * 
	 * @return
	 */
	public ItemInfo getCurrentContact() {
		return currentContact;
	}

	/**
	 * 设置当前选中的Index位置
	 * 
	 * @param position
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	/**
	 * 从所有联系人列表中移除指定联系人
	 */
	public void removeContact(ItemInfo contact) {
		// The shown list may be a filter's result, which remove() does not reach.
		allItems.remove(contact);
		items.remove(contact);
	}

	/**
	 * 获取悬浮栏按照当前已知位置的显示状态
	 * 
	 * @param position
	 * @return
	 */
	@Override
	public int getHeaderState(int position) {

		// Returns 0, 1 or -1 from the list position and the selected row. For example, with
		// selected 5, position 2, last visible 4, 30 items and 10 visible, the third branch gives
		// -1.
		int result = -1;

		// With nothing selected, or a negative position, the state is always 0.
		if (position < 0 || selectedPosition == -1) {

			result = 0;

		} else if (position >= selectedPosition) {

			result = 1;

		} else if (activity.listView.getLastVisiblePosition() <= selectedPosition && MainActivity.contactAdapter.items.size() > visibleCount) {

			result = -1;

		} else {

			result = 0;

		}

		return result;
	}

	/**
	 * 设置当前选中的联系人
	 * 
	 * @param contact
	 */
	public void setCurrentContact(ItemInfo contact) {
		currentContact = contact;
	}

	/**
	 * 获取当前显示的联系人列表的记录条数
	 */
	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * 获取联系人列表的过滤器
	 */
	@Override
	public Filter getFilter() {
		return new ContactFilter(this);
	}

	/**
	 * 获取选中联系人
	 */
	@Override
	public Object getItem(int position) {
		return getContact(position);
	}

	/**
	 * 获取选中联系人的ID
	 */
	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so the same contact gets a different id after filtering or
		// removal.
		return position;
	}

	/**
	 * 获取选中的联系人的视图
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemInfo contact = getContact(position);

		if (convertView == null) {
			// Recycled views are reused as they are. The tag, text, image and background below are
			// all set again, so nothing from the previous row survives.
			convertView = mInflater.inflate(R.layout.main_list, null);
		}

		// 获取显示指定对象联系人数据
		ImageView image = (ImageView) convertView.findViewById(R.id.pImage);
		// The tag records which row this view now shows; PhotoLoadTask compares it before setting
		// a late bitmap, so a recycled view is not given another row's photo.
		image.setTag(position);

		TextView nameText = (TextView) convertView.findViewById(R.id.pName);
		String name = contact.getSpec();
		nameText.setText(name);

		// 联系人头像显示
		Bitmap photo = (Bitmap) MainActivity.iconCache.get(contact.getLabel());
		if (photo != null) {
			image.setImageBitmap(photo);
		} else {
			photo = NetUtil.createLetterAvatar((name == null || "".equals(name) ? "" : name.substring(0, 1).toUpperCase()));
			image.setImageBitmap(photo);
			// The task is started on every cache miss. Once it has stored the photo in iconCache,
			// later getView calls for this contact use the cache.
			new PhotoLoadTask(activity, image, contact, position).execute();
		}

		// 根据被选择的联系人，显示item被选择的背景tab
		int[] androidColors = { 0xff424242, 0xff424242 };
		// Both entries are the same color, so every unselected row gets the same dark background
		// whatever its parity.
		int rowColor = androidColors[position % androidColors.length];

		// 根据当前位置改变背景
		if (selectedPosition == position) {

			// 记住当前选中的项
			currentView = convertView;

			// 单独为当前选中的项目设置背景
			convertView.setBackgroundResource(R.drawable.layout_main_list);
		} else {

			// 其他不选中的项采用默认背景色
			convertView.setBackgroundColor(rowColor);
		}

		return convertView;
	}

	/**
	 * listview滚动时，更新悬浮栏和选中项背景
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 更新悬浮栏显示
		if (view instanceof NiHaoListView) {
			((NiHaoListView) view).updatePinnedHeader(firstVisibleItem);
		}

		// Kept for getHeaderState, which compares the item count against the number of rows on
		// screen.
		visibleCount = visibleItemCount;

		// 根据列表可见状态更新选中项背景
		if (!activity.listView.getVisibleStatus() && selectedPosition != -1) {

			if (currentView != null) {
				currentView.setBackgroundResource(R.drawable.layout_main_list);
			}
		} else {
			// 重新恢复显示
			if (currentView != null) {
				currentView.setBackgroundColor(0xff424242);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {

		// 惯性拖动时
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:

			// A fling opens the panel only when the margin is below -menuWidth.
			if (activity.contentParams.leftMargin < -activity.menuWidth) {
				// The content view is animated open; closing is left to the tap handlers.
				activity.animateOpen();
			}

			break;
		default:
			break;
		}
	}

	/**
	 * The same list is passed to ArrayAdapter and kept as items, so both start out working on one
	 * list object.
	 */
	public ContactListAdapter(MainActivity mainActivity, Context context, int resourceId, List items) {
		super(context, resourceId, items);
		this.activity = mainActivity;
		this.layoutResource = resourceId;
		mContext = context;

		this.items = items;
		mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
}
