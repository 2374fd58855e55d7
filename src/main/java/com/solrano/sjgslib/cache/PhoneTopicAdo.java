package com.solrano.sjgslib.cache;

import android.content.Context;

import com.solrano.sjgslib.bean.TopicAttachmentBean;

import java.util.List;

public class PhoneTopicAdo {
	// SKELETON
	public PhoneTopicAdo(Context ctx) { }
	public void insertTopicAttachmentList(long topicid, List<TopicAttachmentBean> list) { }
	public void delAttachment(int topicid) { }
	public void updateAttachment(TopicAttachmentBean bean) { }
	public List<TopicAttachmentBean> getAttachmentList(int topicid) { return null; }
}
