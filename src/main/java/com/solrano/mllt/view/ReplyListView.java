/*
 * MyListView whose row hook keeps the view built for each position and offers it back as
 * convertView on the next rebuild.
 */
package com.solrano.mllt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页的回复楼层列表; 重建时把上次的行交给适配器复用, clearCache后不再复用
 */
public class ReplyListView extends MyListView {

	private List<View> cache = new ArrayList<View>();

	public ReplyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void clearCache() {
		cache.clear();
	}

	@Override
	protected View row(int i) {
		// The view the adapter returns replaces the cached one at that position; positions past
		// the cache end are appended.
		View v = adapter.getView(i, i < cache.size() ? cache.get(i) : null, this);
		if (i < cache.size())
			cache.set(i, v);
		else
			cache.add(v);
		return v;
	}
}
