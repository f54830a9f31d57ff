/*
 * Supplies the dial pad cells: one ImageView per entry of DialActivity.dialKeys. Each cell shows
 * its key drawn as a bitmap by NetUtil.createTextBitmap on the dial_num background. Positions line
 * up with DialKeyClickListener, which appends the same key to the dial text.
 */
package com.echo.nihao;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.echo.nihao.util.NetUtil;

class DialKeypadAdapter extends BaseAdapter {

    final DialActivity activity;

    private Context context;

    public DialKeypadAdapter(DialActivity activity, DialActivity context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public int getCount() {
        // One cell per key; both this adapter and the click listener index DialActivity.dialKeys by
        // position.
        return DialActivity.dialKeys.length;
    }

    @Override
    public Object getItem(int position) {
        // No item objects are kept; the key for a cell is found from its position in dialKeys.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // Only a new view gets its 60 dp square size, padding and background; a recycled one keeps
        // them and just gets a fresh key image below.
        if (convertView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(NetUtil.dipToPx(activity.self, 60f), NetUtil.dipToPx(activity.self, 60f)));
            imageView.setAdjustViewBounds(false);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setPadding(2, 2, 2, 2);
            imageView.setBackgroundResource(R.drawable.dial_num);
        } else {
            imageView = (ImageView) convertView;
        }
        imageView.setImageBitmap(NetUtil.createTextBitmap(DialActivity.dialKeys[position], -1134063));
        return imageView;
    }

}
