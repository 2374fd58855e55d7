/*
 * Provides thin wrappers over the shared SystemUtil, plus helpers for the temp directory and the
 * soft keyboard.
 */
package com.solrano.sendtopic.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;

public class SystemUtil {
	public static int dip2px(Context ctx, float dip) {
		return com.solrano.mllt.util.SystemUtil.dip2px(ctx, dip);
	}

	/** 压缩图片的临时目录(与拍照目录相同) */
	public static String getTmpFilePath(Context ctx) {
		File dir = new File(FileUtil.getSDCardRoot() + "solrano/mllt/.cache");
		// mkdirs runs on every call and its result is ignored, so an existing directory is fine.
		// The returned path has no trailing separator.
		dir.mkdirs();
		return dir.getPath();
	}

	public static void hideInputMethod(Activity act) {
		com.solrano.mllt.util.SystemUtil.hideInputMethod(act);
	}

	/** 给当前有焦点的输入框弹出键盘 */
	public static void showInputMethod(Activity act) {
		View focus = act.getCurrentFocus();
		// When no view has focus, no keyboard is shown.
		if (focus != null)
			((InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(focus,
					InputMethodManager.SHOW_IMPLICIT);
	}
}
