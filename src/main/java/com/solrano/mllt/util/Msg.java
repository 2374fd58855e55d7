/*
 * Static helpers for a short toast and one cancelable progress dialog kept in a static field.
 */
package com.solrano.mllt.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * 提示和进度框(同一时间只有一个进度框)
 */
public class Msg {

	private static ProgressDialog dialog;

	public static void show(Context ctx, String text) {
		Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
	}

	public static void showdialog(Context ctx, String text) {
		hideDialog();
		dialog = ProgressDialog.show(ctx, null, text, true, true);
	}

	public static void hideDialog() {
		if (dialog != null) {
			try {
				// Any exception from dismiss is swallowed, so the field is still cleared.
				dialog.dismiss();
			} catch (Exception e) {
			}
			dialog = null;
		}
	}
}
