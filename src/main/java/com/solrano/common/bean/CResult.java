package com.solrano.common.bean;

/**
 * http请求结果
 */
public class CResult {
	public boolean mIsError = false;
	public boolean mHaveNet = true;
	public String mErrorMsg = "";
	public String mResultmsg = "";
	public String mResultJson = "";
}
