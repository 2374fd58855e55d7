package com.solrano.login.utils;

import android.content.Context;

import com.solrano.common.user.UserBean;
import com.solrano.mllt.util.Msg;

/**
 * 登录状态; 程序没有登录界面, 未登录时只提示先登录
 */
public class LoginHelper {

	private Context context;

	public LoginHelper(Context ctx) {
		this.context = ctx;
	}

	/**
	 * @param type 要登录后才能做的事(1=回复), 提示相同
	 */
	public boolean isLogin(int type) {
		if (UserBean.userid > 0)
			return true;
		Msg.show(context, "请先登录");
		return false;
	}
}
