/*
 * Bridges the editor to shared image helpers: it decodes scaled local pictures and turns face
 * codes in text into inline image spans.
 */
package com.solrano.sendtopic.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.solrano.sendtopic.load.OOM_BitMapUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditTextUtil {
	/**
	 * Matches BQ10 followed by two digits, for example "BQ1023" inside "hi BQ1023". A longer run
	 * such as "BQ10234" matches only its first six characters.
	 */
	static final Pattern FACE = Pattern.compile("BQ10[0-9][0-9]");

	/** 本地图片按 w x h 缩小解码 */
	public static Bitmap compressZoomBitmap(Context ctx, String path, int w, int h) {
		return OOM_BitMapUtil.compressZoomBitmap("EditTextUtil", path, w, h);
	}

	/**
	 * 文本中的表情码(BQ10nn, assets/face 里有图的)显示为图片, 文本不变
	 */
	public static SpannableString parseFaceImage(Context ctx, String text) {
		SpannableString ss = new SpannableString(text);
		Matcher m = FACE.matcher(ss);
		while (m.find()) {
			Bitmap b = com.solrano.mllt.util.SystemUtil.getImageFromAssetsFile(ctx,
					"face/" + m.group().toLowerCase() + ".png");
			if (b != null)
				ss.setSpan(new ImageSpan(ctx, b), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return ss;
	}

	/** 第 pos 个表情(type 1 老表情, 2 最新表情): 表情码带图片 */
	public static SpannableString replaceFaceImg(Context ctx, int pos, int type) {
		return com.solrano.mllt.util.Expressions.replaceFaceImg(ctx, pos, type);
	}
}
