/*
 * Shared image loader with a memory cache and a record of the last url requested for each view.
 * displayImage shows a cached bitmap or the default resource at once; otherwise it makes a job
 * that downloads and decodes through load, then posts to the main thread to set the bitmap only if
 * the view still wants that url. While locked, jobs are queued and Restore starts them.
 */
package com.solrano.mllt.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;
import android.widget.ListView;

import com.solrano.common.net.http.HttpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * 图片加载: 在给定线程池下载解码, 内存缓存, 在主线程显示到ImageView(可为null)并回调.
 * Lock()时新的下载先排队, UnLock/Restore后开始.
 */
public class CIM {

	public interface ImageManageListener {
		void onCompleted(Bitmap bitmap);
	}

	private static CIM cim;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * The limit is in bytes through sizeOf: a 64 MB heap gives 8 MB, room for two 1000x1000
	 * ARGB_8888 bitmaps of 4,000,000 bytes each.
	 */
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getRowBytes() * value.getHeight();
		}
	};
	private final Map<ImageView, String> views = new WeakHashMap<ImageView, String>();// 每个view最后要显示的url
	private final List<Object[]> waiting = new ArrayList<Object[]>();
	private boolean locked = false;

	public static synchronized CIM from(Context ctx) {
		if (cim == null)
			cim = new CIM();
		return cim;
	}

	public synchronized void Lock() {
		locked = true;
	}

	/** 列表停下后继续加载 */
	public void UnLock(ListView listview) {
		Restore();
	}

	public synchronized void Restore() {
		locked = false;
		for (Object[] w : waiting)
			((Executor) w[0]).execute((Runnable) w[1]);
		waiting.clear();
	}

	public void displayImage(Context ctx, ImageView iv, String url, int defRes, ExecutorService pool, int position) {
		displayImage(ctx, iv, url, defRes, pool, position, null);
	}

	public void displayImage(Context ctx, final ImageView view, final String url, int defRes, ExecutorService pool,
			int position, final ImageManageListener l) {
		Bitmap bm = TextUtils.isEmpty(url) ? null : cache.get(url);
		if (view != null) {
			// Recorded before the cache check, so an older download for this view that finishes
			// later sees another url and leaves the view alone.
			views.put(view, url);
			if (bm != null)
				view.setImageBitmap(bm);
			else if (defRes > 0)
				view.setImageResource(defRes);
		}
		if (bm != null || TextUtils.isEmpty(url)) {
			if (l != null)
				l.onCompleted(bm);
			return;
		}
		Runnable job = new Runnable() {
			@Override
			public void run() {
				final Bitmap b = load(url);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// For a view rebound to another url, the bitmap is still cached and given
						// to the listener, just not shown.
						if (b != null && view != null && url.equals(views.get(view)))
							view.setImageBitmap(b);
						if (l != null)
							l.onCompleted(b);
					}
				});
			}
		};
		Executor ex = pool != null ? pool : AsyncTask.THREAD_POOL_EXECUTOR;
		synchronized (this) {
			// Restore holds the same lock, so no job can be queued while the waiting list is
			// drained.
			if (locked)
				waiting.add(new Object[] { ex, job });
			else
				ex.execute(job);
		}
	}

	private Bitmap load(String url) {
		Bitmap b = null;
		try {
			HttpUtil hu = HttpUtil.get(null, url, null);
			// Any failure leaves b null: nothing is cached and the listener gets null.
			if (!hu.mErrorFlag) {
				b = BitmapFactory.decodeStream(hu.mInStream);
				hu.mInStream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		if (b != null)
			cache.put(url, b);
		return b;
	}
}
