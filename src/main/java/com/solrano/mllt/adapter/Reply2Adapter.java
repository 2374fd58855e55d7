package com.solrano.mllt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solrano.mllt.DetailAct;
import com.solrano.mllt.view.ReplyListView;
import com.solrano.sjgslib.bean.RlyFloorBean;
import com.solrano.sjgslib.bean.TopicBean;

import java.util.List;
import java.util.concurrent.ExecutorService;

public class Reply2Adapter extends BaseAdapter {
	// SKELETON
	public interface ReplyUserNick { }
	public interface ReferenceReply { }
	public interface AnswerSetBestQues { }

	public Reply2Adapter() { }
	public void add(RlyFloorBean floor, int index) { }
	public void setAnswerSetBestQues(AnswerSetBestQues l) { }
	public void setBestRlyid(int rlyid) { }
	public void setCanReply(boolean b) { }
	public void setIsMyself(boolean b) { }
	public void setOrders(int orders) { }
	public void setRefReplyListener(ReferenceReply l) { }
	public void setRlyCount(int count) { }
	public void setTK_TC(int tk, int tc) { }
	public void setTopic(TopicBean topic) { }
	public void setUserNickListener(ReplyUserNick l) { }
	public int getCount() { return 0; }
	public Object getItem(int position) { return null; }
	public long getItemId(int position) { return position; }
	public View getView(int position, View convertView, ViewGroup parent) { return convertView; }
}
