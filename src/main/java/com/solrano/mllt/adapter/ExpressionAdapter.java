package com.solrano.mllt.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class ExpressionAdapter extends BaseAdapter {
	// SKELETON
	private List<String> list;

	public ExpressionAdapter(Activity act, List<String> list, int type) { this.list = list; }
	public int getCount() { return list.size(); }
	public String getItem(int position) { return list.get(position); }
	public long getItemId(int position) { return position; }
	public View getView(int position, View convertView, ViewGroup parent) { return convertView; }
}
