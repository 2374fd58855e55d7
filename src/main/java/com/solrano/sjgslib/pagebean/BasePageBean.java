/*
 * Status fields shared by every page bean; a reply that leaves out errortype counts as success
 * (0).
 */
package com.solrano.sjgslib.pagebean;

import java.io.Serializable;

/**
 * 页面数据基类: errortype 0=正常, >0=错误(HttpUtil的错误码, 或101=解析失败), msg为提示
 */
public class BasePageBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public int errortype = 0;
	public String msg = "";
}
