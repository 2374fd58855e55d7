/*
 * Binds each TopicAttachmentBean in a caller-owned list to a thumbnail cell. An entry with an
 * empty localurl becomes the add cell: it shows a placeholder image and, on tap, has the fragment
 * start PhotoListAct unless the list already holds more than 10 entries. Any other entry shows its
 * local file scaled through OOM_BitMapUtil, plus a delete button. A tap on that button removes the
 * entry, redraws the grid and reports the removed path to the handler. The list is held by
 * reference, so removals made here are seen by the caller and the caller's changes are seen here.
 */
package com.solrano.sendtopic.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.solrano.sendtopic.PhotoListAct;
import com.solrano.sendtopic.R;
import com.solrano.sendtopic.fragment.CompositeFragment;
import com.solrano.sendtopic.load.OOM_BitMapUtil;
import com.solrano.sendtopic.load.PImageLoad;
import com.solrano.sendtopic.view.MyImageView;
import com.solrano.sendtopic.view.ToastUtil;
import com.solrano.sjgslib.bean.TopicAttachmentBean;

import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * 图片展示
 */
public class PicShowAdapter extends BaseAdapter {
	public List<TopicAttachmentBean> list;

	public LayoutInflater linflater;
	private final Activity mContext;

	public PImageLoad imageLoad = null;
	Handler handler;
	private final int ScreenWidth;
	public ExecutorService pool;

	int width;

	Fragment frament;

	public PicShowAdapter(Activity context, List<TopicAttachmentBean> infoList,
			Handler handler, ExecutorService poolInUse, Fragment frament) {
		this.mContext = context;
		this.list = infoList;
		linflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.handler = handler;
		Display display = mContext.getWindowManager().getDefaultDisplay();
		ScreenWidth = display.getWidth();
		// A quarter of the screen width minus 20 pixels; on a 720-pixel-wide display this gives
		// 720 / 4 - 20 = 160.
		width = (ScreenWidth / 4) - 20;
		imageLoad = new PImageLoad("");
		this.pool = poolInUse;
		this.frament = frament;
	}

	@Override
	public int getCount() {
		Log.i("PicMulSelectAdapter", "size" + list.size());
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		System.out.println("getView......................"+position);
		ViewHolder vh;
		// A recycled cell takes its ViewHolder from the tag instead of inflating the layout and
		// looking up its views again.
		if (convertView == null) {
			vh = new ViewHolder();
			LayoutInflater li = LayoutInflater.from(mContext);
			convertView = li.inflate(R.layout.phone_ace_post_add_pic_item, null);
			vh.icon = (MyImageView) convertView.findViewById(R.id.phone_ace_catt_img_id);
			vh.del_tag = (ImageButton) convertView.findViewById(R.id.phone_ace_att_img_delete_id);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		final TopicAttachmentBean bean = list.get(position);
		if (bean != null) {
			// An empty or null localurl marks the add slot, so that cell hides its delete button.
			if (TextUtils.isEmpty(bean.localurl)) {
				vh.icon.setImageResource(R.drawable.messager_icon_myphoto);
				vh.del_tag.setVisibility(View.GONE);
				vh.icon.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The count includes every entry in the list, so with 11 entries a tap
						// only shows the toast, and with 10 it opens the picker.
						if (list.size() > 10) {
							ToastUtil.showToast(mContext,
									R.string.tips_addjust_pic_size);
						} else {
							Intent intent = new Intent(mContext,PhotoListAct.class);
							// The fragment starts the picker, so the result with REQUEST_CODE_IMAGE
							// comes back to the fragment, not the activity.
							frament.startActivityForResult(intent, CompositeFragment.REQUEST_CODE_IMAGE);
						}
					}
				});
			} else {
				vh.del_tag.setVisibility(View.VISIBLE);
				vh.icon.setImageBitmap(OOM_BitMapUtil.compressZoomBitmap(
						"WriteTopicActivity", bean.localurl, 200, 200));
				// The listener must be cleared because this view may be recycled from an add cell
				// and would otherwise still open the picker.
				vh.icon.setOnClickListener(null);
				vh.del_tag.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The entry is removed by the position captured at bind time. ADJUNCT_DELETE
						// then carries the removed localurl to the handler.
						list.remove(position);
						notifyDataSetChanged();
						handler.obtainMessage(CompositeFragment.ADJUNCT_DELETE, bean.localurl).sendToTarget();
					}
				});
			}
		}
		return convertView;
	}

	public class ViewHolder {
		public ImageView icon;
		public ImageButton del_tag;
	}
}
