/*
 * Shows a string resource as a short toast in one call.
 */
package com.solrano.sendtopic.view;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	public static void showToast(Context ctx, int resId) {
		Toast.makeText(ctx, resId, Toast.LENGTH_SHORT).show();
	}
}
