package com.solrano.mllt;

import android.app.Activity;

public class ReplyActivity extends Activity {
	// SKELETON
	public int page = 2;

	public void scrollToCommentTop() { }
}
