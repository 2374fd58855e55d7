/*
 * Shrinks a photo file for upload by sampling it down and then stepping down the JPEG quality.
 */
package com.solrano.sendtopic.util.pic;

import android.graphics.Bitmap;

import com.solrano.lexungallery.downdloadutil.photomemoryout_BitMapUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {
	/**
	 * 压缩图片: 长边缩到1280以内, 再降JPEG质量直到不超过 maxKB, 写到 dst
	 */
	public static void compressImageFromFile(String src, String dst, int maxKB) {
		Bitmap bm = photomemoryout_BitMapUtil.decode(src, 1280, 1280);
		// If the source cannot be decoded, the method returns without writing dst.
		if (bm == null)
			return;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int q = 90;
		do {
			out.reset();
			bm.compress(Bitmap.CompressFormat.JPEG, q, out);
			q -= 10;
		} while (out.size() > maxKB * 1024 && q > 10);
		// The bitmap can be freed here because the JPEG bytes are already in out.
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
