/*
 * Collects what the post editor is building: the draft fields, the attachments and the text
 * actually sent. add keeps adjunctList and adjunctMap in step, and clearAdjunct empties both, so
 * code that changes one collection directly must also change the other.
 */
package com.solrano.sendtopic.bean;

import com.solrano.sjgslib.bean.TopicAttachmentBean;
import com.solrano.sjgslib.bean.TopicDraftBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 正在编写/发送的帖子: 草稿内容 + 附件(列表保持顺序, map 以本地路径为键)
 */
public class Article {
	public TopicDraftBean topicBean = new TopicDraftBean();
	public List<TopicAttachmentBean> adjunctList = new ArrayList<TopicAttachmentBean>();
	public Map<String, TopicAttachmentBean> adjunctMap = new HashMap<String, TopicAttachmentBean>();
	// 实际发送的内容
	public String uploadContent = "";

	public void add(TopicAttachmentBean bean) {
		adjunctList.add(bean);
		// A second bean with the same localurl appears twice in the list, but the map keeps only
		// the later one.
		adjunctMap.put(bean.localurl, bean);
	}

	public void clearAdjunct() {
		adjunctList.clear();
		adjunctMap.clear();
	}

	/** 0 草稿, 1 发送中, 2 发送成功, 3 发送失败 */
	public void setArticleState(int state) {
		topicBean.state = state;
	}
}
