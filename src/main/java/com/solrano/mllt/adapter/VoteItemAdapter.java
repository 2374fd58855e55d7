/*
 * Lists vote options as radio buttons and tracks the single choice by position in checked rather
 * than with a RadioGroup. Before voting, tapping records the position and redraws, so only that
 * button stays checked. After setHasVote(true), the buttons are disabled and each row adds its
 * vote count.
 */
package com.solrano.mllt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solrano.sjgslib.bean.TopicVoteBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 投票项: 未投票时单选, 投过票(setHasVote(true))后显示各项票数
 */
public class VoteItemAdapter extends BaseAdapter {

	private Context context;
	private List<TopicVoteBean> list = new ArrayList<TopicVoteBean>();
	private boolean hasVote;
	/**
	 * -1 means nothing is chosen. getCheckBoxValue maps it to 0, and any other value to that
	 * item's itemno.
	 */
	private int checked = -1;

	public VoteItemAdapter(Context ctx) {
		this.context = ctx;
	}

	/** 选中项的itemno, 没选为0 */
	public int getCheckBoxValue() {
		return checked < 0 ? 0 : list.get(checked).itemno;
	}

	public void setHasVote(boolean b) {
		this.hasVote = b;
	}

	public void setList(List<TopicVoteBean> list) {
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public TopicVoteBean getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		TopicVoteBean item = getItem(position);
		LinearLayout row = new LinearLayout(context);
		RadioButton rb = new RadioButton(context);
		rb.setText(item.title);
		rb.setChecked(position == checked);
		rb.setEnabled(!hasVote);
		rb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				checked = position;
				notifyDataSetChanged();
			}
		});
		// Zero width with weight 1 makes the button fill the remaining width, which leaves the
		// count at the right.
		row.addView(rb, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		if (hasVote) {
			TextView num = new TextView(context);
			num.setText(item.tnum + "票");
			row.addView(num);
		}
		return row;
	}
}
