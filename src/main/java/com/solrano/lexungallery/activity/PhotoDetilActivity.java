package com.solrano.lexungallery.activity;

import android.app.Activity;
import android.widget.TextView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class PhotoDetilActivity extends Activity {
	// SKELETON
	public static Map<Integer, String> BitmapMap = new HashMap<Integer, String>();
	public static LinkedList<String> picMemoList = new LinkedList<String>();
	public static int screenWidth;
	public TextView imgDesText;
}
