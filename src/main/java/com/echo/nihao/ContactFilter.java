/*
 * Filters the adapter's contacts by typed text. performFiltering runs off the UI thread and builds
 * the matches from adapter.allItems. publishResults then swaps them into adapter.items and
 * refreshes the list. Matching is a case-insensitive substring test against spec, name or
 * description.
 */
package com.echo.nihao;

import android.widget.Filter;

import com.echo.nihao.model.ItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: 联系人过滤器
 */

// 实现数据过滤器
class ContactFilter extends Filter {

	final ContactListAdapter adapter;

	ContactFilter(ContactListAdapter adapter) {
		this.adapter = adapter;
	}

	// 实现数据是否满足过滤条件的判断函数
	private boolean matches(ItemInfo contact, String key) {

		// 如果名称，昵称或描述存在，则判断是否满足过滤条件，满足则返回true
		String spec = contact.getSpec();
		String name = contact.getName();
		String description = contact.getDescription();

		// The key arrives already lowercased, and null fields are skipped. For example, key "li"
		// matches a spec of "Li Lei" through "li lei".indexOf("li") == 0.
		return (spec != null && spec.toLowerCase().indexOf(key) > -1) || (description != null && description.toLowerCase().indexOf(key) > -1) || (name != null && name.toLowerCase().indexOf(key) > -1);
	}

	/**
	 * 根据输入条件，执行相应的数据过滤操作
	 */
	@Override
	protected FilterResults performFiltering(CharSequence constraint) {

		// 马上要返回的过滤结果
		FilterResults contactFilterResults = new FilterResults();
		List values = new ArrayList();
		if (constraint != null && constraint.length() != 0 && !"".equals(constraint)) {
			String key = constraint.toString().toLowerCase();
			for (int i = 0; i < adapter.allItems.size(); i++) {
				ItemInfo contact = (ItemInfo) adapter.allItems.get(i);
				// 判断是否满足过滤条件
				if (matches(contact, key)) {
					values.add(contact);
				}
			}
			contactFilterResults.count = values.size();
			contactFilterResults.values = values;
		} else {
			// 没有过滤条件时返回所有联系人
			contactFilterResults.count = adapter.allItems.size();
			// A null or empty constraint returns allItems itself, so after publishResults items
			// and allItems are the same list object.
			contactFilterResults.values = adapter.allItems;
		}
		return contactFilterResults;
	}

	/**
	 * 按照过滤结果的查询并显示到当前联系人列表中
	 */
	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		// 这里的results即为上面返回的过滤结果
		adapter.items = (List) results.values;
		// 最后更新数据
		adapter.notifyDataSetChanged();
	}

}
