package com.solrano.login.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.solrano.common.net.http.HttpUtil;
import com.solrano.loginlib.bean.json.LoginJsonBean;
import com.solrano.mllt.net.Common;

/**
 * 用保存的userid和lxt向登录服务校验. onTaskStart在请求前, onTaskOver(LoginJsonBean, 出错为null)在主线程.
 */
public class LoginTask {

	private Activity act;
	private boolean force;// 总是向服务器校验(本客户端不缓存校验结果)
	private String userid, pw, lxt;
	private OnTaskOverListener listener;

	public LoginTask(Activity act) {
		this.act = act;
	}

	public void setForce(boolean force) {
		this.force = force;
	}

	public void setParams(String userid, String pw, String lxt) {
		this.userid = userid;
		this.pw = pw;
		this.lxt = lxt;
	}

	public void setListener(OnTaskOverListener l) {
		this.listener = l;
	}

	public void exec() {
		new AsyncTask<Void, Void, LoginJsonBean>() {
			@Override
			protected void onPreExecute() {
				listener.onTaskStart();
			}

			@Override
			protected LoginJsonBean doInBackground(Void... params) {
				try {
					return Common.httpGet("checklogin.aspx", "userid=" + HttpUtil.UrlEncode(userid) + "&pw="
							+ HttpUtil.UrlEncode(pw) + "&lxt=" + HttpUtil.UrlEncode(lxt), new LoginJsonBean());
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(LoginJsonBean result) {
				listener.onTaskOver(result);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
