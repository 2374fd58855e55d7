/*
 * Root layout that forwards every size change to one registered listener after the normal
 * handling.
 */
package com.solrano.sendtopic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 根布局: 尺寸变化(软键盘弹出/收起)时通知监听者
 */
public class CustomRelativeLayout extends RelativeLayout {
	public interface KeyboardChangeListener {
		void onKeyboardChange(int w, int h, int oldw, int oldh);
	}

	private KeyboardChangeListener listener;

	public CustomRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnKeyboardChangeListener(KeyboardChangeListener l) {
		listener = l;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// This fires for every size change, including the first layout, where oldw and oldh are 0.
		// Calling the setter again replaces the earlier listener.
		if (listener != null)
			listener.onKeyboardChange(w, h, oldw, oldh);
	}
}
