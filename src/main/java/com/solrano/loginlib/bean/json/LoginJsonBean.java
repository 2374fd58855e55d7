package com.solrano.loginlib.bean.json;

import com.solrano.mllt.net.BaseJsonBean;

/**
 * 登录校验结果: errortype 0=通过
 */
public class LoginJsonBean extends BaseJsonBean {
	private static final long serialVersionUID = 1L;
}
