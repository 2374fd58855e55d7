/*
 * TextView subclass with only a code constructor and no added behavior.
 */
package com.solrano.mllt.view;

import android.content.Context;
import android.widget.TextView;

/**
 * 话题/回复内容的一段文字(DetailHelper创建)
 */
public class TView extends TextView {
	public TView(Context context) { super(context); }
}
