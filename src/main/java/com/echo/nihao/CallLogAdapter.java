/*
 * Adapts ContactLogActivity.logs, a list of maps keyed lImage, lName, lNum, lDate and type, to
 * list rows. Each row reuses a recycled view or inflates log_list. It then gets an icon built by
 * NetUtil.createLogIcon and three text fields filled from the map. Count and items read the
 * activity's list directly, so changes to it show once the list is refreshed.
 */
package com.echo.nihao;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.echo.nihao.util.NetUtil;

import java.util.Map;

public class CallLogAdapter
        extends BaseAdapter {

    final ContactLogActivity activity;
    private int selectedIndex;

    private LayoutInflater inflater = null;

    public CallLogAdapter(ContactLogActivity ctx) {
        selectedIndex = -1;
        activity = ctx;
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return activity.logs.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions yield null instead of throwing.
        if (position >= activity.logs.size() || position < 0) {
            return null;
        }
        return activity.logs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        View result = null;
        Map<String, Object> viewMap;
        View row = convertView;
        if (row == null) {
            row = inflater.inflate(R.layout.log_list, null);
        }
        // 通话日志界面联系人列表信息显示
        if (index >= 0 && index <= activity.logs.size()) {
            viewMap = (Map<String, Object>) activity.logs.get(index);
            ImageView lImage = (ImageView) row.findViewById(R.id.lImage);
            TextView lName = (TextView) row.findViewById(R.id.lName);
            TextView lNum = (TextView) row.findViewById(R.id.lNum);
            TextView lDate = (TextView) row.findViewById(R.id.lDate);

            // The type may be stored as any object; going through String.valueOf lets a number and
            // a numeric string parse alike.
            int callType = Integer.parseInt(String.valueOf(viewMap.get("type")));
            // Maps the call type to the icon kind passed to createLogIcon: type 0 gives 1, 1 gives
            // 3, 2 gives 4, 3 gives 2, and any type of 4 or more falls back to 1.
            int iconTypes[] = {1, 3, 4, 2};
            // 显示手机通话日志列表联系人
            lName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F);
            // Names show at 14sp in faux bold; a null lName shows the unknown label in parentheses.
            lName.getPaint().setFakeBoldText(true);
            lImage.setImageBitmap(NetUtil.createLogIcon(viewMap.get("lImage").toString(), callType < iconTypes.length ? iconTypes[callType] : 1));
            // 联系人保存到手机号码簿，显示联系人姓名
            lName.setText(String.valueOf(viewMap.get("lName") == null ? "(" + activity.getResources().getString(R.string.log_unknown) + ")" : viewMap.get("lName")));
            // 手机联系人存储的电话号码
            lNum.setText(String.valueOf(viewMap.get("lNum")));
            // 手机联系人通话日期读取显示
            lDate.setText(String.valueOf(viewMap.get("lDate")));
            // Only a row whose index passed the check is returned; otherwise the method returns
            // null.
            result = row;
        }
        return result;
    }
}
