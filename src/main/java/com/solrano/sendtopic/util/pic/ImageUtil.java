package com.solrano.sendtopic.util.pic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {
	/**
	 * 压缩图片: 长边缩到1280以内, 再降JPEG质量直到不超过 maxKB, 写到 dst
	 */
	public static void compressImageFromFile(String src, String dst, int maxKB) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(src, o);
		o.inSampleSize = 1;
		while (Math.max(o.outWidth, o.outHeight) / o.inSampleSize > 1280)
			o.inSampleSize *= 2;
		o.inJustDecodeBounds = false;
		Bitmap bm = BitmapFactory.decodeFile(src, o);
		if (bm == null)
			return;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int q = 90;
		do {
			out.reset();
			bm.compress(Bitmap.CompressFormat.JPEG, q, out);
			q -= 10;
		} while (out.size() > maxKB * 1024 && q > 10);
		bm.recycle();
		try {
			new File(dst).getParentFile().mkdirs();
			FileOutputStream fos = new FileOutputStream(dst);
			out.writeTo(fos);
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
