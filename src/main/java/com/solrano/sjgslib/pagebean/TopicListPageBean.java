/*
 * Page of topics; when absent, pagesize defaults to 10 and total and msgcount to 0.
 */
package com.solrano.sjgslib.pagebean;

import com.solrano.sjgslib.bean.TopicBean;

import java.util.List;

/**
 * 话题列表
 */
public class TopicListPageBean extends BasePageBean {
	private static final long serialVersionUID = 1L;

	public List<TopicBean> topiclist;
	public int total = 0;
	public int pagesize = 10;
	public int msgcount = 0;
}
