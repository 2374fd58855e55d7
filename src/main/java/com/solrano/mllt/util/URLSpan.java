package com.solrano.mllt.util;

import android.text.style.ClickableSpan;
import android.view.View;

public class URLSpan extends ClickableSpan {
	// SKELETON
	public URLSpan(String data, int style) { }
	public void onClick(View widget) { }
}
