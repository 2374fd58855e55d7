/*
 * Clickable span that turns its data into a dial, SMS or view intent, depending on style.
 */
package com.solrano.mllt.util;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 内容里的链接; style同PartContentBean.parttype: 2=链接 6=打电话 7=发短信
 */
public class URLSpan extends ClickableSpan {

	private String data;
	private int style;

	public URLSpan(String data, int style) {
		// Null becomes empty, so the Uri strings below never contain "null".
		this.data = data == null ? "" : data;
		this.style = style;
	}

	@Override
	public void onClick(View widget) {
		Intent intent;
		// Style 6 prefixes tel: and 7 prefixes smsto:; any other style parses data as a full URI.
		if (style == 6)
			intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data));
		else if (style == 7)
			intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + data));
		else
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
		// startActivity throws when nothing handles the intent; the toast then shows the data
		// instead.
		try {
			widget.getContext().startActivity(intent);
		} catch (Exception e) {
			Msg.show(widget.getContext(), "无法打开: " + data);
		}
	}
}
