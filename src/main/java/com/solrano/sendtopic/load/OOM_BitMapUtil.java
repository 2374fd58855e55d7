/*
 * Wraps the gallery module's sampled decoder and image downloader so that this package calls one
 * place for both.
 */
package com.solrano.sendtopic.load;

import android.graphics.Bitmap;

import com.solrano.lexungallery.downdloadutil.ImageManager2;
import com.solrano.lexungallery.downdloadutil.photomemoryout_BitMapUtil;

import java.io.File;

/**
 * 省内存的图片解码和下载, 与图库用同一套(key 只是调用方的标记)
 */
public class OOM_BitMapUtil {
	/** 按 w x h 采样解码本地图片, 失败返回null */
	public static Bitmap compressZoomBitmap(String key, String path, int w, int h) {
		return photomemoryout_BitMapUtil.decode(path, w, h);
	}

	public static Bitmap getBitmap(String key, String path, int w, int h) {
		// Gives the same result as compressZoomBitmap with the same arguments.
		return compressZoomBitmap(key, path, w, h);
	}

	/** 下载图片存到 path, 成功返回true */
	public static boolean DownLoadHttpImageAndSave(String url, String path) {
		// Creates any missing parent directories before the download writes the file; a nonzero
		// result from ImageManager2 becomes false.
		new File(path).getParentFile().mkdirs();
		return ImageManager2.DownLoadHttpImageAndSave(url, path) == 0;
	}
}
