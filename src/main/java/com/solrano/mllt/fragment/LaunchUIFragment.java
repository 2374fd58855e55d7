/*
 * Shows a paged, pull-to-refresh list of forum topics and keeps the chosen forum in preferences.
 * initView wires the views and a send-size broadcast receiver, and for a logged-in user it starts
 * a forced login check. initData then either reads the saved forum directly or first looks up the
 * phone's forum by user agent. read() fetches one page at a time through TopicTask, guarded by
 * isreading and isover, and appends each page to a TopicAdapter that is rebuilt after
 * initListViewPage resets paging. Scrolling to the bottom, pull-to-refresh, the refresh button,
 * the error layout, forum changes and broadcast messages all lead back to read.
 */
package com.solrano.mllt.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrano.common.user.UserBean;
import com.solrano.common.utils.UPreference;
import com.solrano.lexunlottery.task.LotteryCountTask;
import com.solrano.login.task.LoginTask;
import com.solrano.login.task.OnTaskOverListener;
import com.solrano.loginlib.bean.json.LoginJsonBean;
import com.solrano.mllt.BaseApplication;
import com.solrano.mllt.BaseFragmentActivity;
import com.solrano.mllt.DefaultAct;
import com.solrano.mllt.MainActivity;
import com.solrano.mllt.R;
import com.solrano.mllt.adapter.TopicAdapter;
import com.solrano.mllt.bean.UaForumInfo;
import com.solrano.mllt.task.PhoneInfoTask;
import com.solrano.mllt.task.PullToRefreshTask;
import com.solrano.mllt.task.TopicTask;
import com.solrano.mllt.util.CIM;
import com.solrano.mllt.util.Msg;
import com.solrano.mllt.util.SetUp;
import com.solrano.mllt.util.SystemUtil;
import com.solrano.sendtopic.db.ado.ArticleAdo;
import com.solrano.sendtopic.send.SendSizeBroadcastReciver;
import com.solrano.sjgslib.bean.TopicBean;
import com.solrano.sjgslib.pagebean.PhoneTypeByUaPageBean;
import com.solrano.sjgslib.pagebean.TopicListPageBean;

import java.util.List;

public class LaunchUIFragment extends BaseFragment {

	/**
	 * Forum id that getphoneAndRead compares against; a forum info carrying it makes the fragment
	 * look up the phone's forum by user agent before reading.
	 */
	public static int DefaultForumId = 9021;
	private PullToRefreshListView pullToRefreshListView;
	private ListView listview;

	private TopicAdapter adapter;
	/**
	 * Page size sent with every topic request.
	 */
	private int pagesize = 10;
	/**
	 * Page number of the next or running request, starting at 1; initListViewPage resets it to 1.
	 */
	private int pageindex = 1;
	/**
	 * True while a request is running; after the last page it stays true, so no further page is
	 * requested until initListViewPage clears it.
	 */
	private boolean isreading = false;
	/**
	 * Set once the loaded page reaches the total page count.
	 */
	private boolean isover = false;

