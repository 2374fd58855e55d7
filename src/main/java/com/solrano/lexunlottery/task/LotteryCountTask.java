package com.solrano.lexunlottery.task;

import com.solrano.common.net.http.HttpUtil;
import com.solrano.mllt.net.BaseJsonBean;
import com.solrano.mllt.net.Common;

/**
 * 统计: type 1打开客户端, 2发帖, 3回复. 后台发送, 不关心结果.
 */
public class LotteryCountTask {

	public static void addLotteryCount(final int sid, final int type, final String key) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Common.httpGet(Common.URLPREFIX2 + "lotterycount.aspx", "sid=" + sid + "&type=" + type + "&key="
							+ HttpUtil.UrlEncode(key), new BaseJsonBean());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
