/*
 * Full comment page for one topic. onCreate rebuilds the detail page's state into a BaseReply from
 * Gson-encoded intent extras. It then gives BaseReply.rlylist itself to a Reply2Adapter, so both
 * work on one list object. A footer button fetches further pages with TopicReplyTask and appends
 * only floors not already present. The button hides once the list holds the reported total.
 * Reordering is left to BaseReply, which calls back after it has put its new first page in place.
 */
package com.solrano.mllt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrano.mllt.adapter.Reply2Adapter;
import com.solrano.mllt.detail.BaseReply;
import com.solrano.mllt.task.TopicReplyTask;
import com.solrano.mllt.util.Msg;
import com.solrano.sjgslib.bean.BestAnswerBean;
import com.solrano.sjgslib.bean.PartContentBean;
import com.solrano.sjgslib.bean.RlyFloorBean;
import com.solrano.sjgslib.bean.TopicBean;
import com.solrano.sjgslib.bean.TopicExBean;
import com.solrano.sjgslib.pagebean.TopicRlyListPageBean;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 全部评论: 读BaseDetail.loadMoreReply放的extras, BaseReply管回复框和排序, Reply2Adapter与
 * BaseReply.rlylist共用一个List; 底部"加载更多"按页读取.
 */
public class ReplyActivity extends Activity {

	private static final int PAGESIZE = 20;
	/** 下一页; 带来的楼(前10楼, 详情页排序后20楼)算在已读的页里, 已有的楼不再加 */
	public int page = 1;
	private BaseReply reply;
	private ListView listview;
	private Button more;
	private int total;
	/**
	 * Three worker threads, shared by BaseReply and the adapter and shut down in onDestroy.
	 */
	private ExecutorService pool = Executors.newFixedThreadPool(3);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reply);
		Intent in = getIntent();
		Gson g = new Gson();
		reply = new BaseReply(this);
		reply.topic = g.fromJson(in.getStringExtra("topic"), TopicBean.class);
		reply.rlylist = g.fromJson(in.getStringExtra("rlylist"), new TypeToken<List<RlyFloorBean>>() {
		}.getType());
		reply.content = g.fromJson(in.getStringExtra("content"), new TypeToken<List<PartContentBean>>() {
		}.getType());
		reply.exlist = g.fromJson(in.getStringExtra("exlist"), new TypeToken<List<TopicExBean>>() {
		}.getType());
		reply.bestanswer = g.fromJson(in.getStringExtra("bestanswer"), BestAnswerBean.class);
		reply.tk = in.getIntExtra("tk", 0);
		reply.tc = in.getIntExtra("tc", 0);
		reply.isreplyhidetopic = in.getBooleanExtra("isreplyhidetopic", false);
		reply.canreply = in.getBooleanExtra("canreply", true);
		reply.replymsg = in.getStringExtra("replymsg");
		reply.ismyself = in.getBooleanExtra("ismyself", false);
		reply.setIsLogin(in.getBooleanExtra("islogin ", false));
		reply.setIsVoted(in.getBooleanExtra("isVoted", false));
		reply.setPool(pool);
		total = in.getIntExtra("rlyCount", 0);
		// Derives the next page from the floors carried over. Example: 10 floors gives 10/20+1 =
		// 1, so page 1 is requested again and has() drops its duplicates. 20 floors gives page 2.
		page = reply.rlylist.size() / PAGESIZE + 1;
		reply.commentOrderBy = in.getIntExtra("orders", 1);
		// Built on reply.rlylist itself, so floors added to that list below only need
		// notifyDataSetChanged.
		reply.rlyAdapter = new Reply2Adapter(this, pool, reply.rlylist);
		reply.rlyAdapter.setOrders(reply.commentOrderBy);
		listview = (ListView) findViewById(R.id.reply_listview);
		more = new Button(this);
		more.setText("加载更多");
		more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		listview.addFooterView(more);
		listview.setAdapter(reply.rlyAdapter);
		reply.run();
		findViewById(R.id.reply_order_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// loadMore checks this flag and does nothing while it is set.
				reply.isRefreshingReply = true;
				reply.commentOnlyAuthor(false);
			}
		});
		// 排序后BaseReply先通知再换上新的第一页: 换完再看还有没有下一页
		reply.setRefreshReplyFinisheListener(new BaseReply.RefreshReplyFinisheListener() {
			@Override
			public void refreshFinishe() {
				// Deferred with post so showMore sees the list after the swap, not before it.
				listview.post(new Runnable() {
					@Override
					public void run() {
						showMore();
					}
				});
			}
		});
		showMore();
	}

	private void loadMore() {
		// Skips taps during a reorder, so a page read in the old order is not mixed into the new
		// list.
		if (reply.isRefreshingReply)
			return;
		more.setText("正在读取...");
		new TopicReplyTask(this).setContext(this).setPage(page).setTopicid(reply.topic.topicid)
				.setPagesize(PAGESIZE).setOrders(reply.commentOrderBy)
				.setListener(new TopicReplyTask.TopicReplyLoadOver() {
					@Override
					public void onOver(TopicRlyListPageBean result) {
						more.setText("加载更多");
						if (result == null || result.errortype > 0) {
							Msg.show(ReplyActivity.this, result == null ? "读取失败" : result.msg);
							return;
						}
						// Drops floors whose first reply id is already listed, so a page that
						// overlaps the carried-over floors adds nothing twice.
						for (RlyFloorBean f : result.rlylist)
							if (!has(f))
								reply.rlylist.add(f);
						total = result.total;
						// Advances only on success, so a failed load retries the same page.
						page++;
						reply.rlyAdapter.notifyDataSetChanged();
						showMore();
					}
				}).exec();
	}

	private boolean has(RlyFloorBean f) {
		// Compares the rid of each floor's first reply, so every floor must hold at least one
		// reply.
		for (RlyFloorBean o : reply.rlylist)
			if (o.floor.get(0).rid == f.floor.get(0).rid)
				return true;
		return false;
	}

	private void showMore() {
		// Example: 20 floors loaded of a total of 45 keeps the button visible. At 45 it is removed
		// from the layout.
		more.setVisibility(reply.rlylist.size() < total ? View.VISIBLE : View.GONE);
	}

	public void scrollToCommentTop() {
		listview.setSelection(0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		pool.shutdown();
	}
}
