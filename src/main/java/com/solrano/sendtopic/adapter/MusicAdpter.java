/*
 * Picks the icon for one attachment path: an image file shows a placeholder at once and then a
 * thumbnail decoded from the local file, while any other file shows a fixed attachment icon.
 */
package com.solrano.sendtopic.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.solrano.sendtopic.R;
import com.solrano.sendtopic.util.StringUtils;

public class MusicAdpter {
	/**
	 * 本地文件的图标: 图片异步画缩略图, 其它文件画附件图标
	 */
	public static void setIcon3(Activity act, Object a, Object b, ImageView icon, Object c, String path, String url,
			int position) {
		if (StringUtils.isPicFile(path)) {
			icon.setImageResource(R.drawable.picture_default_small_img);
			new ResAdapter(act).loadDrawableFromLocal(icon, path);
		} else {
			icon.setTag(null);
			icon.setImageResource(R.drawable.click_ico_comment_att);
		}
	}
}
