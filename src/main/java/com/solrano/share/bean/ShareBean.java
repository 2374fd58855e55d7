/*
 * Serializable holder for share content: a numeric style, title and text fields, raw image bytes
 * and an image URL list.
 */
package com.solrano.share.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ShareBean implements Serializable
{	
	public int Style = 0;
	public String title ,text,appName,targetUrl,imageUrl;
	public byte[] bmp;
	
	public ArrayList<String> imageUrls;
	
	private static final long serialVersionUID = 627433465432832203L;
}
