/*
 * Result of WriteTopic and EditTopicContent, carrying the topic the reply returns.
 */
package com.solrano.sjgslib.pagebean;

import com.solrano.sjgslib.bean.TopicBean;

/**
 * 发帖结果
 */
public class WriteTopicPageBean extends BasePageBean {
	private static final long serialVersionUID = 1L;

	public TopicBean topic;
}
