package com.solrano.mllt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class MyEditText extends EditText {
	// SKELETON
	public MyEditText(Context context, AttributeSet attrs) { super(context, attrs); }
}
