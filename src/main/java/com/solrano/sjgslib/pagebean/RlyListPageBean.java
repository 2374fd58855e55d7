/*
 * Holds one page of reply notices plus their total; the list stays null when missing.
 */
package com.solrano.sjgslib.pagebean;

import com.solrano.sjgslib.bean.RlyBean;

import java.util.List;

/**
 * 跟帖提醒列表
 */
public class RlyListPageBean extends BasePageBean {
	private static final long serialVersionUID = 1L;

	public List<RlyBean> rlylist;
	public int total = 0;
}
