/*
 * Fetches reply notices and a notice summary from two endpoints, using the same flow as the other
 * data classes. HttpUtil.get is called with the stored Context, and a positive mErrorType is
 * copied into the result bean. Otherwise the body is parsed with Gson, and a failed or null parse
 * becomes errortype 101 with a message. Neither method returns null.
 */
package com.solrano.sjgslib.data;

import android.content.Context;

import com.google.gson.Gson;
import com.solrano.common.net.http.HttpUtil;
import com.solrano.common.utils.StreamUtil;
import com.solrano.sjgslib.pagebean.NoticecenterPageBean;
import com.solrano.sjgslib.pagebean.RlyListPageBean;

public class NoticeCenterOperate {
	/**
	 * Supplied by the constructor and used for every request made by this class.
	 */
	private Context context;

	public NoticeCenterOperate(Context _context) {
		this.context = _context;
	}

	// 回复消息列表
	public RlyListPageBean GetRlyNoteicList(int p, int pagesize, int total) {
		RlyListPageBean pagebean = null;
		StringBuilder params = new StringBuilder();
		// With p 1, pagesize 20 and total 0 the query becomes &p=1&pagesize=20&total=0, with the
		// leading ampersand kept as built.
		params.append("&p=").append(p).append("&pagesize=").append(pagesize)
				.append("&total=").append(total);
		HttpUtil httpUtil = HttpUtil.get(context,
				"http://client.example/rlynotice.aspx", params.toString());
		if (httpUtil.mErrorType > 0) {
			pagebean = new RlyListPageBean();
			pagebean.msg = httpUtil.mErrorMsg;
			pagebean.errortype = httpUtil.mErrorType;
		} else {
			String json_string = StreamUtil.getStreamString(httpUtil.mInStream);
			try {

				// A thrown parse error leaves pagebean null, so the check below substitutes the
				// 101 result.
				pagebean = new Gson().fromJson(json_string,
						RlyListPageBean.class);
			} catch (Exception e) {
				// 解析失败时返回下方的默认错误
			}
			if (pagebean == null) {
				pagebean = new RlyListPageBean();
				pagebean.errortype = 101;
				pagebean.msg = "获取数据失败！";
			}
		}
		return pagebean;
	}

	/**
	 * 查询各种消息
	 * @return
	 */
	public NoticecenterPageBean GetNoteicInfo() {
		NoticecenterPageBean pagebean = null;
		// Nothing is appended, so the request is made with an empty parameter string.
		StringBuilder params = new StringBuilder();
		HttpUtil httpUtil = HttpUtil.get(context,
				"http://client.example/noticecenter.aspx", params.toString());
		if (httpUtil.mErrorType > 0) {
			pagebean = new NoticecenterPageBean();
			pagebean.msg = httpUtil.mErrorMsg;
			pagebean.errortype = httpUtil.mErrorType;
		} else {
			String json_string = StreamUtil.getStreamString(httpUtil.mInStream);
			try {

				pagebean = new Gson().fromJson(json_string,
						NoticecenterPageBean.class);
			} catch (Exception e) {
				// 解析失败时返回下方的默认错误
			}
			// Covers both a swallowed parse exception and a body that Gson turns into null.
			if (pagebean == null) {
				pagebean = new NoticecenterPageBean();
				pagebean.errortype = 101;
				pagebean.msg = "获取数据失败！";
			}
		}
		return pagebean;
	}
}
