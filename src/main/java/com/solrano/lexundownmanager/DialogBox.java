package com.solrano.lexundownmanager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 确认框, 构造时即显示; 确定/取消交给OnDialogBoxButtonClick
 */
public class DialogBox {

	public interface OnDialogBoxButtonClick {
		void onOk();

		void onCancel();
	}

	private AlertDialog dialog;
	private OnDialogBoxButtonClick listener;

	public DialogBox(Context ctx, String msg) {
		DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE)
					listener.onOk();
				else
					listener.onCancel();
			}
		};
		dialog = new AlertDialog.Builder(ctx).setMessage(msg).setPositiveButton("确定", click)
				.setNegativeButton("取消", click).show();
	}

	public void setListener(OnDialogBoxButtonClick l) {
		this.listener = l;
	}

	public void dialogMiss() {
		dialog.dismiss();
	}
}
