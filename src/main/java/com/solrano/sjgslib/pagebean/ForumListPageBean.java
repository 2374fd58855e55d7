/*
 * Holds one page of forums and their total; total stays 0 when absent.
 */
package com.solrano.sjgslib.pagebean;

import com.solrano.sjgslib.bean.ForumBean;

import java.util.List;

/**
 * 论坛列表
 */
public class ForumListPageBean extends BasePageBean {
	private static final long serialVersionUID = 1L;

	public List<ForumBean> forumlist;
	public int total = 0;
}
