/*
 * Runs the reply area of a post detail screen hosted by a ReplyActivity: it looks up the reply
 * views, fills two expression grids, wires the send, expression and tab buttons, and feeds the
 * reply adapter from topic data. The caller sets the public fields first (topic, rlyAdapter,
 * rlylist, bestanswer, listeners, canreply, ismyself, tk, tc). It then calls run(), which calls
 * initView, initFaces, initEvent, initReplyData and stateBottom in that order; each later step
 * uses views or adapter state that earlier steps or the caller supplied. faceOrKeyboad is the mode
 * shared by the click handlers. sendReply posts through PostReplyTask and, on success, inserts a
 * locally built floor at the top of the adapter and bumps the counters. commentOnlyAuthor re-reads
 * page one with a new sort order and replaces rlylist with it.
 */
package com.solrano.mllt.detail;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.solrano.common.user.UserBean;
import com.solrano.lexunlottery.task.LotteryCountTask;
import com.solrano.login.utils.LoginHelper;
import com.solrano.mllt.R;
import com.solrano.mllt.ReplyActivity;
import com.solrano.mllt.adapter.ExpressionAdapter;
import com.solrano.mllt.adapter.Reply2Adapter;
import com.solrano.mllt.task.PostReplyTask;
import com.solrano.mllt.task.TopicReplyTask;
import com.solrano.mllt.util.Expressions;
import com.solrano.mllt.util.Msg;
import com.solrano.mllt.util.SystemUtil;
import com.solrano.mllt.view.MyEditText;
import com.solrano.sjgslib.bean.BestAnswerBean;
import com.solrano.sjgslib.bean.PartContentBean;
import com.solrano.sjgslib.bean.RlyBean;
import com.solrano.sjgslib.bean.RlyFloorBean;
import com.solrano.sjgslib.bean.TopicBean;
import com.solrano.sjgslib.bean.TopicExBean;
import com.solrano.sjgslib.pagebean.TopicRlyListPageBean;
import com.solrano.sjgslib.pagebean.WriteRlyPageBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Every view field stays null until initView runs inside run(), so handlers and methods that touch
 * views must not be reached before run() has been called.
 */
public class BaseReply {

	/**
	 * Log tag used by run(), paired with the runtime class name captured in the constructor.
	 */
	protected String HXY = "HXY";
	// 主题
	public TopicBean topic;
	// json返回的原始字符
	public List<PartContentBean> content;
	public List<TopicExBean> exlist;
	// 首楼回复
	public List<RlyFloorBean> rlylist;
	/**
	 * First expression set; its adapter and face lookup use type 1, and it is shown while the jd
	 * tab is selected.
	 */
	public GridView phone_ace_gv_endit_pic_id;// 小黄鸡
	/**
	 * Second expression set; its adapter and face lookup use type 2, and it is shown while the
	 * rbit tab is selected.
	 */
	public GridView phone_ace_gv_endit_pic_new_id;//新表情
	// 最佳答案
	public BestAnswerBean bestanswer;
	/**
	 * When true, initReplyData also hands answerlistener to the adapter, so replies can be marked
	 * as the best answer.
	 */
	public boolean ismyself;
	// 由于帖子隐藏而隐藏回复框
	public boolean isreplyhidetopic = false;
	// 能否回复
	public boolean canreply = true;
	// 回复主题的内容
	public String replymsg = "";
	// 是否为游客
	public boolean islogin = false;
	public ExecutorService pool;
	// 回复用户名记录监听器
	public Reply2Adapter.ReplyUserNick usernicklistener;
	// 头两层里面的唯一一个采纳
	public Reply2Adapter.AnswerSetBestQues answerlistener = null;
	// 指向性回复
	public Reply2Adapter.ReferenceReply refrlylistener = null;
	/**
	 * Tab strip above the two grids; the selected state of its two buttons decides which grid the
	 * face button opens.
	 */
	public View sjgs_chage_biaoqing_layout;
	public View sjgs_chage_biaoqing_jd_btn;
	public View sjgs_chage_biaoqing_rbit_btn;
	/**
	 * Input mode shared by the click handlers: 1 means keyboard mode with the face icon shown, 2
	 * means the expression panel is open with the keyboard icon shown.
	 */
	public int faceOrKeyboad = 1;
	// 抬表情按钮的id
	protected ImageButton phone_ace_imgbt_face_id;
	// 请输入回复内容的id
	protected EditText ace_endit_comment_content_id;
	/**
	 * Sentinel added as the last item of each grid's list; a tap on it sends a delete key to the
	 * input field instead of inserting a face.
	 */
	private final String DELETE_BTN_TAG = "DELETE_BTN";
	// 所有评论，最赞评论标题
	protected TextView ace_post_detail_comment_number_id;
	// 所有评论，最赞评论布局控件
	protected View ace_post_detail_comment_number_line_id;
	// 回复布局
	protected View solrano_edit_comment_layout_id;
	// 回复按钮
	protected View leuxn_btn_send_id;
	// 空布局
	protected View ace_post_comment_list_empty;
	// 封装好的资源
	private Resources res;
	// 回复的adapter
	public Reply2Adapter rlyAdapter = null;
	// 是否在刷新评论，如果在刷新就不进行加载更多
	public boolean isRefreshingReply = false;
	public ReplyActivity act;
	// 排序
	public int commentOrderBy = 1;
	private boolean replyFlag = false;
	/**
	 * Passed unchanged to the adapter through setTK_TC in initReplyData.
	 */
	public int tk;
	public int tc;
	private String _classname;
	/**
	 * Makes contentBottom run its body once per instance.
	 */
	private boolean contentBottomflag = false;
	/**
	 * Local reply count: seeded from topic.rlycount in initReplyData, raised by one per successful
	 * send, and shown in the header.
	 */
	int rlyCount = 0;
	// 本地记录一页显示的评论
	int defShowRlys = 20;
	/**
	 * Field initializers run in order, so this captures the page size of 20 before defShowRlys
	 * changes.
	 */
	int defPageSize = defShowRlys;
	/**
	 * Next page number; commentOnlyAuthor resets it to 1 and raises it after each load.
	 */
	int pageindex = 2;
	public boolean isVoted = false;

