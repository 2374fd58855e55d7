/*
 * Lets a selectable TextView still follow links. On finger lift it maps the touch point to a
 * character offset and, if a ClickableSpan covers it, fires the first one and consumes the event;
 * all other events go to ArrowKeyMovementMethod for selection.
 */
package com.solrano.mllt.view;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.ArrowKeyMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 文字可选中时链接仍可点击: 抬起时落在链接上就打开, 否则按选择处理
 */
public class MyMovementMethod extends ArrowKeyMovementMethod {

	private static MyMovementMethod instance;

	/**
	 * One shared instance is created on the first call and reused after that.
	 */
	public static MovementMethod getInstance() {
		if (instance == null)
			instance = new MyMovementMethod();
		return instance;
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		Layout layout = widget.getLayout();
		if (event.getAction() == MotionEvent.ACTION_UP && layout != null) {
			// Touch points are moved into layout space by removing padding and adding scroll: x
			// 120 with left padding 20 and no scroll gives 100.
			int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
			int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
			int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
			// A zero-length range also finds spans that merely touch the offset; only the first
			// span found is clicked.
			ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
			if (links.length > 0) {
				links[0].onClick(widget);
				return true;
			}
		}
		return super.onTouchEvent(widget, buffer, event);
	}
}
