/*
 * Lists a topic's attachments, one TextView per row, with the title and the formatted file size.
 * For image types it also loads the picture through CIM on the shared pool and sets it as the
 * row's bottom drawable when it arrives. Tapping an image row hands its path to the
 * DetailImageListener. Tapping any other row starts a download through DownLoadFile.
 */
package com.solrano.mllt.adapter;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrano.mllt.util.CIM;
import com.solrano.mllt.util.DownLoadFile;
import com.solrano.mllt.util.SystemUtil;
import com.solrano.sjgslib.bean.TopicExBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * 话题附件: 名称和大小, 图片还在下面显示图片本身; 点图片交给DetailImageListener, 点其他附件下载
 */
public class DetailAttachAdapter extends BaseAdapter {

	public interface DetailImageListener {
		void onClick(String actpath);
	}

	private Application app;
	private Context context;
	private List<TopicExBean> list = new ArrayList<TopicExBean>();
	private DetailImageListener listener;
	private ExecutorService pool;

	public DetailAttachAdapter(Application app, Context ctx, ExecutorService pool) {
		this.app = app;
		this.context = ctx;
		this.pool = pool;
	}

	public void setList(List<TopicExBean> list) {
		// Keeps the given list object, so changes to it show after notifyDataSetChanged.
		this.list = list;
	}

	public void setListener(DetailImageListener l) {
		this.listener = l;
	}

	public int getCount() {
		return list.size();
	}

	public TopicExBean getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final TopicExBean ex = getItem(position);
		// A new TextView is made on every call and convertView is ignored, so each image row
		// starts its own load.
		final TextView tv = new TextView(context);
		if (SystemUtil.isImageExt(ex.exfiletype))
			CIM.from(context).displayImage(context, null, ex.actpath, 0, pool, position, new CIM.ImageManageListener() {
				public void onCompleted(Bitmap bm) {
					// A null bitmap leaves the row as text only.
					if (bm != null)
						tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, new BitmapDrawable(context.getResources(), bm));
				}
			});
		tv.setText(ex.title + "  " + Formatter.formatFileSize(context, ex.filesize));
		tv.setPadding(0, 16, 0, 16);
		tv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (SystemUtil.isImageExt(ex.exfiletype))
					listener.onClick(ex.actpath);
				else
					DownLoadFile.create(context).downdLoadBySolrano(app, context, ex.actpath, ex.title);
			}
		});
		return tv;
	}
}
