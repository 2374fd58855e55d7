/*
 * Shows a paged topic list with pull-to-refresh, load-more at the bottom, and image loading paused
 * while scrolling. onCreateView inflates the layout and reads the filter arguments. BaseFragment
 * then runs initView, which wires pull-to-refresh and the footer, and initEvent, which adds the
 * scroll listener. showView loads the first page, each idle scroll that reaches the last row
 * requests the next page, and a pull resets paging and reloads page 1. pageindex, isreading,
 * isover and adapter are shared by the read methods and these listeners, and isreading stops a new
 * read from starting while one is running.
 */
package com.solrano.mllt.fragment;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrano.common.utils.UPreference;
import com.solrano.mllt.BaseApplication;
import com.solrano.mllt.MainActivity;
import com.solrano.mllt.R;
import com.solrano.mllt.adapter.TopicAdapter;
import com.solrano.mllt.task.PullToRefreshTask;
import com.solrano.mllt.task.TopicTask;
import com.solrano.mllt.util.CIM;
import com.solrano.mllt.util.Msg;
import com.solrano.mllt.util.SystemUtil;
import com.solrano.sjgslib.bean.TopicBean;
import com.solrano.sjgslib.pagebean.TopicListPageBean;

import java.util.List;

public class CommonUIFragment extends BaseFragment {
	private int pageindex = 1;
	/**
	 * forumid starts from the arguments, but requests always use MainActivity.forumid. The field
	 * records which forum this list last showed, so showView can tell when the global forum has
	 * changed.
	 */
	private int forumid, typeid, ztid, bibleanswer;
	private String title;
	private TopicAdapter adapter;
	private PullToRefreshListView pullToRefreshListView;
	private ListView listview;
	private View bottomview;
	private int softtype = 0, classid = 0;
	private boolean isreading = false;
	private boolean isover = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_common_filter, container,
				false);

		// The fragment must be created with an arguments bundle; each missing int key falls back
		// to 0 and title falls back to null.
		Bundle bundle = this.getArguments();
		forumid = bundle.getInt("forumid", 0);
		title = bundle.getString("title");
		typeid = bundle.getInt("typeid", 0);
		ztid = bundle.getInt("ztid", 0);
		bibleanswer = bundle.getInt("bibleanswer", 0);
		softtype = bundle.getInt("softtype", 0);
		classid = bundle.getInt("classid", 0);

		Log.e("uu", "forumid:" + forumid + "|title:" + title + "|typeid:"
				+ typeid + "   |bibleanswer:" + bibleanswer);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void initView() {

		pullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.phone_ace_list_new_post_id);
		pullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils
								.formatDateTime(activity, System
										.currentTimeMillis(),
										DateUtils.FORMAT_SHOW_TIME
												| DateUtils.FORMAT_SHOW_DATE
												| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// initListViewPage runs before read(true), so a pull starts again from
						// page 1 with a fresh adapter, and pull mode skips the network check and
						// the loading dialog.
						PullToRefreshTask task = new PullToRefreshTask(activity);
						task.setContext(activity)
								.setPullToRefreshListView(pullToRefreshListView);
						task.setListener(new PullToRefreshTask.PullToRefreshWork() {
							@Override
							public void onCompleted() {

							}

							@Override
							public void doWorking() {
								initListViewPage();
								read(true);
							}
						}).exec();
					}
				});

		listview = pullToRefreshListView.getRefreshableView();

		// 添加一个底部view,用于默认加载更多的显示
		bottomview = activity.setBottomView(listview);

		activity.initPool();

	}

	@Override
	public void initData() {

	}

	@Override
	public void initEvent() {

		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Flinging or touch-scrolling locks image loading through CIM. Going idle unlocks
				// it and, at the bottom of the list, loads images and the next page.
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					CIM.from(activity).Lock();
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					CIM.from(activity).Lock();
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					CIM.from(activity).UnLock(listview);
					if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
						startLoadImgs();
						Log.v(TAG, "滚到了最底部,可以读取数据了");
						// pageindex only advances when no load is running, and goes back when the
						// page fails. After the last page isreading stays true, so no further page
						// is requested.
						if (!isreading) {
							pageindex++;
							read();
						}
					}
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

	}

	/* 显示加载提示 */
	private void showLoading() {
		Msg.showdialog(activity, "正在加载中...");
	}

	private void hideLoading() {
		Msg.hideDialog();
	}

	private void loadOver() {
		isover = true;

	}

	/**
	 * Clearing adapter makes the next successful read create a new TopicAdapter instead of
	 * appending to the old rows. Clearing isreading and isover lifts the end-of-list block.
	 */
	public void initListViewPage() {
		pageindex = 1;
		isover = false;
		adapter = null;
		isreading = false;
	}

	public void read() {
		read(false);
	}

	public void read(final boolean ispullRefresh) {
		if (isreading) {
			return;
		}
		isreading = true;
		// Only the first page of a non-pull load checks the network and shows the dialog; later
		// pages rely on the footer view.
		if (pageindex == 1 && !ispullRefresh) {
			if (!SystemUtil.isNetworkAvilable(activity)) {
				showError(R.string.public_text_no_network, true,
						R.drawable.leuxn_ico_wifi_gray);
				// Without this reset, a failed network check would leave isreading true and block
				// every later read.
				isreading = false;
				return;
			}
			showLoading();
		}
		hideError();
		TopicTask task = new TopicTask(activity);
		task.setPage(pageindex).setForumid(MainActivity.forumid)
				.setTypeid(typeid).setContext(activity);
		task.setZtid(ztid).setBibleanswer(bibleanswer)
				.setSoftClassid(softtype, classid);
		task.setListener(new TopicTask.TopicLoadListener() {
			@Override
			public void onOver(TopicListPageBean result) {
				// An errortype above 0 marks a failed page. On page 1 the list is hidden behind
				// the error panel; on later pages the message goes through Msg.show, so the rows
				// already loaded stay visible.
				if (result != null && result.errortype > 0) {
					if (pageindex == 1) {
						listview.setVisibility(View.GONE);
						showError(result.msg, false);
					} else {
						Msg.show(activity, result.msg);
					}

				} else if (result != null) {
					List<TopicBean> list = result.topiclist;
					// An empty or null topic list counts as no data only on page 1; on later pages
					// it is passed to the adapter like any other list.
					if (pageindex == 1 && (list == null || list.size() == 0)) {
						showError("没有找到相关数据", true);
					} else {
						if (adapter == null) {
							adapter = new TopicAdapter(activity,
									listview,
									activity.pool);
							adapter.setList(list);
							adapter.setAutoLoadFirstPageImgs(true);
							listview.setAdapter(adapter);
						} else {
							adapter.add(list);
							adapter.update();
						}
						// Automatic image loading for the first screen is on only for page 1;
						// appended pages get their images from startLoadImgs when scrolling stops.
						if (pageindex >= 2) {
							adapter.setAutoLoadFirstPageImgs(false);
						} else {
							adapter.setAutoLoadFirstPageImgs(true);
						}
						hideError();
						listview.setVisibility(View.VISIBLE);
					}

					// The page count is total / pagesize rounded up. For example, total 45 and
					// pagesize 20 give 3, so page 3 ends loading, and total 0 gives 0, so page 1
					// already ends it.
					if (pageindex >= Math.ceil((double) result.total / result.pagesize)) {
						loadOver();
					}
				}
				// After the last page isreading stays true, which blocks further reads until
				// initListViewPage. A null result only clears isreading and the loading UI. A later
				// page that failed is read again on the next scroll.
				if ((result == null || result.errortype > 0) && pageindex > 1) {
					pageindex--;
				}
				if (!isover) {
					isreading = false;
				}
				if (!ispullRefresh) {
					hideLoading();
				}

				SystemUtil.hideListViewBottom(listview, bottomview);
			}
		});

		// The footer is shown before the request starts and is hidden in onOver whatever the
		// result.
		SystemUtil.showListViewBottom(listview, bottomview);
		task.exec();
	}

	/**
	 * Follows the same flow as read(boolean) with three differences. An empty list shows the
	 * no-data message on any page, a successful load does not call hideError, and isreading is
	 * always cleared, so reaching the last page does not block later reads.
	 */
	public void read(final boolean ispullRefresh, boolean isReLoad) {
		if (isreading) {
			return;
		}
		isreading = true;
		if (pageindex == 1 && !ispullRefresh) {
			if (!SystemUtil.isNetworkAvilable(activity)) {
				showError(R.string.public_text_no_network, true,
						R.drawable.leuxn_ico_wifi_gray);
				isreading = false;
				return;
			}
			showLoading();
		}
		hideError();
		TopicTask task = new TopicTask(activity);
		task.setPage(pageindex).setForumid(MainActivity.forumid)
				.setTypeid(typeid).setContext(activity);
		task.setZtid(ztid).setBibleanswer(bibleanswer)
				.setSoftClassid(softtype, classid);
		task.setListener(new TopicTask.TopicLoadListener() {
			@Override
			public void onOver(TopicListPageBean result) {
				if (result != null && result.errortype > 0) {
					if (pageindex == 1) {
						listview.setVisibility(View.GONE);
						showError(result.msg, false);
					} else {
						Msg.show(activity, result.msg);
					}
				} else if (result != null) {
					List<TopicBean> list = result.topiclist;
					if (list == null || list.size() == 0) {
						showError("没有找到数据", true);
					} else {
						if (adapter == null) {
							adapter = new TopicAdapter(activity,
									listview,
									activity.pool);
							adapter.setList(list);
							adapter.setAutoLoadFirstPageImgs(true);
							listview.setAdapter(adapter);
						} else {
							adapter.add(list);
							adapter.update();
						}
						if (pageindex >= 2) {
							adapter.setAutoLoadFirstPageImgs(false);
						} else {
							adapter.setAutoLoadFirstPageImgs(true);
						}
						listview.setVisibility(View.VISIBLE);
					}

					if (pageindex >= Math.ceil((double) result.total / result.pagesize)) {
						loadOver();
					}
				}
				if ((result == null || result.errortype > 0) && pageindex > 1) {
					pageindex--;
				}
				isreading = false;
				if (!ispullRefresh) {
					hideLoading();
				}
				SystemUtil.hideListViewBottom(listview, bottomview);
			}
		});

		SystemUtil.showListViewBottom(listview, bottomview);
		task.exec();
	}

	/** 加载图片 */
	private void startLoadImgs() {
		// Restores CIM's image loading and asks the adapter to load images for the visible items;
		// any exception is printed and ignored.
		try {
			CIM.from(activity).Restore();
			if (adapter != null) {
				adapter.startLoadLimitItems(listview);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showView() {
		Log.i("uu", isShowView + "     showView-> forumid:" + forumid
				+ "    MainActivity.forumid:" + MainActivity.forumid + "|"
				+ title);
		// The first call loads page 1 with the dialog. Later calls reload only when
		// MainActivity.forumid differs from this list's forum: with 3 shown and 5 selected,
		// forumid becomes 5, paging resets, and the list reloads as a pull refresh without the
		// dialog.
		if (!isShowView) {
			isShowView = true;
			Log.v("uu", isShowView + "");
			read();
		} else {
			if (forumid != MainActivity.forumid) {
				Log.v("uu", isShowView + "     showView-> forumid:" + forumid
						+ "    MainActivity.forumid:" + MainActivity.forumid);
				forumid = MainActivity.forumid;
				this.initListViewPage();
				this.read(true);
			}
		}
		super.showView();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	public void onUserVisible() {
		Log.v("yy", "ask  onResume....................... ");
		this.startLoadImgs();
		
		// On a forum change, the current forum id and title are saved to preferences and paging is
		// reset. initData is empty here, so this method does not reload the list.
		if (BaseApplication.isChangeForum) {
			UPreference.putInt(activity, "forumid", forumid);
			UPreference.putString(activity, "forumtitle", title);
			this.initListViewPage();
			this.initData();

		}
		if (BaseApplication.useLoginOut) {
			BaseApplication.useLoginOut = false;
		}
		super.onResume();
	}

}
