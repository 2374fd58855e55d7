package com.solrano.mllt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class MyListView extends LinearLayout {
	// SKELETON
	public MyListView(Context context, AttributeSet attrs) { super(context, attrs); }
	public void clear() { }
	public void setAdapter(BaseAdapter adapter) { }
	public void setAdapterTypeId(int id) { }
}
