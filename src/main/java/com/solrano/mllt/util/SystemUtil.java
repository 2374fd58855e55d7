/*
 * Stateless static helpers for time text, density conversion, file extensions, asset images,
 * network and keyboard state, list footers, compound drawables and quitting. Each method works
 * only from its arguments and the system services it asks for.
 */
package com.solrano.mllt.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solrano.common.config.BaseGlobal;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 常用系统工具
 */
public class SystemUtil {

	/**
	 * Shared so that getInterval can parse the strings TimeStamp2Date produces.
	 */
	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 秒级时间戳转为 yyyy-MM-dd HH:mm:ss
	 */
	public static String TimeStamp2Date(long seconds) {
		// A fresh SimpleDateFormat per call avoids sharing a formatter between threads; seconds
		// become milliseconds, for example 1 becomes 1000 ms after the epoch.
		return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(new Date(seconds * 1000L));
	}

	/**
	 * 距现在多久: 刚刚, N分钟前, N小时前, N天前, 超过30天为日期
	 */
	public static String getInterval(String date) {
		try {
			long diff = (System.currentTimeMillis()
					- new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).parse(date).getTime()) / 1000L;
			if (diff < 60)
				return "刚刚";
			// Integer division truncates: 3599 s gives 59 minutes.
			if (diff < 3600)
				return diff / 60 + "分钟前";
			if (diff < 86400)
				return diff / 3600 + "小时前";
			// Exactly 30 days, 2,592,000 s, already shows the date.
			if (diff < 30 * 86400L)
				return diff / 86400 + "天前";
			return date.substring(0, 10);
		} catch (ParseException e) {
			// An unparseable string is returned unchanged.
			return date;
		}
	}

	/**
	 * 从秒级时间戳到现在过了几天
	 */
	public static int howManyDay(long seconds) {
		// Truncates toward zero: 129,600 s, a day and a half, gives 1.
		return (int) ((System.currentTimeMillis() / 1000L - seconds) / 86400L);
	}

	public static int dip2px(Context ctx, float dip) {
		// Adding 0.5 rounds positive values: 3 dip at density 1.5 is 4.5, plus 0.5 is 5.0, cast to
		// 5.
		return (int) (dip * ctx.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static float getDimension(Context ctx, int dip) {
		return dip * ctx.getResources().getDisplayMetrics().density;
	}

	/**
	 * 屏幕宽高(像素)
	 */
	public static int[] getDeviceInfo(Context ctx) {
		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	/**
	 * 文件扩展名(小写,不含点), 没有则为""
	 */
	public static String getExtensionName(String filename) {
		if (filename == null)
			return "";
		int dot = filename.lastIndexOf('.');
		// A dot before the last slash belongs to a directory, so "a.b/c" gives "".
		if (dot < 0 || dot < filename.lastIndexOf('/'))
			return "";
		return filename.substring(dot + 1).toLowerCase(Locale.US);
	}

	public static boolean isGif(String url) {
		// Query strings are kept, so "x.gif?v=1" gives "gif?v=1" and is not a gif.
		return "gif".equals(getExtensionName(url));
	}

	public static boolean isImageExt(String ext) {
		if (ext == null)
			return false;
		ext = ext.toLowerCase(Locale.US);
		return ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png") || ext.equals("gif") || ext.equals("bmp");
	}

	/**
	 * 读取assets中的图片, 不存在返回null
	 */
	public static Bitmap getImageFromAssetsFile(Context ctx, String path) {
		try {
			// A missing file or any other failure gives null; finally closes the stream even if
			// decoding throws.
			InputStream in = ctx.getAssets().open(path);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	public static int getSid(Context ctx) {
		// parseInt throws NumberFormatException if the soft id is not numeric.
		return Integer.parseInt(BaseGlobal.getSoftId());
	}

	/**
	 * SD卡根目录
	 */
	public static String getSolranoBasePath(Context ctx) {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public static String getUserAgent(Context ctx) {
		try {
			// Falls back to the http.agent system property, or an empty string if that is unset.
			return WebSettings.getDefaultUserAgent(ctx);
		} catch (Exception e) {
			return System.getProperty("http.agent", "");
		}
	}

	public static boolean isNetworkAvilable(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service and no active network both mean unavailable.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void hideInputMethod(Activity act) {
		View focus = act.getCurrentFocus();
		if (focus != null) {
			((InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	public static void showInputMethod(Activity act, EditText edit) {
		// Focus comes first, since showSoftInput acts on a focused view.
		edit.requestFocus();
		((InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(edit,
				InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * 列表底部"加载更多"
	 */
	public static void showListViewBottom(ListView listview, View bottom) {
		if (bottom != null)
			bottom.setVisibility(View.VISIBLE);
	}

	public static void hideListViewBottom(ListView listview, View bottom) {
		if (bottom != null)
			bottom.setVisibility(View.GONE);
	}

	/**
	 * 给TextView加图标, direction: 0左 1右
	 */
	public static void setCompoundDrawables(Context ctx, TextView tv, int res, int direction) {
		Drawable d = ctx.getResources().getDrawable(res);
		// setCompoundDrawables uses bounds as given, so they are set to the intrinsic size first;
		// any direction other than 1 goes left.
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		if (direction == 1)
			tv.setCompoundDrawables(null, null, d, null);
		else
			tv.setCompoundDrawables(d, null, null, null);
	}

	/**
	 * 退出程序
	 */
	public static void systemQuit(Activity act, boolean kill) {
		act.finish();
		if (kill)
			android.os.Process.killProcess(android.os.Process.myPid());
	}
}
