package com.solrano.sendtopic.load;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solrano.common.net.http.HttpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 省内存的图片解码(按目标尺寸采样)和缓存
 */
public class OOM_BitMapUtil {
	private static final Map<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

	/** 按 w x h 采样解码本地图片, 失败返回null */
	public static Bitmap compressZoomBitmap(String key, String path, int w, int h) {
		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, o);
			o.inSampleSize = 1;
			while (o.outWidth / (o.inSampleSize * 2) >= w && o.outHeight / (o.inSampleSize * 2) >= h)
				o.inSampleSize *= 2;
			o.inJustDecodeBounds = false;
			return BitmapFactory.decodeFile(path, o);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	/** 同 compressZoomBitmap, 结果按 key+路径+尺寸缓存 */
	public static Bitmap getBitmap(String key, String path, int w, int h) {
		String k = key + "|" + path + "|" + w + "x" + h;
		synchronized (cache) {
			SoftReference<Bitmap> r = cache.get(k);
			if (r != null && r.get() != null)
				return r.get();
		}
		Bitmap b = compressZoomBitmap(key, path, w, h);
		if (b != null) {
			synchronized (cache) {
				cache.put(k, new SoftReference<Bitmap>(b));
			}
		}
		return b;
	}

	/** 下载图片存到 path, 成功返回true */
	public static boolean DownLoadHttpImageAndSave(String url, String path) {
		HttpUtil hu = HttpUtil.get(null, url, "");
		if (hu.mErrorFlag)
			return false;
		try {
			new File(path).getParentFile().mkdirs();
			InputStream in = hu.mInStream;
			FileOutputStream out = new FileOutputStream(path);
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;)
				out.write(buf, 0, n);
			out.close();
			in.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
