/*
 * Shows the attachment list as grid cells and edits it in place. A bean with an empty localurl
 * draws the add cell; clicking it opens SelResActivity with sel_goal 11, and the result comes back
 * through the fragment. Any other bean draws its file icon and a delete button. Deleting removes
 * the bean from the shared list, refreshes the grid and sends ADJUNCT_DELETE with the bean's local
 * path to the handler.
 */
package com.solrano.sendtopic.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solrano.sendtopic.R;
import com.solrano.sendtopic.SelResActivity;
import com.solrano.sendtopic.fragment.CompositeFragment;
import com.solrano.sjgslib.bean.TopicAttachmentBean;

import java.util.List;

/**
 * 附件格子: 最后一格(localurl为空)是"添加", 其它格显示文件图标和删除键
 */
public class AdjunctAdpter extends BaseAdapter {
	Activity act;
	Fragment fragment;
	/**
	 * The list is kept by reference, not copied, so removals here also change the caller's list.
	 */
	List<TopicAttachmentBean> list;
	Handler handler;

	public AdjunctAdpter(Activity act, Fragment fragment, List<TopicAttachmentBean> list, Handler handler) {
		this.act = act;
		this.fragment = fragment;
		this.list = list;
		this.handler = handler;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Cells are reused, so each branch below resets the icon, the listeners and the delete
		// button's visibility. This keeps a recycled cell from carrying anything over from its
		// last bean.
		if (convertView == null)
			convertView = LayoutInflater.from(act).inflate(R.layout.phone_ace_post_add_pic_item, parent, false);
		ImageView icon = (ImageView) convertView.findViewById(R.id.phone_ace_catt_img_id);
		View del = convertView.findViewById(R.id.phone_ace_att_img_delete_id);
		final TopicAttachmentBean bean = list.get(position);
		if (TextUtils.isEmpty(bean.localurl)) {
			icon.setTag(null);
			icon.setImageResource(R.drawable.messager_icon_myphoto);
			del.setVisibility(View.GONE);
			icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 结果回到 CompositeFragment 的 REQUEST_CODE_ADD_RES_multi
					Intent intent = new Intent(act, SelResActivity.class);
					intent.putExtra("sel_goal", 11);
					fragment.startActivityForResult(intent, CompositeFragment.REQUEST_CODE_ADD_RES_multi);
				}
			});
		} else {
			MusicAdpter.setIcon3(act, null, null, icon, null, bean.localurl, "", position);
			icon.setOnClickListener(null);
			del.setVisibility(View.VISIBLE);
			del.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// List.remove uses equals, which TopicAttachmentBean does not override, so
					// only this exact bean instance goes. Other beans with the same localurl stay
					// in the list.
					list.remove(bean);
					notifyDataSetChanged();
					// obj carries the removed bean's local path, and the handler processes the
					// message after this click has returned.
					handler.obtainMessage(CompositeFragment.ADJUNCT_DELETE, bean.localurl).sendToTarget();
				}
			});
		}
		return convertView;
	}
}
