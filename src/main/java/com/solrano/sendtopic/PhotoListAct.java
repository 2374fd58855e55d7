package com.solrano.sendtopic;

import android.app.Activity;

public class PhotoListAct extends Activity {
	// SKELETON
}
