package com.solrano.mllt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class ReplyListView extends LinearLayout {
	// SKELETON
	public ReplyListView(Context context, AttributeSet attrs) { super(context, attrs); }
	public void clear() { }
	public void clearCache() { }
	public void setAdapter(BaseAdapter adapter) { }
}
