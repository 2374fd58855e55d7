package com.solrano.sendtopic;

import android.support.v4.app.FragmentActivity;

import com.solrano.mllt.bean.UaForumInfo;
import com.solrano.mllt.fragment.SJFragmentListiner;
import com.solrano.sendtopic.bean.Article;

public class WriteTopicActivity extends FragmentActivity implements SJFragmentListiner {
	// SKELETON
	public void done(Object what) { }
	public void doSend(Article article) { }
	public void doSave(Article article) { }
	public void setPhoneParams(UaForumInfo foruminfo) { }
}
