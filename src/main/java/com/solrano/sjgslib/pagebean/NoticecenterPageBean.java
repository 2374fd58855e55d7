/*
 * Holds one count, which is 0 unless the reply sets it.
 */
package com.solrano.sjgslib.pagebean;

/**
 * 消息中心: 未读跟帖提醒数
 */
public class NoticecenterPageBean extends BasePageBean {
	private static final long serialVersionUID = 1L;

	public int rlycount = 0;
}
