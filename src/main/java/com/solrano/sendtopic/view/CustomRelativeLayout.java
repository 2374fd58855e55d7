package com.solrano.sendtopic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CustomRelativeLayout extends RelativeLayout {
	// SKELETON
	public interface KeyboardChangeListener {
		void onKeyboardChange(int w, int h, int oldw, int oldh);
	}

	public CustomRelativeLayout(Context context, AttributeSet attrs) { super(context, attrs); }
	public void setOnKeyboardChangeListener(KeyboardChangeListener l) { }
}
