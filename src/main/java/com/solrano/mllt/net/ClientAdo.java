package com.solrano.mllt.net;

import com.solrano.mllt.net.bean.ClientListJsonBean;

/**
 * 客户端接口模块
 *
 */
public class ClientAdo {

	/**
	 * 获取客户端列表数据
	 * @return
	 */
	public static ClientListJsonBean getClientList(){
		ClientListJsonBean b = new ClientListJsonBean();
		String url = "http://fbbs.mobile.example/forjson/clientlist.aspx";
		String param = "";
		// A full URL is passed as the page name, so httpReqCResult uses it instead of URLPREFIX;
		// the empty param gets only Screenwidth.
		return Common.httpGet(url, param, b);
	}

	/**
	 * 取更多菜单
	 * @return
	 */
	public static MoreMenuJsonBean getMoreList(String sid){
		MoreMenuJsonBean b = new MoreMenuJsonBean();
		String url = "http://fbbs.mobile.example/forjson/moremenulist.aspx";
		String param = "sid=" + sid;
		return Common.httpGet(url, param, b);
	}

}
