package com.solrano.sendtopic.adapter;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solrano.sjgslib.bean.TopicAttachmentBean;

import java.util.List;

public class AdjunctAdpter extends BaseAdapter {
	// SKELETON
	public AdjunctAdpter(Activity act, Fragment fragment, List<TopicAttachmentBean> list, Handler handler) { }
	public int getCount() { return 0; }
	public Object getItem(int position) { return null; }
	public long getItemId(int position) { return position; }
	public View getView(int position, View convertView, ViewGroup parent) { return convertView; }
}
