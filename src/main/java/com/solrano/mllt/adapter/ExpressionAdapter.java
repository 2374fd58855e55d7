/*
 * Feeds a grid of emoticon cells, each a square of 36dp converted to pixels. Every other name is a
 * file under the face assets folder and is loaded as a bitmap on each call. The entry "DELETE_BTN"
 * is drawn instead as a grey text cell.
 */
package com.solrano.mllt.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.mllt.util.SystemUtil;

import java.util.List;

/**
 * 表情格子: assets/face下的图, 最后一格"DELETE_BTN"是删除键
 */
public class ExpressionAdapter extends BaseAdapter {

	private Activity act;
	private List<String> list;
	private int size;

	/**
	 * @param type 1=老表情 2=新表情(list已按对应数组排好)
	 */
	public ExpressionAdapter(Activity act, List<String> list, int type) {
		this.act = act;
		this.list = list;
		this.size = SystemUtil.dip2px(act, 36);
	}

	public int getCount() {
		return list.size();
	}

	public String getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		String name = getItem(position);
		View cell;
		if ("DELETE_BTN".equals(name)) {
			TextView tv = new TextView(act);
			tv.setText("删除");
			tv.setGravity(Gravity.CENTER);
			tv.setBackgroundColor(0xFFE0E0E0);
			cell = tv;
		} else {
			// A recycled TextView from the delete cell fails this check, so a fresh ImageView is
			// made for it.
			ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(act);
			iv.setImageBitmap(SystemUtil.getImageFromAssetsFile(act, "face/" + name));
			cell = iv;
		}
		cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
		return cell;
	}
}
