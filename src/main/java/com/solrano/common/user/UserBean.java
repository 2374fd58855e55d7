package com.solrano.common.user;

/**
 * 当前登录用户(静态保存)
 */
public class UserBean {
	public static int userid = 0;
	public static String nick = "";
	public static String userface = "";
	public static String lxt = "";
}
