/*
 * Holds a page of ranked users plus the total, parsed straight from the reply's JSON keys.
 */
package com.solrano.sjgslib.pagebean;

import com.solrano.sjgslib.bean.AswscoreUserBean;

import java.util.List;

/**
 * 版块回答积分排行
 */
public class TopAswscorePageBean extends BasePageBean {
	private static final long serialVersionUID = 1L;

	public List<AswscoreUserBean> userlist;
	public int total = 0;
}
