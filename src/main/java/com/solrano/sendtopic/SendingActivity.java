/*
 * Lists articles that are sending now, then the current user's drafts (state 0) and failed posts
 * (state 3) from PhoneNewTopicAdo. The static sendList is shared with the sending code through
 * addArticle2List and removeArticle2List. Rows and a parallel ids list are rebuilt in every
 * onResume, so returning to the screen shows the latest state.
 */
package com.solrano.sendtopic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solrano.common.user.UserBean;
import com.solrano.sendtopic.bean.Article;
import com.solrano.sjgslib.bean.TopicDraftBean;
import com.solrano.sjgslib.cache.PhoneNewTopicAdo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 发送列表: 正在发送的帖子, 以及当前用户的草稿和发送失败的帖子; 点草稿回到发帖页继续编辑
 */
public class SendingActivity extends Activity {
	// 正在发送的帖子(发送线程增删)
	static final List<Article> sendList = Collections.synchronizedList(new ArrayList<Article>());

	public static void addArticle2List(Article article) {
		sendList.add(article);
	}

	public static void removeArticle2List(Article article) {
		sendList.remove(article);
	}

	ListView listView;
	// 每行对应的草稿id, 0 = 正在发送
	final List<Integer> ids = new ArrayList<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView = new ListView(this);
		setContentView(listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows for articles still sending carry id 0 and ignore taps.
				if (ids.get(position) > 0)
					startActivity(new Intent(SendingActivity.this, WriteTopicActivity.class).putExtra("id",
							ids.get(position)));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		List<String> rows = new ArrayList<String>();
		ids.clear();
		// Iterating a synchronizedList requires holding its lock, or a sending thread could change
		// it mid-loop.
		synchronized (sendList) {
			for (Article a : sendList) {
				rows.add(a.topicBean.title + "  " + getString(R.string.send_state_sending));
				ids.add(0);
			}
		}
		PhoneNewTopicAdo ado = new PhoneNewTopicAdo(this);
		// Both queries use the static UserBean.userid, so the drafts follow whoever is signed in
		// when the screen resumes.
		addDrafts(rows, ado.getNewDraftTopicList(UserBean.userid, 0), R.string.send_state_draft);
		addDrafts(rows, ado.getNewDraftTopicList(UserBean.userid, 3), R.string.send_state_failed);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}

	private void addDrafts(List<String> rows, List<TopicDraftBean> drafts, int state) {
		// A null list adds no rows, which keeps rows and ids the same length.
		if (drafts == null)
			return;
		for (TopicDraftBean d : drafts) {
			rows.add(d.title + "  " + getString(state));
			// ids grows in step with rows, so a list position maps to the same draft.
			ids.add(d.id);
		}
	}
}
