package com.solrano.sjgslib.cache;

import android.content.Context;

import com.solrano.sjgslib.bean.TopicDraftBean;

import java.util.List;

public class PhoneNewTopicAdo {
	// SKELETON
	public PhoneNewTopicAdo(Context ctx) { }
	public long insertNewDraftTopic(TopicDraftBean bean) { return 0; }
	public boolean isExistId(int id) { return false; }
	public boolean updateDraftTopic(TopicDraftBean bean) { return false; }
	public int delNewDraftTopic(int id) { return 0; }
	public TopicDraftBean getDraftTopicById(int id) { return null; }
	public List<TopicDraftBean> getNewDraftTopicList(int userid, int state) { return null; }
}
