package com.solrano.sendtopic;

import android.app.Activity;

public class SelResActivity extends Activity {
	// SKELETON
}
