/*
 * Shows the signed-in user's own topics, ten per page, in a TopicAdapter set to owner mode. read()
 * is the only loader. It runs on create, when scrolling stops on the last row, and when the error
 * layout is tapped. isreading and isover keep it from overlapping itself or running past the last
 * page. Title edits come back under request 101 and patch the row in place.
 */
package com.solrano.mllt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrano.common.user.UserBean;
import com.solrano.mllt.adapter.TopicAdapter;
import com.solrano.mllt.task.OperateTask;
import com.solrano.mllt.util.Msg;
import com.solrano.mllt.util.SystemUtil;
import com.solrano.sjgslib.bean.TopicBean;
import com.solrano.sjgslib.data.TopicOperate;
import com.solrano.sjgslib.pagebean.TopicListPageBean;

import java.util.ArrayList;

/**
 * 我的帖子: 登录用户自己的话题(用户帖子列表), 每行可删除和编辑标题(请求101); 滚到底部读下一页
 */
public class MyTopicActivity extends BaseFragmentActivity {

	private ListView listview;
	private View bottomview;
	private TopicAdapter adapter;
	/**
	 * Advanced only after a successful page, so a failed read retries the same page.
	 */
	private int pageindex = 1;// 下一次读的页
	private boolean isreading = false, isover = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_common_filter);
		setTitle(R.string.start_menu_my_topics);
		initPool();
		PullToRefreshListView ptr = (PullToRefreshListView) findViewById(R.id.phone_ace_list_new_post_id);
		ptr.setMode(PullToRefreshBase.Mode.DISABLED);
		listview = ptr.getRefreshableView();
		bottomview = setBottomView(listview);
		adapter = new TopicAdapter(this, listview, pool);
		adapter.setIsMyself(true);
		adapter.setTypeid(1);
		adapter.setList(new ArrayList<TopicBean>());
		listview.setAdapter(adapter);
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads more only once scrolling has stopped and the list view's last item is
				// visible.
				if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1)
					read();
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
			}
		});
		setClickErrorLayoutListener(new ClickErrorLayout() {
			@Override
			public void onClick() {
				read();
			}
		});
		read();
	}

	private void read() {
		if (isreading || isover)
			return;
		isreading = true;
		hideError();
		SystemUtil.showListViewBottom(listview, bottomview);
		new OperateTask<TopicListPageBean>() {
			@Override
			protected TopicListPageBean call(TopicOperate op) {
				return op.TopicListByUser(UserBean.userid, pageindex, 10);
			}

			@Override
			protected void over(TopicListPageBean result) {
				isreading = false;
				SystemUtil.hideListViewBottom(listview, bottomview);
				// A server error on the first page replaces the list with the error layout. On
				// later pages the shown rows stay and only a toast appears. A null result changes
				// nothing except clearing the busy state.
				if (result != null && result.errortype > 0) {
					if (pageindex == 1)
						showError(result.msg, false);
					else
						Msg.show(MyTopicActivity.this, result.msg);
				} else if (result != null) {
					adapter.add(result.topiclist);
					adapter.update();
					// Example: total 25 with pagesize 10 gives ceil(2.5) = 3 pages, so once page 3
					// is read isover is true and later reads are ignored.
					isover = pageindex >= Math.ceil((double) result.total / result.pagesize);
					pageindex++;
					if (adapter.getCount() == 0)
						showError("没有找到相关数据", false);
				}
			}
		}.start(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 101 && resultCode == RESULT_OK)
			adapter.updateTitle(data.getStringExtra("title"), data.getIntExtra("pos", -1));
	}
}
