package com.solrano.mllt.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.concurrent.ExecutorService;

public class CIM {
	// SKELETON
	public interface ImageManageListener {
		void onCompleted(Bitmap bitmap);
	}

	public static CIM from(Context ctx) { return new CIM(); }
	public void Lock() { }
	public void UnLock(ListView listview) { }
	public void Restore() { }
	public void displayImage(Context ctx, ImageView iv, String url, int defRes, ExecutorService pool, int position) { }
	public void displayImage(Context ctx, ImageView iv, String url, int defRes, ExecutorService pool, int position, ImageManageListener l) { }
}
