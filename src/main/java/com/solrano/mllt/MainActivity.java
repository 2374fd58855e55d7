package com.solrano.mllt;

import com.solrano.mllt.bean.UaForumInfo;
import com.solrano.mllt.fragment.SJFragmentListiner;
import com.solrano.sendtopic.bean.Article;

public class MainActivity extends BaseFragmentActivity implements SJFragmentListiner {
	// SKELETON
	public static int forumid;
	public static int pid;

	public void done(Object what) { }
	public void doSend(Article article) { }
	public void doSave(Article article) { }
	public void setPhoneParams(UaForumInfo foruminfo) { }
}
