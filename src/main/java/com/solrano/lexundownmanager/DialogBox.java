package com.solrano.lexundownmanager;

import android.content.Context;

public class DialogBox {
	// SKELETON
	public interface OnDialogBoxButtonClick {
		void onOk();
		void onCancel();
	}

	public DialogBox(Context ctx, String msg) { }
	public void setListener(OnDialogBoxButtonClick l) { }
	public void dialogMiss() { }
}