	private View bottomview;
	private int forumid;
	private String title;
	private int pid;
	private UaForumInfo foruminfo;
	private View ace_listview_refresh;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_main_home, container, false);
		return view;
	}

	@Override
	public void initView() {
				
		registerSendSizeReceiver();
		
		
		activity.initLogin();
		// A forumid of 0 means nothing was saved yet, so initData resolves the forum from the
		// phone before reading.
		forumid = UPreference.getInt(activity, "forumid", 0);
		title = UPreference.getString(activity, "forumtitle", "");
		Log.v("forumid", forumid + "   " + title);
		
		// A userid above 0 means a stored login; it is checked again with the server, and the app
		// quits if that check fails.
		if(UserBean.userid>0){
			checkPassword();	
		}



		
		
		

		int sendtopicnum =ArticleAdo.isHaveSend(activity);
		showpostprocess(sendtopicnum);
		
		
		
		
		

		openClientLog();
		

		pullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.phone_ace_list_main_home_id);
		pullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							final PullToRefreshBase<ListView> refreshView) {

						final String label = DateUtils.formatDateTime(activity,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						PullToRefreshTask task = new PullToRefreshTask(activity);
						task.setContext(activity)
								.setPullToRefreshListView(pullToRefreshListView);
						task.setListener(
								new com.solrano.mllt.task.PullToRefreshTask.PullToRefreshWork() {

									@Override
									public void onCompleted() {

									}

									@Override
									public void doWorking() {
										// Restarts from page 1 and reads with ispullRefresh true,
										// so neither the loading dialog nor the list footer is
										// shown.
										initListViewPage();
										read(true);
									}

								}).exec();

						
						
					}
				});

		listview = pullToRefreshListView.getRefreshableView();
		
		bottomview = activity.setBottomView(listview);

		ace_listview_refresh = view.findViewById(R.id.ace_listview_refresh);
		ace_listview_refresh.setVisibility(View.GONE);
		
		
		activity.initPool();
		
		
	}

	@Override
	public void initData() {
		Log.v("tv", Build.VERSION.SDK_INT + "---"
				+ Build.VERSION.SDK);

		// With no saved forum the phone lookup runs first and reads afterwards; otherwise the
		// saved forum is read at once.
		if (forumid <= 0)
			getphoneAndRead();
		else
			read();

		Log.v(TAG, "设备的宽度: " + BaseApplication.width + " , 高度: " + BaseApplication.height);
		
	}

	@Override
	public void initEvent() {

		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(final AbsListView view,
					final int firstVisibleItem, final int visibleItemCount,
					final int totalItemCount) {
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					startLoadImgs();
					// True when the final row is on screen, e.g. 20 rows loaded and row 19
					// visible.
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						Log.v(TAG, "滚到了最底部,可以读取数据了");
						if (!isreading) {
							// The page is only advanced when no read is running, and goes back
							// when the page fails. This keeps pages from being skipped.
							pageindex++;
							read();
						}
					}
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					break;
				default:
					break;
				}
			}
		});

		ace_listview_refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reloads from page 1; the adapter is null after the reset, so the list is
				// replaced rather than appended to.
				initListViewPage();
				read(false);
			}
		});
		
		activity.setClickErrorLayoutListener(new BaseFragmentActivity.ClickErrorLayout() {
			
			@Override
			public void onClick() {
				// Retries whichever step failed: the topic read if a forum is known, otherwise the
				// phone lookup.
				if (forumid > 0)
					read();
				else
					getphoneAndRead();
			}
		});
		
		
	}


	private void initIntentData() {
		Intent intent = BaseApplication.buildIntent(activity.getIntent());
		forumid = intent.getIntExtra("forumid", 0);
		title = intent.getStringExtra("title");
	}


	private void openClientLog() {
		LotteryCountTask.addLotteryCount(SystemUtil.getSid(activity), 1,
				UserBean.userid + "");
	}

	private void checkPassword() {
		LoginTask logintask = new LoginTask(activity);
		logintask.setForce(true);
		logintask.setParams(UserBean.userid + "", "", UserBean.lxt);
		logintask.setListener(new OnTaskOverListener() {

			@Override
			public void onTaskStart() {

			}

			@Override
			public void onTaskOver(Object val) {
				// Only a LoginJsonBean with errortype 0 counts as success; a null result, another
				// type or an error result quits the app.
				if (val != null && val instanceof LoginJsonBean) {
					LoginJsonBean obj = (LoginJsonBean) val;
					if (obj != null && obj.errortype == 0)
						return;
				}
				SystemUtil.systemQuit(activity, true);
			}
		});
		logintask.exec();

	}


	private void showpostprocess(int num) {
	}



	private void showLoading() {
		try {
			Msg.showdialog(activity, "正在加载中...");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void hideLoading() {
		try {
			Msg.hideDialog();
		} catch (Exception e) {
		}
	}

	private void loadOver() {
		isover = true;
	}

	public void initListViewPage() {
		isreading = false;
		isover = false;
		pageindex = 1;
		adapter = null;
	}

	private void getphoneAndRead() {
		foruminfo = new UaForumInfo(0, 0, 10353,
				 "免流量讨论区",  "免流量讨论区",
				"免流量讨论区");
		// The user-agent lookup needs a network; without one the error layout is shown and nothing
		// is read.
		if (foruminfo == null || foruminfo.forumid == DefaultForumId) {
			if (SystemUtil.isNetworkAvilable(activity)) {
				showLoading();
				PhoneInfoTask task = new PhoneInfoTask(activity);
				task.setContext(activity).setParams(UserBean.userid,
						SystemUtil.getUserAgent(activity));
				task.setListener(new PhoneInfoTask.PhoneInfoListener() {
					@Override
					public void onOver(PhoneTypeByUaPageBean result) {
						// A result with a phone replaces the forum and saves it; in either case
						// read() runs once the dialog is closed.
						if (result != null && result.phone != null) {
							foruminfo = new UaForumInfo(result.phone);
							SetUp.setUaForumid(activity, foruminfo);
							setPhoneParams(foruminfo);
						}
						hideLoading();
						read();
					}
				}).exec();

			} else {
				activity.showError("请检查网络状态！", true);
			}
		} else {
			setPhoneParams(foruminfo);
			read();
		}

	}

	/**
	 * Copies the forum into the fields and preferences, then passes it to the fragment listener so
	 * the host sees the same forum.
	 */
	private void setPhoneParams(UaForumInfo info) {
		pid = info.pid;
		forumid = info.forumid;
		title = info.forumname;

		UPreference.putInt(activity, "forumid", this.forumid);
		UPreference.putString(activity, "forumtitle", this.title);
		UPreference.putInt(activity, "pid", this.pid);

		fragmentListiner.setPhoneParams(info);
	}

	public void read() {
		read(false);
	}
	
	/**
	 * Ignored while isreading is true, so repeated scroll events send only one request; the dialog
	 * appears only for page 1 of a non-pull read.
	 */
	public void read(final boolean ispullRefresh) {
		if (!isreading) {
			if (pageindex == 1 && !ispullRefresh)
				showLoading();
			isreading = true;
			activity.hideError();
			BaseApplication.currentForumId = forumid;
			TopicTask task = new TopicTask(activity);
			// Page and size come from this fragment, but pid and forum id are read from
			// MainActivity's static fields.
			task.setPage(pageindex).setPid(MainActivity.pid)
					.setForumid(MainActivity.forumid).setContext(activity)
					.setPagesize(pagesize);
			task.setListener(new TopicTask.TopicLoadListener() {
				@Override
				public void onOver(final TopicListPageBean result) {
					
					try{
						
						 
						// An errortype above 0 is a server error: on page 1 it replaces the list
						// with the error layout, on later pages it only shows a toast.
						if (result != null && result.errortype>0) {
							if (pageindex == 1) {
								listview.setVisibility(View.GONE);
								activity.showError(result.msg, true);
							}else{
								Msg.show(activity,
										result.msg);
							}
							
						}else if (result != null) {
							final List<TopicBean> list = result.topiclist;
							// A null adapter marks a fresh first page; otherwise the page's topics
							// are appended and the list is updated.
							if (adapter == null) {
								adapter = new TopicAdapter(activity, listview,
										activity.pool);
								adapter.setList(list);
								listview.setAdapter(adapter);
								
							} else {
								adapter.add(list);
								adapter.update();
							}

							// Images load automatically only for page 1; later pages wait for
							// startLoadImgs when scrolling stops.
							if (pageindex >= 2)
								adapter.setAutoLoadFirstPageImgs(false);
							else
								adapter.setAutoLoadFirstPageImgs(true);
							// Example: total 25 with pagesize 10 gives ceil(2.5) = 3 pages, so
							// reading page 3 marks the list as over.
							if (pageindex >= Math.ceil(result.total
									/ (double) (result.pagesize))) {
								loadOver();
							}
							listview.setVisibility(View.VISIBLE);
							
							DefaultAct.noticeMessage(result.msgcount);
							
							// The refresh button appears once a non-empty second page arrives and
							// is hidden again by a non-empty first page.
							if(pageindex==2&&list.size()>0)
								ace_listview_refresh.setVisibility(View.VISIBLE);
	
							if(pageindex==1&&list.size()>0)
								ace_listview_refresh.setVisibility(View.GONE);
							
							
							// An empty first page shows the error layout with the server's message
							// instead of a blank list.
							if(pageindex==1&&(adapter==null || adapter.getCount()==0)){
								listview.setVisibility(View.GONE);
								activity.showError(result.msg, true);
							}
							
						}
					}catch(Exception e){
						e.printStackTrace();
					}

					
					// A later page that failed is read again on the next scroll.
					if ((result == null || result.errortype > 0) && pageindex > 1) {
						pageindex--;
					}
					// After the last page isreading stays true, which blocks further scroll reads
					// until a reset.
					if (!isover) {
						isreading = false;
					}

					if (!ispullRefresh)
						hideLoading();

					if (!ispullRefresh)
						SystemUtil.hideListViewBottom(listview, bottomview);

				}
			});

			// The footer is shown before the request and hidden in onOver, in both cases only for
			// non-pull reads.
			if (!ispullRefresh)
				SystemUtil.showListViewBottom(listview, bottomview);

			task.exec();
		}
	}



	/**
	 * Runs on each gain of visibility; a pending forum change is taken from the intent, stored,
	 * paging is reset and data reloaded, and the flag is cleared so this happens once per change.
	 */
	public void onUserVisible() {
		Log.v("yy", "ask  onResume....................... ");
		startLoadImgs();

		if (BaseApplication.isChangeForum) {
			initIntentData();
			UPreference.putInt(activity, "forumid", this.forumid);
			UPreference.putString(activity, "forumtitle", this.title);
			SystemUtil.isNetworkAvilable(activity);
			initListViewPage();
			initData();
			BaseApplication.isChangeForum = false;
		}

		// After a logout the client-open count is added again, once per flag.
		if (BaseApplication.useLoginOut) {
			openClientLog();
			BaseApplication.useLoginOut = false;
		}

		super.onResume();
	}

	@Override
	public void onDestroy() {
		// Unregisters the receiver that initView registered; the field is null if initView never
		// ran.
		if (sendSizeReciver != null) {
			activity.unregisterReceiver(sendSizeReciver);
		}
		super.onDestroy();
	}

	private void checkUpdate() {
	}

	private void startLoadImgs() {

		try {
			// Errors from the image restore or loading are printed and swallowed, so a scroll
			// never crashes here.
			CIM.from(activity).Restore();
			if (adapter != null) {
				System.out.println("----------onscrool后-----------开始加载图片-----------------");
				adapter.startLoadLimitItems(listview);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	SendSizeBroadcastReciver sendSizeReciver;

	public void registerSendSizeReceiver() {
		// The receiver gets this fragment's handler; messages with what 100 are handled below.
		sendSizeReciver = new SendSizeBroadcastReciver(handler);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction("com.solrano.action.broad.sendsize.yy");
		activity.registerReceiver(sendSizeReciver, intentFilter);
	}
	
    /**
     * Handles what 100 only: arg1 of 2 reloads the list from page 1, and any other arg1 expects
     * obj to be an Integer post count.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            
            if(msg.what == 100){
            	Log.v("post",msg.obj == null?"null":msg.obj.toString());
            	
            	if(msg.arg1 == 2){
            		initListViewPage();
            		read();
            	}else{
            		int num = (Integer)msg.obj;
            		Log.v(TAG,"当前发帖数量:"+num);
                    showpostprocess(num);
            	}
            }
           
            
        }
    };

    
    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // onUserVisible runs each time the fragment becomes visible, and it calls super.onResume()
        // itself.
        if (isVisibleToUser) {
            onUserVisible();
        }
    }
    
    @Override
	public void showView() {
    Log.i("uu",isShowView+"     showView-> forumid:"+forumid+"    MainActivity.forumid:"+MainActivity.forumid);
    // When the host's forum differs from this one, the fragment adopts it and reloads page 1 as a
    // pull read, without the loading dialog.
    if(forumid != MainActivity.forumid){
    	Log.v("uu",isShowView+"     showView-> forumid:"+forumid+"    MainActivity.forumid:"+MainActivity.forumid);
    	forumid = MainActivity.forumid;
    	initListViewPage();
    	read(true);
    }

		super.showView();
	}
}
