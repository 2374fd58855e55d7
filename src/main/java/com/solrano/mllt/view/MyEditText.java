/*
 * EditText subclass with only the XML inflation constructor and no added behavior.
 */
package com.solrano.mllt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 回复输入框(表情以代码加ImageSpan插入)
 */
public class MyEditText extends EditText {
	public MyEditText(Context context, AttributeSet attrs) { super(context, attrs); }
}
