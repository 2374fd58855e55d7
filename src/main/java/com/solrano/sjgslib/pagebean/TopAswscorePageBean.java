package com.solrano.sjgslib.pagebean;

/**
 * 版块回答积分排行
 */
public class TopAswscorePageBean extends BasePageBean {
	private static final long serialVersionUID = 1L;

	public int total = 0;
}
