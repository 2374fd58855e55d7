/*
 * Everything TopicDetail returns for one topic: its forum, topic and content parts, attachments,
 * first replies with their total, vote items, hidden part and best answer. When the reply leaves
 * keys out, canreply stays 1 and replymsg stays empty, while lists and objects stay null.
 */
package com.solrano.sjgslib.pagebean;

import com.solrano.sjgslib.bean.BestAnswerBean;
import com.solrano.sjgslib.bean.ForumBean;
import com.solrano.sjgslib.bean.PartContentBean;
import com.solrano.sjgslib.bean.RlyFloorBean;
import com.solrano.sjgslib.bean.TopicBean;
import com.solrano.sjgslib.bean.TopicExBean;
import com.solrano.sjgslib.bean.TopicVoteBean;

import java.util.List;

/**
 * 话题详情
 */
public class TopicDetailPageBean extends BasePageBean {
	private static final long serialVersionUID = 1L;

	public ForumBean forum;
	public TopicBean topic;
	public List<PartContentBean> topiccontent;
	public List<TopicExBean> topicexlist;
	public int totalrly = 0;
	public List<RlyFloorBean> rlylist;
	public List<TopicVoteBean> topicvotelist;
	public int isreplyhidetopic = 0;
	public BestAnswerBean bestanswer;
	public List<PartContentBean> hideinfo;
	public int canreply = 1;
	public String replymsg = "";
}
