/*
 * LinearLayout that shows every adapter item as a child at once. build removes all children and
 * asks row for each position; row is the hook ReplyListView overrides to reuse views.
 */
package com.solrano.mllt.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * 不滚动的列表: 适配器每项一行, setAdapter和notifyDataSetChanged时重建; 类型1(附件)行间有分隔线
 */
public class MyListView extends LinearLayout {

	protected BaseAdapter adapter;
	private int typeId;
	/**
	 * Any change notice triggers a full rebuild, not an update of only the changed rows.
	 */
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			build();
		}
	};

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 1=附件 2=投票 */
	public void setAdapterTypeId(int id) {
		this.typeId = id;
	}

	public void setAdapter(BaseAdapter a) {
		// The old adapter is unregistered first, so it stops rebuilding this view once replaced.
		if (adapter != null)
			adapter.unregisterDataSetObserver(observer);
		adapter = a;
		if (a != null)
			a.registerDataSetObserver(observer);
		build();
	}

	public void clear() {
		setAdapter(null);
	}

	private void build() {
		removeAllViews();
		// A null adapter gives an empty layout; type 1 with n rows adds n-1 one-pixel lines, for
		// example 3 rows get 2 lines.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (typeId == 1 && i > 0) {
				View line = new View(getContext());
				line.setBackgroundColor(0xFFDDDDDD);
				addView(line, LayoutParams.MATCH_PARENT, 1);
			}
			addView(row(i));
		}
	}

	protected View row(int i) {
		// No old view is offered for reuse, so the adapter must build each row anew.
		return adapter.getView(i, null, this);
	}
}
