package com.solrano.sendtopic.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;

public class EditTextUtil {
	// SKELETON
	public static Bitmap compressZoomBitmap(Context ctx, String path, int w, int h) { return null; }
	public static SpannableString parseFaceImage(Context ctx, String text) { return new SpannableString(text == null ? "" : text); }
	public static SpannableString replaceFaceImg(Context ctx, int pos, int type) { return new SpannableString(""); }
}
