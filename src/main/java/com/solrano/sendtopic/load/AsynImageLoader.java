package com.solrano.sendtopic.load;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class AsynImageLoader {
	// SKELETON
	public interface LoadCallBack {
		Bitmap load(String url);
	}

	public AsynImageLoader() { }
	public Bitmap loadDrawable(ImageView iv, String path, LoadCallBack callback) { return null; }
}
