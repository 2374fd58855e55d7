package com.solrano.mllt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solrano.sjgslib.bean.TopicVoteBean;

import java.util.List;

public class VoteItemAdapter extends BaseAdapter {
	// SKELETON
	public VoteItemAdapter(Context ctx) { }
	public int getCheckBoxValue() { return 0; }
	public void setHasVote(boolean b) { }
	public void setList(List<TopicVoteBean> list) { }
	public int getCount() { return 0; }
	public Object getItem(int position) { return null; }
	public long getItemId(int position) { return position; }
	public View getView(int position, View convertView, ViewGroup parent) { return convertView; }
}
