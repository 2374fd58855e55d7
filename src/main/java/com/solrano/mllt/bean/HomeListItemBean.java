package com.solrano.mllt.bean;

import android.app.Activity;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;

public class HomeListItemBean {
	// SKELETON
	public int position;

	public HomeListItemBean(Activity act) { }
	public HomeListItemBean setPool(ExecutorService pool) { return this; }
	public HomeListItemBean setImgviews(ImageView[] views) { return this; }
	public HomeListItemBean setPosition(int position) { this.position = position; return this; }
	public HomeListItemBean setUrls(String[] urls) { return this; }
	public void clearInitialBitmap() { }
	public void startLoadOneItem() { }
}
