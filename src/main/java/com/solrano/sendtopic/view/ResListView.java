/*
 * Lays out adapter rows in a vertical LinearLayout so that a list can sit inside a ScrollView.
 */
package com.solrano.sendtopic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * 放在ScrollView里的不滚动列表: 每次 setAdapter 都按适配器重建全部行
 */
public class ResListView extends LinearLayout {
	public ResListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setAdapter(BaseAdapter adapter) {
		// Passing null as convertView makes every row a new view. Changes to the adapter's data
		// show only after setAdapter is called again.
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++)
			addView(adapter.getView(i, null, this));
	}
}
