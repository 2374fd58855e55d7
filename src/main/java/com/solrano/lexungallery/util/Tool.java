package com.solrano.lexungallery.util;

import android.os.Environment;

public class Tool {
	/** sd卡是否可用 */
	public static boolean isExistSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** 按扩展名判断是否gif图片 */
	public static boolean isGifImg(String path) {
		return path != null && path.toLowerCase().endsWith(".gif");
	}

	/** 保持宽高比, 缩放w*h使其刚好放进maxW*maxH, 返回{宽, 高} */
	public static int[] resizeBitmapSize(int w, int h, int maxW, int maxH) {
		float s = Math.min((float) maxW / w, (float) maxH / h);
		return new int[] { Math.round(w * s), Math.round(h * s) };
	}
}
