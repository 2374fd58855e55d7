package com.solrano.common.config;

/**
 * 客户端全局配置
 */
public class BaseGlobal {

	/**
	 * 本客户端在统计/抽奖服务中的软件id
	 */
	public static String getSoftId() {
		return "1035";
	}
}
