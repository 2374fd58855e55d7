package com.solrano.lexungallery.downdloadutil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 图片的内存缓存(url->Bitmap)和按尺寸采样解码, 防止内存溢出
 */
public class photomemoryout_BitMapUtil {
	/** 按访问顺序排列, 最久没用的在前; 工作线程也会读写, 所以加锁 */
	public static Map<String, Bitmap> IMG_CACHE_INDEX = Collections.synchronizedMap(
			new LinkedHashMap<String, Bitmap>(16, 0.75f, true));
	private static final long MAX_CACHE_BYTES = Runtime.getRuntime().maxMemory() / 8;

	public static class Size {
		private int width;
		private int height;

		public Size(int width, int height) {
			this.width = width;
			this.height = height;
		}

		public int getWidth() {
			return width;
		}

		public int getHeight() {
			return height;
		}
	}

	/** 缓存超过上限时, 从最久没用的图片开始移出缓存 */
	public static void flushCache() {
		synchronized (IMG_CACHE_INDEX) {
			long total = 0;
			for (Bitmap b : IMG_CACHE_INDEX.values()) {
				total += b.getRowBytes() * b.getHeight();
			}
			Iterator<Bitmap> it = IMG_CACHE_INDEX.values().iterator();
			while (total > MAX_CACHE_BYTES && it.hasNext()) {
				Bitmap b = it.next();
				total -= b.getRowBytes() * b.getHeight();
				it.remove();
			}
		}
	}

	/** 只读图片文件的宽高, 读不出时返回null */
	public static Size getBitMapSize(String path) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opt);
		return opt.outWidth > 0 && opt.outHeight > 0 ? new Size(opt.outWidth, opt.outHeight) : null;
	}

	/** 内存缓存中的图片, 没有返回null */
	public static Bitmap getBitmap(String url) {
		return url == null ? null : IMG_CACHE_INDEX.get(url);
	}

	/** 为ImageRef取图: 内存缓存, 否则本地文件(网络图片先下载到本地) */
	public static Bitmap getBitmap(ImageRef ref, boolean stop) {
		Bitmap b = getBitmap(ref.url);
		if (b == null && !stop) {
			if (ref.isHttp && ref.path != null && !new File(ref.path).exists()) {
				ImageManager2.DownLoadHttpImageAndSave(ref.url, ref.path);
			}
			b = getBitmapNew(ref.url, ref.path, 0, ref.width, ref.height);
		}
		return b;
	}

	/** 取url的图片: 内存缓存, 否则解码本地文件path(采样到w*h以内)并缓存; 文件解不出返回null */
	public static Bitmap getBitmapNew(String url, String path, long filesize, int w, int h) {
		Bitmap b = path == null ? null : IMG_CACHE_INDEX.remove(path);// 下载完成后createBitmap解码的
		if (b == null) {
			b = getBitmap(url);
		}
		if (b == null && path != null) {
			// 已知大小时, 文件下载完整了才缓存, 以免缓存半张图
			boolean whole = filesize <= 0 || new File(path).length() >= filesize;
			b = decode(path, w, h);
			if (!whole) {
				return b;
			}
		}
		if (b != null) {
			IMG_CACHE_INDEX.put(url, b);
		}
		return b;
	}

	/** 下载完成后预先解码本地文件, 放入缓存 */
	public static Bitmap createBitmap(String path, long filesize, int w, int h) {
		Bitmap b = decode(path, w, h);
		if (b != null) {
			IMG_CACHE_INDEX.put(path, b);
		}
		return b;
	}

	/** 解码本地图片, 按2的幂采样到w*h以内(发帖页的缩略图也用它); 解不出返回null */
	public static Bitmap decode(String path, int w, int h) {
		Size size = getBitMapSize(path);
		if (size == null) {
			return null;
		}
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inSampleSize = 1;
		while (size.width / opt.inSampleSize > w || size.height / opt.inSampleSize > h) {
			opt.inSampleSize *= 2;
		}
		try {
			return BitmapFactory.decodeFile(path, opt);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}
}
