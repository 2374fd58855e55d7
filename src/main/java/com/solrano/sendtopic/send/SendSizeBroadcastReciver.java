/*
 * Turns each broadcast into a message for the given handler, so the screen that owns the handler
 * deals with results on the handler's thread.
 */
package com.solrano.sendtopic.send;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * 发帖数量广播转给handler: what=100, arg1=isSendSucess, obj=size(Integer)
 */
public class SendSizeBroadcastReciver extends BroadcastReceiver {

	private Handler handler;

	public SendSizeBroadcastReciver(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Missing extras read as 0, so an empty broadcast arrives with arg1 0 and size 0.
		handler.obtainMessage(100, intent.getIntExtra("isSendSucess", 0), 0,
				Integer.valueOf(intent.getIntExtra("size", 0))).sendToTarget();
	}
}
