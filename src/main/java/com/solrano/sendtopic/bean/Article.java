package com.solrano.sendtopic.bean;

import com.solrano.sjgslib.bean.TopicAttachmentBean;
import com.solrano.sjgslib.bean.TopicDraftBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Article {
	// SKELETON
	public TopicDraftBean topicBean = new TopicDraftBean();
	public List<TopicAttachmentBean> adjunctList = new ArrayList<TopicAttachmentBean>();
	public Map<String, TopicAttachmentBean> adjunctMap = new HashMap<String, TopicAttachmentBean>();
	public String uploadContent = "";

	public void add(TopicAttachmentBean bean) { }
	public void clearAdjunct() { }
	public void setArticleState(int state) { }
}
