/*
 * Compose screen for a new topic or a stored draft. onCreate clears the shared CAPP upload list
 * and map, loads or creates the Article, and adds a fragment, chosen by cid, that edits that same
 * Article. Save goes straight to the fragment; send first passes the fragment's saveCheck, then
 * doSend stores the article, lists it as sending, and on a background thread compresses pictures,
 * uploads attachments and posts the content, reporting through handler.
 */
package com.solrano.sendtopic;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.solrano.common.net.http.HttpUtil;
import com.solrano.common.user.UserBean;
import com.solrano.mllt.bean.UaForumInfo;
import com.solrano.mllt.fragment.SJFragmentListiner;
import com.solrano.mllt.net.Common;
import com.solrano.mllt.util.Msg;
import com.solrano.sendtopic.bean.Article;
import com.solrano.sendtopic.bean.CAPP;
import com.solrano.sendtopic.bean.UploadFileJsonBean;
import com.solrano.sendtopic.db.ado.ArticleAdo;
import com.solrano.sendtopic.fragment.BaseFragment;
import com.solrano.sendtopic.fragment.CompositeFragment;
import com.solrano.sendtopic.fragment.ResFragment;
import com.solrano.sendtopic.send.SendHelper;
import com.solrano.sjgslib.bean.TopicAttachmentBean;

import java.io.File;

/**
 * 发帖页. extras: "cid"(1 综合帖, 101/102/106/107 资源帖) 和 "forumid"; 或 "id" 打开一个草稿.
 * 综合帖用 CompositeFragment, 资源帖用 ResFragment
 */
public class WriteTopicActivity extends FragmentActivity implements SJFragmentListiner, View.OnClickListener {
	Article article;
	BaseFragment fragment;

	// 发送结果: 11 成功(关闭), 12 失败(提示, 留在本页可重发)
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Msg.hideDialog();
			// An empty or null message shows no toast, but the dialog is hidden in every case.
			if (!TextUtils.isEmpty((String) msg.obj))
				Msg.show(WriteTopicActivity.this, (String) msg.obj);
			if (msg.what == 11)
				finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 编辑页总是按 article 重建, 不恢复旧的 fragment
		super.onCreate(null);
		setContentView(R.layout.send_write_topic);
		// The upload collections are static on CAPP, so entries left from an earlier compose
		// screen are dropped here.
		CAPP.uploadfileList.clear();
		CAPP.uploadfileMap.clear();
		int id = getIntent().getIntExtra("id", 0);
		// A missing or zero id skips the lookup; a null result or one without topicBean falls back
		// to a new article.
		if (id > 0)
			article = ArticleAdo.getById(this, id);
		boolean draft = article != null && article.topicBean != null;
		if (!draft) {
			article = new Article();
			// cid defaults to 1 and forumid to 0 when the extras are absent; a new Article must
			// already hold a topicBean.
			article.topicBean.cid = getIntent().getIntExtra("cid", 1);
			article.topicBean.forumid = getIntent().getIntExtra("forumid", 0);
		}
		int cid = article.topicBean.cid;
		// Every other cid, including unknown ones, gets CompositeFragment.
		fragment = cid == 101 || cid == 102 || cid == 106 || cid == 107 ? new ResFragment() : new CompositeFragment();
		fragment.article = article;
		// Only a reopened draft sets opt_intent to 6; a new article keeps the fragment's default.
		if (draft)
			fragment.opt_intent = 6;
		getSupportFragmentManager().beginTransaction().add(R.id.send_frame, fragment).commit();
		findViewById(R.id.send_btn_save).setOnClickListener(this);
		findViewById(R.id.send_btn_send).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.send_btn_save)
			fragment.save();
		else if (fragment.saveCheck(true))
			doSend(article);
	}

	public void done(Object what) {
		finish();
	}

	/** 后台: 压缩图片, 上传还没有网址的附件, 再发帖子内容 */
	public void doSend(final Article article) {
		// 进度框可以取消, 再点发送时不重复发
		if (SendingActivity.sendList.contains(article))
			return;
		// 先存下(发送中), 成功时SendHelper按id删掉, 失败时改成发送失败留在发送列表
		final ArticleAdo ado = new ArticleAdo(this);
		article.setArticleState(1);
		ado.saveDraft(article);
		SendingActivity.addArticle2List(article);
		Msg.showdialog(this, getString(R.string.send_sending));
		// The helpers get the application context; the thread still calls upload on this activity
		// and posts to its handler.
		final Context ctx = getApplicationContext();
		new Thread() {
			@Override
			public void run() {
				SendHelper.sendSizeBroadcast(ctx, SendingActivity.sendList.size(), 0);
				// Compression runs before upload, so upload can pick up the compressed copies.
				SendHelper.yasuoPic(ctx, article);
				String err = upload(article);
				// Content is posted only when every attachment uploaded; otherwise the article is
				// stored as state 3 and message 12 carries the error text.
				if (err == null)
					SendHelper.sendArticleContent(ctx, article, 0, handler);
				else {
					article.setArticleState(3);
					ado.updateDraft2TopicBean(article);
					SendHelper.sendHand(handler, 12, err);
				}
				// Removed from sendList on both paths, so the same article can be sent again
				// later.
				SendingActivity.removeArticle2List(article);
				// The last broadcast carries 2 only when the topic's state has become 2, otherwise
				// 0.
				SendHelper.sendSizeBroadcast(ctx, SendingActivity.sendList.size(), article.topicBean.state == 2 ? 2 : 0);
			}
		}.start();
	}

	/** 上传附件, 成功返回null, 否则返回错误信息 */
	String upload(Article article) {
		for (TopicAttachmentBean b : article.adjunctList) {
			// Attachments that already have an httpurl are skipped, so a resend uploads only what
			// failed before.
			if (!TextUtils.isEmpty(b.httpurl))
				continue;
			// 图片传压缩后的副本(yasuoPic 放在 httpprevurl)
			String file = !TextUtils.isEmpty(b.httpprevurl) && new File(b.httpprevurl).exists() ? b.httpprevurl : b.localurl;
			// lxt is URL-encoded for the parameter string; userid is appended as is.
			UploadFileJsonBean r = Common.httpPostFile("uploadfile.aspx",
					"userid=" + UserBean.userid + "&lxt=" + HttpUtil.UrlEncode(UserBean.lxt), new String[] { file }, null,
					new UploadFileJsonBean());
			// 读不出的回答(null)也算上传失败
			if (r == null || r.result != 1)
				return r == null || TextUtils.isEmpty(r.msg) ? getString(R.string.send_upload_failed) : r.msg;
			b.httpurl = r.httpurl;
			// The server's httpprevurl replaces the local compressed path stored there.
			b.httpprevurl = r.httpprevurl;
			b.exrid = r.exrid;
			b.status = 2;
		}
		return null;
	}

	public void doSave(Article article) {
		// 存草稿就是草稿(0), 发送失败(3)的也一样
		article.setArticleState(0);
		new ArticleAdo(this).saveDraft(article);
		Msg.show(this, getString(R.string.send_draft_saved));
		finish();
	}

	/** 论坛变了, 帖子发到新论坛 */
	public void setPhoneParams(UaForumInfo foruminfo) {
		// Only forumid changes; the other UaForumInfo fields are not copied into the article.
		article.topicBean.forumid = foruminfo.forumid;
	}
}
