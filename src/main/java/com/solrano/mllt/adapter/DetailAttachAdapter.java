package com.solrano.mllt.adapter;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solrano.sjgslib.bean.TopicExBean;

import java.util.List;
import java.util.concurrent.ExecutorService;

public class DetailAttachAdapter extends BaseAdapter {
	// SKELETON
	public interface DetailImageListener {
		void onClick(String actpath);
	}

	public DetailAttachAdapter(Application app, Context ctx, ExecutorService pool) { }
	public void setList(List<TopicExBean> list) { }
	public void setListener(DetailImageListener l) { }
	public int getCount() { return 0; }
	public Object getItem(int position) { return null; }
	public long getItemId(int position) { return position; }
	public View getView(int position, View convertView, ViewGroup parent) { return convertView; }
}
