/*
 * Loads images off the main thread through a decoder the caller supplies. All instances share one
 * static soft-reference cache, a two-thread pool and a main-looper handler.
 */
package com.solrano.sendtopic.load;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步加载本地图片: 缓存里有就直接设上并返回, 否则在后台用 callback 解码, 完成后在主线程设到 ImageView
 */
public class AsynImageLoader {
	public interface LoadCallBack {
		Bitmap load(String url);
	}

	private static final Map<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();
	private static final ExecutorService pool = Executors.newFixedThreadPool(2);
	private static final Handler handler = new Handler(Looper.getMainLooper());

	public Bitmap loadDrawable(final ImageView iv, final String path, final LoadCallBack callback) {
		// 行被复用时只设最后一次请求的图片
		iv.setTag(path);
		synchronized (cache) {
			SoftReference<Bitmap> r = cache.get(path);
			Bitmap b = r == null ? null : r.get();
			if (b != null) {
				iv.setImageBitmap(b);
				return b;
			}
		}
		pool.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap b = callback.load(path);
				// A failed decode is not cached, so the next request for the same path tries
				// again.
				if (b == null)
					return;
				synchronized (cache) {
					cache.put(path, new SoftReference<Bitmap>(b));
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (path.equals(iv.getTag()))
							iv.setImageBitmap(b);
					}
				});
			}
		});
		// Null means the image will arrive later; callers get a bitmap back only on a cache hit.
		return null;
	}
}
