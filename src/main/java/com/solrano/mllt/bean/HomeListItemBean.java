/*
 * Binds one row's image views to its image URLs through CIM, tagged with the row position on a
 * shared pool. The chained setters must be called before loading. clearInitialBitmap and
 * startLoadOneItem share load() and differ only in whether URLs are passed.
 */
package com.solrano.mllt.bean;

import android.app.Activity;
import android.widget.ImageView;

import com.solrano.mllt.R;
import com.solrano.mllt.util.CIM;

import java.util.concurrent.ExecutorService;

/**
 * 列表一行的图片: urls依次显示到imgviews
 */
public class HomeListItemBean {

	public int position;
	private Activity act;
	private ExecutorService pool;
	private ImageView[] imgviews;
	private String[] urls;

	public HomeListItemBean(Activity act) {
		this.act = act;
	}

	public HomeListItemBean setPool(ExecutorService pool) {
		this.pool = pool;
		return this;
	}

	public HomeListItemBean setImgviews(ImageView[] views) {
		this.imgviews = views;
		return this;
	}

	public HomeListItemBean setPosition(int position) {
		this.position = position;
		return this;
	}

	public HomeListItemBean setUrls(String[] urls) {
		this.urls = urls;
		return this;
	}

	/** 显示默认图片, 并丢弃这些view上还在加载的图片 */
	public void clearInitialBitmap() {
		load(false);
	}

	public void startLoadOneItem() {
		load(true);
	}

	private void load(boolean withUrl) {
		for (int i = 0; i < imgviews.length; i++) {
			// Views beyond the URL array, or every view when urls is null, get a null URL and show
			// the default image.
			String url = withUrl && urls != null && i < urls.length ? urls[i] : null;
			CIM.from(act).displayImage(act, imgviews[i], url, R.drawable.picture_default_small_img, pool, position);
		}
	}
}
