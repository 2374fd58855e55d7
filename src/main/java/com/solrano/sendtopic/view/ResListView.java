package com.solrano.sendtopic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class ResListView extends LinearLayout {
	// SKELETON
	public ResListView(Context context, AttributeSet attrs) { super(context, attrs); }
	public void setAdapter(BaseAdapter adapter) { }
}
