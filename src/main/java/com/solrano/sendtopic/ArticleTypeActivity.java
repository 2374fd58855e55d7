package com.solrano.sendtopic;

import android.app.Activity;

public class ArticleTypeActivity extends Activity {
	// SKELETON
}
