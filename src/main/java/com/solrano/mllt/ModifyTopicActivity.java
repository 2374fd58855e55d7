package com.solrano.mllt;

import android.app.Activity;

public class ModifyTopicActivity extends Activity {
	// SKELETON
}
