package com.solrano.sendtopic.send;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

public class SendSizeBroadcastReciver extends BroadcastReceiver {
	// SKELETON
	public SendSizeBroadcastReciver(Handler handler) { }
	public void onReceive(Context context, Intent intent) { }
}
