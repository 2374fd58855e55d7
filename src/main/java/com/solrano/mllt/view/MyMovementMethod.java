package com.solrano.mllt.view;

import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;

public class MyMovementMethod extends LinkMovementMethod {
	// SKELETON
	public static MovementMethod getInstance() { return new MyMovementMethod(); }
}
