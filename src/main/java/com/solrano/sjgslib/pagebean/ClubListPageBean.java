/*
 * Reply holder for a club list; clublist stays null when the reply has no such field.
 */
package com.solrano.sjgslib.pagebean;

import com.solrano.sjgslib.bean.ForumBean;

import java.util.List;

/**
 * 专区列表
 */
public class ClubListPageBean extends BasePageBean {
	private static final long serialVersionUID = 1L;

	public List<ForumBean> clublist;
}
