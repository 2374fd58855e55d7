package com.solrano.mllt.view;

import android.content.Context;
import android.widget.TextView;

public class TView extends TextView {
	// SKELETON
	public TView(Context context) { super(context); }
}