	/**
	 * Caches resources and the activity, and records the runtime subclass name for logging; views
	 * are not looked up here.
	 */
	public BaseReply(ReplyActivity _context) {
		res = _context.getResources();
		act = _context;
		_classname = getClass().getSimpleName();
	}

	public void setIsLogin(boolean _islogin) {
		islogin = _islogin;
	}
	public void setIsVoted(boolean isvote) {
		isVoted = isvote;
	}
	public void setPool(ExecutorService _pool) {
		pool = _pool;
	}

	/**
	 * Both lists end with DELETE_BTN_TAG, so with n images a grid has n+1 cells and position n is
	 * the delete key. The grids come from initView, so this must run after it. The transparent
	 * selector stops tapped cells from being highlighted.
	 */
	public void initFaces() {
		
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < Expressions.expressionAssetsImgs.length; i++) {
			list.add(Expressions.expressionAssetsImgs[i]);
		}
		list.add(DELETE_BTN_TAG);
		ExpressionAdapter adp = new ExpressionAdapter(act, list, 1);
		phone_ace_gv_endit_pic_id.setAdapter(adp);
		phone_ace_gv_endit_pic_id.setSelector(new ColorDrawable(Color.alpha(Color.TRANSPARENT)));
		
		List<String> list_new = new ArrayList<String>();
		for (int j = 0; j < Expressions.expressionAssetsImgsNew1.length; j++) {
			list_new.add(Expressions.expressionAssetsImgsNew1[j]);
		}
		list_new.add(DELETE_BTN_TAG);
		ExpressionAdapter adp_new = new ExpressionAdapter(act, list_new, 2);
		phone_ace_gv_endit_pic_new_id.setAdapter(adp_new);
		phone_ace_gv_endit_pic_new_id.setSelector(new ColorDrawable(Color.alpha(Color.TRANSPARENT)));
		
	}

	/**
	 * The inflated layout is appended to ace_post_main, which must exist in the activity's current
	 * content view as a LinearLayout, or the cast fails.
	 */
	public void setView(int layoutresid) {
		LayoutInflater inflate = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflate.inflate(layoutresid, null);
		LinearLayout ly = (LinearLayout) findViewById(R.id.ace_post_main);// 必须定义被加载布局的根部局的id
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ly.addView(view, params);
	}

	/**
	 * Lookups go through the activity, so every id used here must be in the activity's content
	 * view.
	 */
	protected View findViewById(int resid) {
		return act.findViewById(resid);
	}

	public void run() {
		Log.v(HXY, _classname + " --- ");
		initView();
		initFaces();
		initEvent();
		initReplyData(); // 加载回复
		stateBottom(); // 帖子状态隐藏
	}

	/**
	 * Needs topic and rlyAdapter set by the caller and the views from initView. The header count
	 * is taken from topic.rlycount.
	 */
	protected void initReplyData() {
		if (!canreply) {//关闭回复
			solrano_edit_comment_layout_id.setVisibility(View.GONE);
		} else {
			solrano_edit_comment_layout_id.setVisibility(View.VISIBLE);
		}

		rlyCount = topic.rlycount;
		/*************************** 各项设置参数 ********************************/
		rlyAdapter.setRefReplyListener(refrlylistener); // 指向性回复
		if (ismyself) {
			// 选择为最佳答案
			rlyAdapter.setAnswerSetBestQues(answerlistener);
		}
		// 回复框选择用户
		rlyAdapter.setUserNickListener(usernicklistener);
		// Guarantees a non-null list for later code that clears and refills it.
		if (null == rlylist) {
			rlylist = new ArrayList<RlyFloorBean>();
		}
		rlyAdapter.setCanReply(canreply);
		// A missing best answer is passed as id 0.
		rlyAdapter.setBestRlyid(bestanswer == null ? 0 : bestanswer.rlyid);
		rlyAdapter.setIsMyself(ismyself);
		rlyAdapter.setRlyCount(rlyCount);
		rlyAdapter.setTopic(topic);
		rlyAdapter.setTK_TC(tk, tc);
		ace_post_detail_comment_number_id.setText("全部评论(" + topic.rlycount + ")");
		if (rlyCount > 0) {
			ace_post_detail_comment_number_id.setVisibility(View.VISIBLE);
			ace_post_detail_comment_number_line_id.setVisibility(View.VISIBLE);
		}

		// A count of zero or below shows the empty view with text only (its image is hidden), and
		// the header is still shown, e.g. reading 全部评论(0).
		if (rlyCount <= 0) {// 评论为空
			ace_post_comment_list_empty.setVisibility(View.VISIBLE);
			ace_post_comment_list_empty.findViewById(R.id.show_error_status_image).setVisibility(View.GONE);
			((TextView) ace_post_comment_list_empty.findViewById(R.id.show_error_status_text)).setText("暂时没有评论");
			ace_post_detail_comment_number_id.setVisibility(View.VISIBLE); // 为空也加载
			ace_post_detail_comment_number_line_id
					.setVisibility(View.VISIBLE); // 为空也加载
		} else {
			if (rlyCount <= defShowRlys) {
			}
		}
	}

	/**
	 * The input view must be a MyEditText or the cast throws. Both grids and the tab strip start
	 * hidden, and the jd tab is preselected, so the first open of the panel shows the first grid.
	 */
	protected void initView() {
		ace_post_detail_comment_number_id = (TextView) findViewById(R.id.ace_post_detail_comment_number_id);
		solrano_edit_comment_layout_id = findViewById(R.id.solrano_edit_comment_layout_id);
		leuxn_btn_send_id = findViewById(R.id.leuxn_btn_send_id);
		ace_post_detail_comment_number_line_id = findViewById(R.id.ace_post_detail_comment_number_line_id);
		ace_post_comment_list_empty = findViewById(R.id.ace_post_comment_list_empty);
		ace_endit_comment_content_id = (MyEditText) findViewById(R.id.ace_endit_comment_content_id);
		phone_ace_imgbt_face_id = (ImageButton) findViewById(R.id.phone_ace_imgbt_face_id);
		phone_ace_gv_endit_pic_id = (GridView) findViewById(R.id.phone_ace_gv_endit_pic_id);
		phone_ace_gv_endit_pic_id.setVisibility(View.GONE);
		phone_ace_gv_endit_pic_new_id = (GridView) findViewById(R.id.phone_ace_gv_endit_pic_new_id);
		phone_ace_gv_endit_pic_new_id.setVisibility(View.GONE);
		sjgs_chage_biaoqing_layout = findViewById(R.id.sjgs_chage_biaoqing_layout);
		sjgs_chage_biaoqing_layout.setVisibility(View.GONE);
		sjgs_chage_biaoqing_jd_btn = findViewById(R.id.sjgs_chage_biaoqing_jd_btn);
		sjgs_chage_biaoqing_rbit_btn = findViewById(R.id.sjgs_chage_biaoqing_rbit_btn);
		sjgs_chage_biaoqing_jd_btn.setSelected(true);
	}

	/**
	 * 点击表情图标替换为键盘图标事件
	 */
	protected void initEvent() {
		
		// Acts only when this tab is not already selected, then swaps the tab selection and grid
		// visibility; the other tab mirrors it.
		sjgs_chage_biaoqing_jd_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					if(!sjgs_chage_biaoqing_jd_btn.isSelected()){
						sjgs_chage_biaoqing_jd_btn.setSelected(true);
						sjgs_chage_biaoqing_rbit_btn.setSelected(false);
						phone_ace_gv_endit_pic_id.setVisibility(View.VISIBLE);
						phone_ace_gv_endit_pic_new_id.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		sjgs_chage_biaoqing_rbit_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					if(!sjgs_chage_biaoqing_rbit_btn.isSelected()){
						sjgs_chage_biaoqing_rbit_btn.setSelected(true);
						sjgs_chage_biaoqing_jd_btn.setSelected(false);
						phone_ace_gv_endit_pic_id.setVisibility(View.GONE);
						phone_ace_gv_endit_pic_new_id.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		// For non-empty text this closes the keyboard, returns to mode 1 if the panel was open,
		// and sends with refid 0. The input is cleared only later, in sendReply's success
		// callback, so a failed post keeps the text.
		leuxn_btn_send_id.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					String sendMsg = ace_endit_comment_content_id.getText().toString();
					if (!TextUtils.isEmpty(sendMsg)) {
						SystemUtil.hideInputMethod(act);
						if (faceOrKeyboad == 2) {
							phone_ace_imgbt_face_id.setImageResource(R.drawable.click_ico_comment_face);
							phone_ace_gv_endit_pic_id.setVisibility(View.GONE);
							faceOrKeyboad = 1;
						}
						sendReply(sendMsg, 0);
						phone_ace_gv_endit_pic_id.setVisibility(View.GONE);
						phone_ace_gv_endit_pic_new_id.setVisibility(View.GONE);
						sjgs_chage_biaoqing_layout.setVisibility(View.GONE);
					} else {
						Msg.show(act, "请输入回复内容");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// Tapping the input while the panel is open (mode 2) closes the panel and tabs and returns
		// to mode 1.
		ace_endit_comment_content_id.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (faceOrKeyboad == 2) {
					faceOrKeyboad = 1;
					phone_ace_imgbt_face_id.setImageResource(R.drawable.click_ico_comment_face);
					phone_ace_gv_endit_pic_id.setVisibility(View.GONE);
					sjgs_chage_biaoqing_layout.setVisibility(View.GONE);
					phone_ace_gv_endit_pic_new_id.setVisibility(View.GONE);
				}
			}
		});

		// Toggles between modes. From 1 it shows the tab strip and the grid of the selected tab,
		// hides the keyboard and sets 2. From 2 it hides the panel, shows the keyboard for the
		// input and sets 1.
		phone_ace_imgbt_face_id.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				try {
					if (faceOrKeyboad == 1) {
						phone_ace_imgbt_face_id.setImageResource(R.drawable.click_ico_comment_keyboard);
						sjgs_chage_biaoqing_layout.setVisibility(View.VISIBLE);
						if(sjgs_chage_biaoqing_jd_btn.isSelected()){
							phone_ace_gv_endit_pic_id.setVisibility(View.VISIBLE);
							phone_ace_gv_endit_pic_new_id.setVisibility(View.GONE);
						}else{
							phone_ace_gv_endit_pic_id.setVisibility(View.GONE);
							phone_ace_gv_endit_pic_new_id.setVisibility(View.VISIBLE);
						}
						SystemUtil.hideInputMethod(act);
						faceOrKeyboad = 2;
					} else {
						phone_ace_imgbt_face_id.setImageResource(R.drawable.click_ico_comment_face);
						phone_ace_gv_endit_pic_id.setVisibility(View.GONE);
						phone_ace_gv_endit_pic_new_id.setVisibility(View.GONE);
						sjgs_chage_biaoqing_layout.setVisibility(View.GONE);
						SystemUtil.showInputMethod(act,ace_endit_comment_content_id);
						faceOrKeyboad = 1;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// The limit check compares the current text with 256 minus the key's length. Example: a
		// 5-char key gives 251, so 251 chars already typed is refused and 250 is accepted. An
		// exception in this check is swallowed, and the insert below still runs.
		phone_ace_gv_endit_pic_id.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings("unused")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				try {
					if (null != parent && null != parent.getAdapter()) {
						String key = ((ExpressionAdapter) parent.getAdapter()).getItem(position);
						if (DELETE_BTN_TAG.equals(key)) {
							keyPressed(KeyEvent.KEYCODE_DEL);
							return;
						} else if (null != ace_endit_comment_content_id) {// 计算最大字数
							String text = ace_endit_comment_content_id.getText().toString();
							int maxLenght = 256 - key.length();
							if (null != text && text.length() >= maxLenght) {
								Msg.show(act, "很抱歉，您的输入超过了最大字数256");
								return;
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Separate try, so insertion is still attempted if the check above threw; position
				// and type 1 select the face span.
				try {
					SpannableString ss = Expressions.replaceFaceImg(act, position, 1);
					if (ace_endit_comment_content_id != null && null != ss) {
						Expressions.insertFaceToEditText(ace_endit_comment_content_id, ss);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		// Same flow as the first grid, but faces are resolved with type 2.
		phone_ace_gv_endit_pic_new_id.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings("unused")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					if (null != parent && null != parent.getAdapter()) {
						String key = ((ExpressionAdapter) parent.getAdapter()).getItem(position);
						if (DELETE_BTN_TAG.equals(key)) {
							keyPressed(KeyEvent.KEYCODE_DEL);
							return;
						} else if (null != ace_endit_comment_content_id) {// 计算最大字数
							String text = ace_endit_comment_content_id.getText().toString();
							int maxLenght = 256 - key.length();
							if (null != text && text.length() >= maxLenght) {
								Msg.show(act, "很抱歉，您的输入超过了最大字数256");
								return;
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					SpannableString ss = Expressions.replaceFaceImg(act, position, 2);
					if (ace_endit_comment_content_id != null && null != ss) {
						Expressions.insertFaceToEditText(ace_endit_comment_content_id, ss);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 切换评论排序并重新读取第一页评论
	 * 
	 * @param isrefresh
	 */
	public void commentOnlyAuthor(final boolean isrefresh) {
		// Resets paging to page 1 at one page size. isrefresh forces order 1; otherwise the order
		// flips (1 becomes 2, 2 becomes 1).
		pageindex = 1;
		defShowRlys = defPageSize;
		if (isrefresh) {
			commentOrderBy = 1;
		} else {
			commentOrderBy = commentOrderBy == 1 ? 2 : 1;
		}
		Msg.showdialog(act, "正在读取...");
		TopicReplyTask task = new TopicReplyTask(act);
		task.setContext(act).setPage(pageindex)
				.setTopicid(topic.topicid).setPagesize(this.defPageSize)
				.setOrders(this.commentOrderBy);
		task.setListener(new TopicReplyTask.TopicReplyLoadOver() {
			@Override
			public void onOver(TopicRlyListPageBean result) {
				// The dialog, the refreshing flag and the finish listener are handled even when
				// the result is null, so callers are always released.
				Msg.hideDialog();
				isRefreshingReply = false;
				if (refreshReplyFinisheListener != null) {
					refreshReplyFinisheListener.refreshFinishe();
				}
				// rlylist is only replaced when the result has a list; on failure the old replies
				// stay.
				if (null != result && null != result.rlylist) {
					if (rlylist == null) {
						rlylist = new ArrayList<RlyFloorBean>();
					}
					rlylist.clear();
					rlylist.addAll(result.rlylist);
					rlyAdapter.setOrders(commentOrderBy);
					rlyAdapter.notifyDataSetChanged();
					act.scrollToCommentTop();
					act.page = 2;
				}
				// Runs whether or not data arrived, so pageindex ends at 2 after each call.
				pageindex++;
			}
		}).exec();
	}

	private void loadMoreReply() {
		if (rlyCount <= 3) {
		}
	}

	/**
	 * 回复
	 * 
	 * @param msg
	 * @param refid
	 */
	public void sendReply(final String msg, final int refid) {
		// The post is sent with the topic id, message and refid. The success branch (rlyid > 0)
		// and the error branch (errortype > 0) are checked on their own, and a null result does
		// neither.
		if (TextUtils.isEmpty(msg)) {
			Msg.show(act, "请填写回复内容");
		} else {
			LoginHelper lh = new LoginHelper(act);
			lh.isLogin(1);

			Msg.showdialog(act, "正在发表评论,请稍后...");
			PostReplyTask task = new PostReplyTask(act);
			task.setContext(act).setRefid(0).setTopicid(topic.topicid)
					.setMessage(msg).setRefid(refid);

			task.setListener(new PostReplyTask.PostReplyOver() {
				@Override
				public void onOver(WriteRlyPageBean result) {
					Msg.hideDialog();
					if (result != null && result.rlyid > 0) {
						ace_endit_comment_content_id.setText("");
						ace_post_comment_list_empty.setVisibility(View.GONE);
						Msg.show(act, "回复成功");
						RlyBean rlybean = new RlyBean();

						// The inserted reply is built locally from the current UserBean fields and
						// the server's new rlyid, not read back from the server.
						rlybean.rlydate = System.currentTimeMillis();
						rlybean.nick = UserBean.nick;
						rlybean.headimg = UserBean.userface;
						rlybean.topicid = topic.topicid;
						rlybean.rid = result.rlyid;
						rlybean.userid = UserBean.userid;
						rlybean.ip = "203.0.113.7";
						// 对应json
						PartContentBean contentbean = new PartContentBean();
						contentbean.parttype = 1;
						contentbean.msg = msg;
						contentbean.height = 0;
						contentbean.width = 0;
						contentbean.size = 0;
						contentbean.img = "";
						// The displayed content is parsed from the sent text by
						// Expressions.getBqTextList, so faces in the message render as in the
						// input.
						List<PartContentBean> contentlist = Expressions
								.getBqTextList(msg);

						rlybean.contentlist = contentlist;
						List<RlyBean> floor = new ArrayList<RlyBean>();
						replyFlag = true;
						floor.add(rlybean);
						RlyFloorBean floorbean = new RlyFloorBean();
						floorbean.floor = floor;
						//动态添加一条楼层在最前面
						rlyAdapter.add(floorbean, 0);// 添加在第一个
						// 增加显示条目
						defShowRlys++;
						if (defShowRlys >= (defPageSize * 2)) {
							pageindex += defShowRlys / (defPageSize * 2);
						}
						// Both the local count and the topic's count rise, keeping initReplyData's
						// source and the header in step.
						rlyCount++;
						topic.rlycount++;
						ace_post_detail_comment_number_id.setVisibility(View.VISIBLE);
						ace_post_detail_comment_number_line_id.setVisibility(View.VISIBLE);
						ace_post_detail_comment_number_id.setText("全部评论(" + rlyCount + ")");
						rlyAdapter.setRlyCount(rlyCount);
						rlyAdapter.notifyDataSetChanged();
						isreplyhidetopic = true;
						contentBottom(); 
						LotteryCountTask.addLotteryCount(
								SystemUtil.getSid(act), 3, UserBean.userid + "");
					}
					if (result != null && result.errortype > 0) {
						Msg.show(act, result.msg);
					}
				}
			}).exec();
		}
	}

	/**
	 * 显示回复为隐藏位置
	 */
	protected void contentBottom() {
		// Runs once per instance; later calls do nothing because the flag is set here.
		if (!contentBottomflag) {
			View adv = findViewById(R.id.acr_post_deatil_text_tip_id);
			LinearLayout layout = ((LinearLayout) findViewById(R.id.ace_post_hide_main));
			contentBottomflag = true;
		}
	}

	/**
	 * 贴吧状态
	 */
	protected void stateBottom() {

		// Reads topic, so topic must be set before run() reaches this step.
		if (topic.tstate == 2 || topic.tstate == 3) {
			// 隐藏
		} else {
			// 正常
			int isFoot = topic.isFoot;
		}
	}

	/**
	 * Called at the end of every commentOnlyAuthor load, with or without data.
	 */
	public interface RefreshReplyFinisheListener {
		public void refreshFinishe();
	}

	/**
	 * Null until the setter is called; commentOnlyAuthor checks it before use.
	 */
	private RefreshReplyFinisheListener refreshReplyFinisheListener;

	public void setRefreshReplyFinisheListener(
			RefreshReplyFinisheListener _listener) {
		this.refreshReplyFinisheListener = _listener;
	}

	/**
	 * 模拟键盘事件
	 * 
	 * @param keyCode
	 */
	private void keyPressed(int keyCode) {
		try {
			if (null != ace_endit_comment_content_id) {
				KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
				ace_endit_comment_content_id.onKeyDown(keyCode, keyEventDown);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
