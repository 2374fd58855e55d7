/*
 * Runs the topic detail screen of a DetailAct. It fills the header, the body, the hidden-content
 * block and a reply list from a TopicDetailPageBean, wires the two emoji panels to the comment
 * box, and posts or reloads replies through background tasks. Callers supply the data with
 * setData, the pool with setPool, and tk/tc and the login and vote flags. They then call run(),
 * which looks up views before filling them. Reply state such as rlylist, rlyCount, pageindex,
 * defShowRlys and commentOrderBy is shared by the reload path (commentOnlyAuthor), the post path
 * (sendReply) and the "see more" path, which copies it into Intent extras for ReplyActivity.
 */
package com.solrano.mllt.detail;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solrano.common.user.UserBean;
import com.solrano.lexunlottery.task.LotteryCountTask;
import com.solrano.login.utils.LoginHelper;
import com.solrano.mllt.DetailAct;
import com.solrano.mllt.R;
import com.solrano.mllt.ReplyActivity;
import com.solrano.mllt.adapter.ExpressionAdapter;
import com.solrano.mllt.adapter.ReplyAdapter;
import com.solrano.mllt.task.PostReplyTask;
import com.solrano.mllt.task.TopicReplyTask;
import com.solrano.mllt.util.CIM;
import com.solrano.mllt.util.DetailHelper;
import com.solrano.mllt.util.Expressions;
import com.solrano.mllt.util.Msg;
import com.solrano.mllt.util.SystemUtil;
import com.solrano.mllt.view.MyEditText;
import com.solrano.mllt.view.MyListView;
import com.solrano.mllt.view.ReplyListView;
import com.solrano.sjgslib.bean.BestAnswerBean;
import com.solrano.sjgslib.bean.ForumBean;
import com.solrano.sjgslib.bean.PartContentBean;
import com.solrano.sjgslib.bean.RlyBean;
import com.solrano.sjgslib.bean.RlyFloorBean;
import com.solrano.sjgslib.bean.TopicBean;
import com.solrano.sjgslib.bean.TopicExBean;
import com.solrano.sjgslib.bean.TopicVoteBean;
import com.solrano.sjgslib.pagebean.TopicDetailPageBean;
import com.solrano.sjgslib.pagebean.TopicRlyListPageBean;
import com.solrano.sjgslib.pagebean.WriteRlyPageBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Not a View itself: every widget is looked up with findViewById on the hosting activity, so the
 * activity's layout must already contain these ids when run() is called.
 */
public class BaseDetail {

	/**
	 * Log tag used by run() together with the runtime class name.
	 */
	protected String HXY = "HXY";
    
    /** 判断是否直接是内容体显示 true还是reply */
	public boolean isreplyhidetopic = false;
	public ForumBean foruminfo;
	public TopicBean topic;
	/**
	 * Body parts rendered by buildContext and also serialized to JSON for ReplyActivity by
	 * loadMoreReply.
	 */
	public List<PartContentBean> content;

	public List<TopicExBean> exlist;

	/**
	 * Reply floors currently shown. setData keeps at most the first 10 from the page, and
	 * commentOnlyAuthor replaces the whole list with the reloaded page.
	 */
	public List<RlyFloorBean> rlylist;
	public List<TopicVoteBean> votelist;
	/**
	 * Derived in setData from pageBean.canreply (greater than 0 means true). When false,
	 * initReplyData hides the comment box and stateBottom shows the lock notice.
	 */
	private boolean canreply = true;
	private int totalReplyCount = 0;
	/**
	 * True when the logged-in UserBean.userid equals the topic author's id. It decides whether the
	 * best-answer listener is attached and makes hidden content visible.
	 */
	public boolean ismyself;
	/**
	 * Server text shown in the lock notice when replying is closed. stateBottom turns each "///"
	 * into a line break.
	 */
	private String replymsg = "";
	public boolean islogin = false;
	
	public BestAnswerBean bestanswer;
	public List<PartContentBean> hideinfo;
	/**
	 * tc and tk come from setTK_TC. tc == 1 turns on the bounty header in initHead, tk == 81 shows
	 * the remaining-score badge, and tk == 5 enables the hidden-content block in contentBottom.
	 */
	public int tc;
	public int tk;
	
	
	public Application app;
	
    /**
     * These listeners are handed to each ReplyAdapter when it is built (initReplyData,
     * commentOnlyAuthor). Assign them before those calls, because an adapter that already exists
     * keeps whatever reference it got.
     */
    public ReplyAdapter.ReplyUserNick usernicklistener;
    public ReplyAdapter.ReferenceReply refrlylistener = null;
    public ReplyAdapter.AnswerSetBestQues answerlistener = null;
    public ReplyAdapter.ShowHideFloorListener showHideFloorListener;
	
	private ImageView ace_post_img_head_id;
    /**
     * The two grids each hold one emoji set. The tab buttons keep at most one of them visible, and
     * the face button decides whether either is shown at all.
     */
    public GridView phone_ace_gv_endit_pic_id;//旧版
    public GridView phone_ace_gv_endit_pic_new_id;//新版
    
    public ImageButton phone_ace_imgbt_face_id;
    
    protected ImageView phone_ace_gallery_image_id;
    // 该贴图片附件个数
    protected TextView phone_ace_gallery_number_id;
    protected View ace_layout_gallery_id;
    private TextView ace_post_title_text_id;
    // 贴子内容
    protected LinearLayout detail_content;
    /**
     * Its label is also a state check: loadMoreReply only opens ReplyActivity while the text
     * equals "查看更多".
     */
    protected Button ace_dstail_look_more; //查看更多
    // 评论提示
    protected TextView ace_post_detail_comment_number_id;

    protected View ace_post_detail_comment_number_line_id;
    protected EditText ace_endit_comment_content_id;

    protected View leuxn_btn_send_id;
    protected View solrano_edit_comment_layout_id;
    // 资源列表
    protected MyListView ace_post_list_resources_id;
    // 投票
    protected MyListView ace_post_list_vote_id;
    // 套图
    protected MyListView ace_post_list_composite_id;
    // 回复列表
    protected ReplyListView ace_post_comment_list_id;
    protected Button phone_ace_btn_vote_id;
    public View ace_post_comment_list_empty;

	private TextView ace_post_browse_number_id;
	private TextView ace_post_comment_number_id;
	private TextView ace_post_detail_text_remaining_day_id;  //还剩7天
	private TextView ace_mark_bounty_text_id; //赏10分
	private TextView ace_mark_remaining_bounty_text_id;  //剩余赏分：90分
	private TextView ace_post_text_nickname_id; //发帖的用户名
	private TextView ace_post_text_useid_id;  //发帖的ID
	private TextView ace_post_text_post_time_id; //发帖时间
	private TextView ace_post_text_use_duan_id; //发帖端
	private TextView ace_detail_mark_solve_id;//已解决
	
    protected View topicbottom;
    
 public Context context ;
 public Activity act;
 public DetailAct dact;
 
 /**
  * Input mode of the comment box: 1 means the keyboard is in use and the emoji panel is hidden, 2
  * means the emoji panel is open. The face button flips it, and tapping the edit box returns it to
  * 1.
  */
 public int faceOrKeyboad = 1;
	/**删除符号*/
    private final String DELETE_BTN_TAG = "DELETE_BTN";
    
    
    
 /**
  * Container holding the two set-switch tabs. It is shown and hidden together with the emoji
  * grids.
  */
 public View sjgs_chage_biaoqing_layout;
 public View sjgs_chage_biaoqing_jd_btn;
 public View sjgs_chage_biaoqing_rbit_btn;
 
 /**
  * Current reply adapter. initReplyData and a successful commentOnlyAuthor reload each replace it,
  * and sendReply inserts new floors into whichever one is current.
  */
 public ReplyAdapter rlyAdapter = null;
 
 
 /**
  * Cleared when a reload from commentOnlyAuthor completes, whatever the result.
  */
 public boolean isRefreshingReply = false;
 /**
  * Sort order sent to TopicReplyTask and ReplyActivity. It only takes the values 1 and 2 in this
  * class.
  */
 public int commentOrderBy = 1;
 
 // 是否已回复
 private boolean replyFlag = false;
 // 是否已设置主题隐藏表示 true为已加入隐藏内容 防止出现点击提交多次 导致加入过多的隐藏内容
 private boolean contentBottomflag = false;
 
 /**
  * Floor total from the server (totalrly), not the size of rlylist. sendReply adds one per
  * successful post, and the value drives the "全部评论(n)" header and the visibility of the see-more
  * button.
  */
 int rlyCount = 0; //回复总数
 

 // 默认显示总回复数量
 int defShowRlys = 20;
 // 默认每页请求回复数量
 int defPageSize = this.defShowRlys;

 // 下一页请求回复的索引值
 int pageindex = 2;
 
 

    /**
     * The Context is cast to both Activity and DetailAct, so it must be a DetailAct instance or
     * construction fails with a ClassCastException. Resources are cached here for the drawables
     * and colors used by initHead.
     */
    public BaseDetail(Context ctx) {
    	this.context = ctx;
    	this.res = this.context.getResources();
    	this.act = (Activity)this.context;
    	this.dact= (DetailAct)this.act;
    	
    	// Simple name of the runtime class, used only in the log line in run().
    	_classname = this.getClass().getSimpleName();
    	isVoted = false;
    	
    }
	
    private String _classname;
	private Resources res;
	public boolean isVoted ; //是否已经投过票
	
    public void setApp(Application app){
    	this.app = app;
    }
    
    public void setIsLogin(boolean islogin){
    	this.islogin = islogin;
    }
    public void setIsVoted(boolean isvote){
    	this.isVoted = isvote;
    }
	
    public ExecutorService pool;
    
    /**
     * This pool is shared by body rendering, avatar loading and every ReplyAdapter. Set it before
     * run().
     */
    public void setPool(ExecutorService pool){
    	this.pool = pool;
    }
    
    
    //表情
    public void initFaces(){
   	 	// Builds each emoji list from its asset array and then appends the delete sentinel.
   	 	// Because the sentinel comes last, a click position 0..n-1 matches the same index in the
   	 	// asset array, which is what replaceFaceImg receives. The third adapter argument (1 or 2)
   	 	// selects the set.
   	 	List<String> list = new ArrayList<String>();
        for (int i = 0; i < Expressions.expressionAssetsImgs.length;i++) {
            list.add(Expressions.expressionAssetsImgs[i]);
        }
        list.add(DELETE_BTN_TAG);
        ExpressionAdapter adp = new ExpressionAdapter(this.act, list, 1);
        this.phone_ace_gv_endit_pic_id.setAdapter(adp);
        // A transparent selector stops the grid from drawing the default highlight behind the
        // tapped face.
        this.phone_ace_gv_endit_pic_id.setSelector(new  ColorDrawable(Color.TRANSPARENT));
        
        List<String> list_new = new ArrayList<String>();
        for (int i = 0; i < Expressions.expressionAssetsImgsNew1.length;i++) {
        	list_new.add(Expressions.expressionAssetsImgsNew1[i]);
        }
        list_new.add(DELETE_BTN_TAG);
        ExpressionAdapter adp_new = new ExpressionAdapter(this.act, list_new, 2);
        this.phone_ace_gv_endit_pic_new_id.setAdapter(adp_new);
        this.phone_ace_gv_endit_pic_new_id.setSelector(new ColorDrawable(Color.TRANSPARENT));
   }
    
    
    
    /**
     * Copies the page fields into state. For example, if the page holds 25 floors, rlylist becomes
     * a new list of the first 10; with 10 or fewer, or null, the page's own list is kept as is.
     * rlyCount still comes from totalrly, so it can be larger than the number of rows.
     */
    public void setData(TopicDetailPageBean pageBean){
    	foruminfo = pageBean.forum;
		topic = pageBean.topic;
		content = pageBean.topiccontent;
		exlist = pageBean.topicexlist;
		rlyCount = pageBean.totalrly;  //回复总数这个是按楼层
		if(pageBean.rlylist != null && pageBean.rlylist.size()>10){
			this.rlylist = new ArrayList<RlyFloorBean>();
			for(int i=0;i<10;i++){
				this.rlylist.add(pageBean.rlylist.get(i));
			}
		}else{
			rlylist = pageBean.rlylist;  //按楼显示数据
		}
		
		votelist = pageBean.topicvotelist;
		// Compares the global logged-in UserBean.userid with the topic author's id. topic must be
		// non-null here.
		ismyself = UserBean.userid == topic.userid?true:false;
		// Hidden content becomes visible if the server reports that the user already replied, or
		// if the user is the author. setData only ever sets the flag to true and never clears it.
		if (pageBean.isreplyhidetopic > 0 || ismyself == true) // 如果回复了这个帖子，可以看到隐藏内容，
			// 或者是自己发帖自动可以看到隐藏内容
			isreplyhidetopic = true;
		bestanswer = pageBean.bestanswer;
		hideinfo = pageBean.hideinfo;
		// canreply 是否可回帖，=1为可，0为不可
		canreply = pageBean.canreply <= 0 ? false : true;
		replymsg = pageBean.replymsg;

    }
    /**
	 * 创建正文内容
	 */
	protected void buildContext() {
		// 帖子内容
		if (this.topic == null || this.content == null || this.detail_content==null) {
			// Does nothing unless the topic, its parts and the target container all exist, which
			// is why initView has to run first.
			return;
		}
		// Clears earlier children so a second call does not render the body twice.
		if (this.detail_content.getChildCount() > 0) {
			this.detail_content.removeAllViews();
		}
		// DetailHelper renders the title and the part list into detail_content, using the shared
		// pool.
		DetailHelper.createContentView(this.pool, this.context, this.topic.title, this.content,
				this.detail_content);
	}
	
	
	/**
	 * Inflates the given layout and appends it below the existing children of ace_post_main, full
	 * width and wrapping its height.
	 */
	public void setView(int resId){
		LayoutInflater inflate = (LayoutInflater) this.context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflate.inflate(resId, null);
		LinearLayout ly = (LinearLayout)this.findViewById(R.id.ace_post_main);
		ly.addView(view,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
	}
	
	
	/**
	 * Call this before run(), because initHead reads tk and tc to decide which bounty widgets to
	 * show.
	 */
	public void setTK_TC(int tk,int tc){
		this.tk = tk;
		this.tc = tc;
	}
	
    /**
     * Every lookup goes through the hosting activity, not through an inflated view of this class.
     */
    protected View findViewById(int id) {
		return this.act.findViewById(id);
	}
	
	
	/**
	 * The order matters. initHead reads topic, so setData must come first. initView must find the
	 * grids and buttons before initFaces sets adapters on them and initEvent attaches listeners.
	 * Only then are the header, body, replies and bottom notice filled in.
	 */
	public void run(){

		Log.v(HXY, this._classname +" --- ");
		this.initHead();
		this.initView();
		this.initFaces();
		this.initEvent();
		
		this.initHeadData();
		
		this.buildContext();
		this.initReplyData();

		this.stateBottom();
		
		
	}
	
	
	 /**
	  * Finds the header views, hides every bounty widget by default, and then reveals them
	  * according to tc and tk. topic is dereferenced without a null check, so setData must have
	  * run.
	  */
	 protected void initHead(){
		 
		 
	        // 悬赏使用
	        ace_detail_mark_solve_id = (TextView) this.findViewById(R.id.ace_detail_mark_solve_id);
	        ace_mark_bounty_text_id = (TextView) this.findViewById(R.id.ace_mark_bounty_text_id);
	        this.ace_post_title_text_id = (TextView) this.findViewById(R.id.ace_post_title_text_id);
	        this.ace_mark_remaining_bounty_text_id = (TextView) this.findViewById(R.id.ace_mark_remaining_bounty_text_id);
	        this.ace_post_detail_text_remaining_day_id = (TextView) this.findViewById(R.id.ace_post_detail_text_remaining_day_id);
	   
	        //浏览量、回复量
	        this.ace_post_browse_number_id = (TextView)this.findViewById(R.id.ace_post_browse_number_id);
	        this.ace_post_comment_number_id = (TextView)this.findViewById(R.id.ace_post_comment_number_id);
	        
	        // 用户信息
	        ace_post_img_head_id = (ImageView) this.findViewById(R.id.ace_post_img_head_id);
	        ace_post_text_nickname_id = (TextView) this.findViewById(R.id.ace_post_text_nickname_id);
	        ace_post_text_useid_id = (TextView) this.findViewById(R.id.ace_post_text_useid_id);
	        ace_post_text_post_time_id = (TextView) this.findViewById(R.id.ace_post_text_post_time_id);
	        ace_post_text_use_duan_id = (TextView) this.findViewById(R.id.ace_post_text_use_duan_id);
	        
	        
	        //默认不显示赏分和悬赏样式
	        this.ace_mark_bounty_text_id.setVisibility(View.GONE);
	        this.ace_mark_remaining_bounty_text_id.setVisibility(View.GONE);
	        this.ace_post_detail_text_remaining_day_id.setVisibility(View.GONE);  
	        this.ace_detail_mark_solve_id.setVisibility(View.GONE);  
	        
	        //计算剩余多少天
	        int howManyDay = SystemUtil.howManyDay(this.topic.credate/1000L);
	        howManyDay = 7 - howManyDay;
	        if(howManyDay > 7) howManyDay = 7;
	        if(howManyDay < 0) howManyDay = 0;
	        
	        //是否显示赏分
	        if(this.tc == 1){
	        	this.ace_mark_bounty_text_id.setText("赏" + this.topic.score + "分");
	            this.ace_mark_bounty_text_id.setVisibility(View.VISIBLE);
	            
	            int tstate = this.topic.tstate;
	            int status = this.topic.status;
	            
	            Drawable draw_bg ;
	            int color;
	            // With status bit 32 set, the badge uses the plain mark drawable and white text
	            // and keeps its layout text. Otherwise it uses the finished drawable and color and
	            // reads "已解决".
	            if((status & 32)>0){  //回帖没有最佳回答  
	            	draw_bg = this.res.getDrawable(R.drawable.ace_post_detail_bg_mark_img);
	    			color = Color.WHITE;
	        	}else{
	        		draw_bg = this.res.getDrawable(R.drawable.ace_post_detail_bg_mark_finish_img);
	    			color = this.res.getColor(R.color.ace_mark_text_colot_finish);
	    			this.ace_detail_mark_solve_id.setText("已解决");
	           }
                this.ace_detail_mark_solve_id.setTextColor(color);
                this.ace_detail_mark_solve_id.setBackgroundDrawable(draw_bg);
	            this.ace_detail_mark_solve_id.setVisibility(View.VISIBLE);  
	            this.ace_post_detail_text_remaining_day_id.setText("剩" + howManyDay + "天");//剩余多少天
	            this.ace_post_detail_text_remaining_day_id.setVisibility(View.VISIBLE);
	        }
	        
	        //剩余赏分
	        if (this.tk == 81) {
	            Drawable draw_bg ;
	            int color;
	        	int score = this.topic.score;
	        	if(score <= 0){
	                draw_bg = this.res.getDrawable(R.drawable.dr_bg_bounty_0);
	        		color = this.res.getColor(R.color.ace_mark_text_colot_finish);
	        	}else{
	                draw_bg = this.res.getDrawable(R.drawable.dr_bg_bounty);
	    			color = this.res.getColor(R.color.ace_mark_text_color_bounty);
	        	}
	    		this.ace_mark_remaining_bounty_text_id.setTextColor(color);
	    		this.ace_mark_remaining_bounty_text_id.setBackgroundDrawable(draw_bg);
	    		this.ace_mark_remaining_bounty_text_id.setText("剩余赏分：" + score);//剩余赏分
	            this.ace_mark_remaining_bounty_text_id.setVisibility(View.VISIBLE);
	            this.ace_mark_remaining_bounty_text_id.setPadding(10, 1, 10, 1);
	            this.ace_post_detail_text_remaining_day_id.setText("剩" + howManyDay + "天");//剩余多少天
	            this.ace_post_detail_text_remaining_day_id.setVisibility(View.VISIBLE);
	        }
	    }

	 
	 /**
		 * 初始化帖子数据
		 */
		protected void initHeadData() {
			
			// Fills every header field from topic. When topic is null, the layout's default texts
			// stay in place.
			if ( this.topic != null) {
				//标题
				this.ace_post_title_text_id.setText(this.topic.title);
				//浏览
				this.ace_post_browse_number_id.setText(this.topic.readtotal + "");
				//回复
				this.ace_post_comment_number_id.setText(this.topic.rlycount + "");
				//昵称
				this.ace_post_text_nickname_id.setText(this.topic.nick);
				//时间
				String dr = SystemUtil.getInterval(SystemUtil.TimeStamp2Date(this.topic.credate/1000L));
				this.ace_post_text_post_time_id.setText(dr);
				//用户ID
				this.ace_post_text_useid_id.setText(this.topic.userid + "");
				//端
				this.ace_post_text_use_duan_id.setText(this.topic.rank + "段");
				// The avatar loads through CIM using the shared pool, with the large default
				// picture as placeholder.
				CIM.from(this.context).displayImage(this.context,this.ace_post_img_head_id,
		                this.topic.headimg,
		                R.drawable.picture_default_large_img,
		                this.pool, 0);
			}
			

		}
	    
		/**
		 * 初始化回复数据
		 */
		protected void initReplyData() {
			
			// The comment box is shown or hidden according to whether replying is allowed.
			if (canreply == false) {
				//不能回帖
				solrano_edit_comment_layout_id.setVisibility(View.GONE);
			} else {
				solrano_edit_comment_layout_id.setVisibility(View.VISIBLE);
			}
			// A fresh adapter is built on every call, and the listeners it needs are captured
			// right here.
			this.rlyAdapter = new ReplyAdapter(this.context,ace_post_comment_list_id,this.pool,this.dact);
			

			rlyAdapter.setRefReplyListener(refrlylistener);
			// Only the topic author gets the best-answer action.
			if (ismyself)
				rlyAdapter.setAnswerSetBestQues(answerlistener);
			rlyAdapter.setUserNickListener(usernicklistener);
			rlyAdapter.setShowHideFloorListener(showHideFloorListener);

			// An empty list stands in for null so the adapter always receives a list.
			if (rlylist == null) {
				rlylist = new ArrayList<RlyFloorBean>();
			}
			rlyAdapter.setCanReply(canreply);
			// 0 is passed when there is no best answer.
			rlyAdapter.setBestRlyid(bestanswer == null ? 0 : bestanswer.rlyid);
			rlyAdapter.setIsMyself(ismyself);
			rlyAdapter.setRlyCount(rlyCount);
			rlyAdapter.setTopic(topic);
			rlyAdapter.setTK_TC(tk,tc);
			rlyAdapter.setList(rlylist);
			
			ace_post_comment_list_id.setAdapter(rlyAdapter);
			
			// 查看更多回复
			ace_dstail_look_more.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loadMoreReply();
				}
			});
			
			ace_post_detail_comment_number_id.setText("全部评论(" + rlyCount + ")");
			// Visibility rules by count. With 0, the empty-state view and header show and the
			// see-more button is hidden. With 1 to defShowRlys (20), the button is first made
			// visible here and then hidden below. Above 20 it stays visible. For example, 15
			// floors gives no button and 45 floors gives one.
			if(rlyCount>0){
				ace_post_detail_comment_number_id.setVisibility(View.VISIBLE);
				ace_post_detail_comment_number_line_id.setVisibility(View.VISIBLE);
	    		ace_dstail_look_more.setText("查看更多");
	    		ace_dstail_look_more.setVisibility(View.VISIBLE);
			}
			
			//如果回复为空，显示暂无评论
			if(rlyCount <= 0){
				ace_post_comment_list_empty.setVisibility(View.VISIBLE);
				// Reuses the shared error-state layout: its image is hidden and only its text is
				// replaced.
				ace_post_comment_list_empty.findViewById(R.id.show_error_status_image).setVisibility(View.GONE);
				TextView textview = (TextView)ace_post_comment_list_empty.findViewById(R.id.show_error_status_text);
				textview.setText("暂时没有评论");
	    		ace_dstail_look_more.setVisibility(View.GONE);
	    		ace_post_detail_comment_number_id.setVisibility(View.VISIBLE);
				ace_post_detail_comment_number_line_id.setVisibility(View.VISIBLE);
			}else if(rlyCount <= this.defShowRlys && rlyCount >0){
				//查看更多按钮小于20不显示
	    		ace_dstail_look_more.setVisibility(View.GONE);
			}

		}
	    
		
	    /**
	     * Binds the body, list, comment-box and emoji views. Both grids and the tab bar start
	     * hidden.
	     */
	    protected void initView(){
	    	
	        this.ace_post_list_resources_id = (MyListView) this.findViewById(R.id.ace_post_list_resources_id);
	        this.ace_post_list_vote_id = (MyListView) this.findViewById(R.id.phone_ace_post_vote_id);
	        // 套图
	        this.ace_post_list_composite_id = (MyListView) this.findViewById(R.id.ace_post_list_composite_id);
	        // 图片附件
	        this.ace_layout_gallery_id = this.findViewById(R.id.ace_layout_gallery_id);
	        this.phone_ace_gallery_image_id = (ImageView) this.findViewById(R.id.phone_ace_gallery_image_id);
	        this.phone_ace_gallery_number_id = (TextView) this.findViewById(R.id.phone_ace_gallery_number_id);
	        // 贴子内容
	        this.detail_content = (LinearLayout) this.findViewById(R.id.detail_content);
	        // 全部评论
	        this.ace_post_detail_comment_number_id = (TextView) this
	                .findViewById(R.id.ace_post_detail_comment_number_id);
	       
	        this.solrano_edit_comment_layout_id = this.findViewById(R.id.solrano_edit_comment_layout_id);
	        
	        this.ace_post_comment_list_id = (ReplyListView)this.findViewById(R.id.ace_post_comment_list_id);
	        this.phone_ace_btn_vote_id = (Button) this.findViewById(R.id.phone_ace_btn_vote_id);
	        
	        this.ace_dstail_look_more = (Button) this.findViewById(R.id.ace_dstail_look_more);
	        this.leuxn_btn_send_id=  this.findViewById(R.id.leuxn_btn_send_id); //提交按钮 
	        this.ace_post_detail_comment_number_line_id=this.findViewById(R.id.ace_post_detail_comment_number_line_id); //空白一行
	       
	        this.ace_post_comment_list_empty = this.findViewById(R.id.ace_post_comment_list_empty);//没有评论显示
	        
	        this.topicbottom = this.findViewById(R.id.acr_post_deatil_text_tip_layout);

	        // The comment box is a MyEditText, which the listeners below treat as a plain
	        // EditText.
	        this.ace_endit_comment_content_id=(MyEditText)this.findViewById(R.id.ace_endit_comment_content_id);
	        
	        this.phone_ace_imgbt_face_id =(ImageButton)this.findViewById(R.id.phone_ace_imgbt_face_id);//表情按钮
	        this.phone_ace_gv_endit_pic_id = (GridView) this.findViewById(R.id.phone_ace_gv_endit_pic_id);
	        this.phone_ace_gv_endit_pic_new_id = (GridView) this.findViewById(R.id.phone_ace_gv_endit_pic_new_id);
	        this.phone_ace_gv_endit_pic_id.setVisibility(View.GONE);
	        this.phone_ace_gv_endit_pic_new_id.setVisibility(View.GONE);
	     
	        
	        
	        this.sjgs_chage_biaoqing_layout = this.findViewById(R.id.sjgs_chage_biaoqing_layout);
	        this.sjgs_chage_biaoqing_layout.setVisibility(View.GONE);
	        
	        this.sjgs_chage_biaoqing_jd_btn = this.findViewById(R.id.sjgs_chage_biaoqing_jd_btn);
	        this.sjgs_chage_biaoqing_rbit_btn = this.findViewById(R.id.sjgs_chage_biaoqing_rbit_btn);
	        // The first tab starts selected, so the face button opens the first emoji set first.
	        this.sjgs_chage_biaoqing_jd_btn.setSelected(true);
	        
	    }
	    
	    
        /**
         * Attaches listeners to the tabs, the edit box, the face button and both emoji grids. Each
         * listener switches visibility and the faceOrKeyboad mode.
         */
        protected void initEvent(){
        	//聚点
        	this.sjgs_chage_biaoqing_jd_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
						// A tab only acts when it is not already selected. It then swaps the
						// selection and which grid is visible.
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
        	
        	//RBIT
        	this.sjgs_chage_biaoqing_rbit_btn.setOnClickListener(new View.OnClickListener() {
				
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
        	
        	
        	ace_endit_comment_content_id.setOnClickListener(new View.OnClickListener() {
				
				@SuppressWarnings("deprecation")
				@Override
				public void onClick(View v) {
					// Tapping the text box while the emoji panel is open (mode 2) closes the
					// panel, restores the face icon and returns to mode 1. In mode 1 the tap
					// changes nothing here.
					if (faceOrKeyboad == 2) {
						faceOrKeyboad = 1;
						phone_ace_imgbt_face_id.setImageResource(R.drawable.click_ico_comment_face);
						phone_ace_gv_endit_pic_id.setVisibility(android.view.View.GONE);
						sjgs_chage_biaoqing_layout.setVisibility(android.view.View.GONE);
						phone_ace_gv_endit_pic_new_id.setVisibility(android.view.View.GONE);
					}
				}
			});
        	
        	
        	//选择表情
        	this.phone_ace_imgbt_face_id.setOnClickListener(new View.OnClickListener() {
				
				@SuppressWarnings("deprecation")
				@Override
				public void onClick(View v) {
					try {
						// In mode 1 the tap shows the panel and the grid for the selected tab,
						// hides the soft keyboard and enters mode 2. In mode 2 it hides the panel,
						// shows the keyboard focused on the comment box and returns to mode 1.
						if(faceOrKeyboad == 1){
							//点击之后要显示
							phone_ace_imgbt_face_id.setImageResource(R.drawable.click_ico_comment_keyboard);
							
							sjgs_chage_biaoqing_layout.setVisibility(android.view.View.VISIBLE);
							
							if(sjgs_chage_biaoqing_jd_btn.isSelected()){
								phone_ace_gv_endit_pic_id.setVisibility(android.view.View.VISIBLE);
								phone_ace_gv_endit_pic_new_id.setVisibility(android.view.View.GONE);
							}else{
								phone_ace_gv_endit_pic_id.setVisibility(android.view.View.GONE);
								phone_ace_gv_endit_pic_new_id.setVisibility(android.view.View.VISIBLE);
							}
							SystemUtil.hideInputMethod(act);
							faceOrKeyboad = 2;
						}else{
							phone_ace_imgbt_face_id.setImageResource(R.drawable.click_ico_comment_face);
							phone_ace_gv_endit_pic_id.setVisibility(android.view.View.GONE);
							phone_ace_gv_endit_pic_new_id.setVisibility(android.view.View.GONE);
							sjgs_chage_biaoqing_layout.setVisibility(android.view.View.GONE);
							
							SystemUtil.showInputMethod(act, ace_endit_comment_content_id);
							faceOrKeyboad = 1;
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
        	
        	
        	//旧版的点击
        	this.phone_ace_gv_endit_pic_id.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                        long arg3) {
                	//表情的文字长度不能超过256
                    try {
                        // Length guard measured on the adapter item's string. For example, with a
                        // 6-character item the limit becomes 250, so if the box already holds 250
                        // or more characters a toast appears and nothing is inserted.
                        if (arg0 != null && arg0.getAdapter() != null) {
                            ExpressionAdapter adapter = (ExpressionAdapter) arg0.getAdapter();
                            String value = adapter.getItem(arg2);
                            // The delete sentinel removes content through a simulated DEL key
                            // instead of inserting a face.
                            if (DELETE_BTN_TAG.equals(value)) {
                                keyPressed(KeyEvent.KEYCODE_DEL);
                                return;
                            } else {
                                if (ace_endit_comment_content_id!= null) {
                                    String content = ace_endit_comment_content_id.getText().toString();
                                    
                                    int textLenght = 256 - value.length();
                                    if (content != null
                                            && content.length() >= textLenght) {
                                        Msg.show(act,
                                                "很抱歉，您的输入超过了最大字数256");
                                        return;
                                    }
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
					     
						// Builds the face span for this position in set 1 and inserts it into the
						// comment box through the Expressions helper.
						SpannableString spanStr = Expressions.replaceFaceImg(
								act, arg2, 1);
						if (ace_endit_comment_content_id != null
								&& spanStr != null) {
							Expressions.insertFaceToEditText(
									ace_endit_comment_content_id, spanStr);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
                }

            });
        	//新版的点击
        	this.phone_ace_gv_endit_pic_new_id.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                        long arg3) {
                	//表情的文字长度不能超过256
                    try {
                        if (arg0 != null && arg0.getAdapter() != null) {
                            ExpressionAdapter adapter = (ExpressionAdapter) arg0.getAdapter();
                            String value = adapter.getItem(arg2);
                            if (DELETE_BTN_TAG.equals(value)) {
                                keyPressed(KeyEvent.KEYCODE_DEL);
                                return;
                            } else {
                                if (ace_endit_comment_content_id!= null) {
                                    String content = ace_endit_comment_content_id.getText().toString();
                                    
                                    int textLenght = 256 - value.length();
                                    if (content != null
                                            && content.length() >= textLenght) {
                                        Msg.show(act,
                                                "很抱歉，您的输入超过了最大字数256");
                                        return;
                                    }
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
					     
						SpannableString spanStr = Expressions.replaceFaceImg(
								act, arg2, 2);
						if (ace_endit_comment_content_id != null
								&& spanStr != null) {
							Expressions.insertFaceToEditText(
									ace_endit_comment_content_id, spanStr);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
                }

            });
        	
        	
        }
        
    
	
	 /**
	  * Reloads replies from page 1. type == true forces order 1, and false flips between 1 and 2:
	  * starting from 1, two calls with false give 2 and then 1. pageindex and defShowRlys are
	  * reset, and the list view and its cache are cleared before the task runs.
	  */
	 public void commentOnlyAuthor(boolean type) {
	    	this.pageindex = 1;
	    	this.defShowRlys = this.defPageSize;
	    	this.ace_post_comment_list_id.clear();
	    	this.ace_post_comment_list_id.clearCache();
	    	
	    	if(type == true){
	    		this.commentOrderBy = 1;
	    	}else{
	    		this.commentOrderBy = (this.commentOrderBy == 1)?2:1;
	    	}
	    	
			Msg.showdialog(this.act, "正在读取...");
			TopicReplyTask task = new TopicReplyTask(this.act);
			task.setContext(this.context).setPage(this.pageindex).setTopicid(this.topic.topicid).
			setPagesize(this.defPageSize).setOrders(this.commentOrderBy);
			
			// Runs when the task finishes. It hides the progress dialog, clears isRefreshingReply
			// and notifies the refresh listener, whether or not data came back.
			task.setListener(new TopicReplyTask.TopicReplyLoadOver(){
				@Override
				public void onOver(TopicRlyListPageBean result) {
					Msg.hideDialog();
					
					BaseDetail.this.isRefreshingReply = false;  //刷新完毕
					if(BaseDetail.this.refreshReplyFinisheListener != null){
						BaseDetail.this.refreshReplyFinisheListener.refreshFinishe();
					} 
					
					// On success the adapter is rebuilt with the same settings as initReplyData
					// plus the new sort order, and the screen then scrolls to the top of the
					// comments.
					if (result != null && result.rlylist != null) {
							BaseDetail.this.rlylist = result.rlylist;
							BaseDetail.this.rlyAdapter = new ReplyAdapter(BaseDetail.this.context,ace_post_comment_list_id,BaseDetail.this.pool,BaseDetail.this.dact);
							BaseDetail.this.rlyAdapter.setCanReply(BaseDetail.this.canreply);
							BaseDetail.this.rlyAdapter.setBestRlyid(BaseDetail.this.bestanswer == null ? 0 : BaseDetail.this.bestanswer.rlyid);
							
							
							BaseDetail.this.rlyAdapter.setRefReplyListener(BaseDetail.this.refrlylistener);
							if (BaseDetail.this.ismyself)
								BaseDetail.this.rlyAdapter.setAnswerSetBestQues(BaseDetail.this.answerlistener);
							BaseDetail.this.rlyAdapter.setUserNickListener(BaseDetail.this.usernicklistener);
							
							if (BaseDetail.this.rlylist == null) {
								BaseDetail.this.rlylist = new ArrayList<RlyFloorBean>();
							}
							
							BaseDetail.this.rlyAdapter.setOrders(BaseDetail.this.commentOrderBy);
							BaseDetail.this.rlyAdapter.setIsMyself(BaseDetail.this.ismyself);
							BaseDetail.this.rlyAdapter.setRlyCount(BaseDetail.this.rlyCount);
							BaseDetail.this.rlyAdapter.setTopic(BaseDetail.this.topic);
							BaseDetail.this.rlyAdapter.setTK_TC(BaseDetail.this.tk,BaseDetail.this.tc);
							BaseDetail.this.rlyAdapter.setList(BaseDetail.this.rlylist);
							
							BaseDetail.this.ace_post_comment_list_id.setAdapter(BaseDetail.this.rlyAdapter);
							BaseDetail.this.rlyAdapter.setShowHideFloorListener(BaseDetail.this.showHideFloorListener);
							
							BaseDetail.this.dact.scrollToCommentTop();
					}
					// After the reset defShowRlys equals the page size, so 35 floors show the
					// see-more button. pageindex advances even when the result is null.
					if(BaseDetail.this.rlyCount > BaseDetail.this.defShowRlys){
			    		BaseDetail.this.ace_dstail_look_more.setVisibility(View.VISIBLE);
					}
					ace_dstail_look_more.setText("查看更多");
					BaseDetail.this.pageindex++;
				}
				
			}).exec();
		}
	
	 
	 
	    /**
	     * Only acts when there are more than 3 floors and the button still reads "查看更多". It then
	     * opens ReplyActivity, passing the current state as extras. Lists and beans are converted
	     * to JSON with Gson because they travel as String extras.
	     */
	    private void loadMoreReply() { 
	        if (rlyCount > 3) {
	        	
	            if(ace_dstail_look_more.getText().toString().equals("查看更多") ){
			        Intent intent = new Intent(act, ReplyActivity.class);
			        intent.putExtra("topicid", topic.topicid);
			        intent.putExtra("tk", tk);
			        intent.putExtra("tc", tc);
			        // Sends whatever rlylist currently holds: up to 10 floors after setData, or
			        // the full reloaded page after commentOnlyAuthor.
			        intent.putExtra("rlylist", new Gson().toJson(rlylist));
			        intent.putExtra("topic", new Gson().toJson(topic));
			        intent.putExtra("isreplyhidetopic", isreplyhidetopic);
			        intent.putExtra("canreply", canreply);
			        intent.putExtra("replymsg", replymsg);
			        intent.putExtra("islogin ", islogin);
			        intent.putExtra("isVoted", isVoted);
			        intent.putExtra("ismyself", ismyself);
			        intent.putExtra("rlyCount", rlyCount);
			        intent.putExtra("orders", commentOrderBy);
			        intent.putExtra("bestanswer", new Gson().toJson(bestanswer));
			        intent.putExtra("content", new Gson().toJson(content));
			        intent.putExtra("exlist", new Gson().toJson(exlist));
			              
			        act.startActivity(intent);
	            }
	
	        }
	    }
	    
		// 回复数据
		public void sendReply(String content, final int refid) {
			// Empty or null text only shows a toast, and no request is sent.
			if (TextUtils.isEmpty(content)) {
				Msg.show(this.context, "请填写回复内容");
				return;
			}
			
						
						final String message = content;
						LoginHelper loginHelper = new LoginHelper(this.context);
						loginHelper.isLogin(1);

						Msg.showdialog(this.act, "正在发表评论,请稍后...");
						// Builds the post request with the topic id, the message text and refid,
						// then runs it with a progress dialog.
						PostReplyTask task = new PostReplyTask(this.act);
						task.setContext(this.context).setRefid(0).setTopicid(this.topic.topicid)
								.setMessage(message).setRefid(refid);
						task.setListener(new PostReplyTask.PostReplyOver() {

			@Override
			public void onOver(WriteRlyPageBean result) {
				Msg.hideDialog();
				
				// A positive rlyid means the post succeeded. The box is cleared and a local
				// RlyBean is built from the global UserBean and the current time, so the new reply
				// appears without a reload.
				if (result != null && result.rlyid > 0) {
					BaseDetail.this.ace_endit_comment_content_id.setText("");
					BaseDetail.this.ace_post_comment_list_empty.setVisibility(View.GONE);

					Msg.show(BaseDetail.this.context, "回复成功");

					RlyBean rlybean = new RlyBean();
					rlybean.rlydate = System.currentTimeMillis();
					rlybean.nick = UserBean.nick;
					rlybean.headimg = UserBean.userface;
					rlybean.topicid = BaseDetail.this.topic.topicid;
					rlybean.rid = result.rlyid;
					rlybean.userid = UserBean.userid;
					rlybean.ip = "8.5.2.7";

					PartContentBean contentbean = new PartContentBean();
					contentbean.parttype = 1;
					contentbean.msg = message;
					contentbean.height = 0;
					contentbean.width = 0;
					contentbean.size = 0;
					contentbean.img = "";
					// The message is split into text and emoji parts so the new floor renders the
					// same way as server replies.
					List<PartContentBean> contentlist = Expressions.getBqTextList(message);
					
					rlybean.contentlist = contentlist;

					List<RlyBean> floor = new ArrayList<RlyBean>();

					// Any floor chain that DetailAct holds is copied in front of the new reply,
					// then cleared so the next reply starts a new floor.
					if (BaseDetail.this.dact.floorList != null && BaseDetail.this.dact.floorList.size() > 0) {
						for (RlyBean f : BaseDetail.this.dact.floorList) {
							floor.add(f);
						}
					}
					BaseDetail.this.dact.floorList = null;
					
					//标示 已经成功回复了
					BaseDetail.this.replyFlag = true;
					
					// 加载到listview中显示
					floor.add(rlybean);

					RlyFloorBean floorbean = new RlyFloorBean();
					floorbean.floor = floor;
					
					// The new floor goes in at position 0, the top of the list.
					BaseDetail.this.rlyAdapter.add(floorbean,0);

					// Adjusts paging after a post. With a page size of 20, defShowRlys goes from
					// 20 to 21 with no change to pageindex; at 40 pageindex grows by 40/40 = 1,
					// and at 80 by 2.
					BaseDetail.this.defShowRlys += 1;  //回复总数
					// 回复数达到两页时调整下一页请求的索引
					if(BaseDetail.this.defShowRlys >= BaseDetail.this.defPageSize * 2){
						BaseDetail.this.pageindex += BaseDetail.this.defShowRlys / (BaseDetail.this.defPageSize * 2);
					}
					
					
					//刷新回复数
					BaseDetail.this.rlyCount +=1;
					// Both the local count and topic.rlycount go up, so the header, the adapter
					// and the topic passed to ReplyActivity agree.
					BaseDetail.this.topic.rlycount += 1;
					
	    			
					BaseDetail.this.ace_post_detail_comment_number_id.setVisibility(View.VISIBLE);
					BaseDetail.this.ace_post_detail_comment_number_line_id.setVisibility(View.VISIBLE);
					BaseDetail.this.ace_post_detail_comment_number_id.setText("全部评论("+BaseDetail.this.rlyCount+")");
					
					BaseDetail.this.rlyAdapter.setRlyCount(BaseDetail.this.rlyCount);

					// Setting the adapter again refreshes the list with the inserted floor and the
					// new count.
					BaseDetail.this.ace_post_comment_list_id.setAdapter(BaseDetail.this.rlyAdapter);

					// A successful reply unlocks the hidden content, and contentBottom can now
					// render it.
					BaseDetail.this.isreplyhidetopic = true;
					
					//发帖子成功之后，显示隐藏内容
					BaseDetail.this.contentBottom();
					
					
					//统计回复次数
					LotteryCountTask.addLotteryCount(SystemUtil.getSid(BaseDetail.this.act),
							3,
							UserBean.userid + "");
					 
				}
				// The server's error text is shown whenever errortype is positive, separately from
				// the success branch.
				if(result != null && result.errortype > 0){
					Msg.show(BaseDetail.this.context, result.msg);
				}
			
			}
						}).exec();
			
		}
		
		/**
		 * Only topics with tk == 5 use the hidden-content block. If the content can be shown, it
		 * is rendered once and the tip is hidden; otherwise the tip shows and the flag is reset so
		 * a later call can try again. For any other tk the flag stays true, so later calls do
		 * nothing.
		 */
		public void contentBottom(){
			if(this.contentBottomflag == false){
				View hidetopic = this.findViewById(R.id.acr_post_deatil_text_tip_id); //提示看隐藏表示 隐藏内容
				
				LinearLayout hidetopicly = (LinearLayout)this.findViewById(R.id.ace_post_hide_main);
				
				this.contentBottomflag = true;

				if(this.tk == 5){
					//如果回复了这个帖子，可以看到隐藏内容，
					if(this.isreplyhidetopic == true && hidetopicly != null && this.hideinfo != null){
						DetailHelper.createContentView(this.pool, this.context, this.topic.title, this.hideinfo,
								hidetopicly);
						hidetopic.setVisibility(View.GONE);
						hidetopicly.setVisibility(View.VISIBLE);
					}else{
						hidetopic.setVisibility(View.VISIBLE);
						//由于当前看不到隐藏内容 所以不走下一次了
						this.contentBottomflag = false;
					}
					//不管回复还是未回复该贴，都显示该贴为隐藏贴信息
	    			this.topicbottom.setVisibility(View.VISIBLE);
				}
				
			}
		}
		
		/**
		 * When replying is closed, shows the bottom area and the lock view. Any replymsg is
		 * displayed across several lines, so "a///b" becomes two lines.
		 */
		protected void stateBottom(){
			//底部提示
    		int tstate = this.topic.tstate;
    		int isFoot = this.topic.isFoot;
    		
    		if(tstate == 2 || tstate == 3){

    		}
    		
    		//是否能回帖
    		if (this.canreply == false) {
    			this.topicbottom.setVisibility(View.VISIBLE);
    			View wishtopic = this.findViewById(R.id.ace_layout_lock_id);
    			wishtopic.setVisibility(View.VISIBLE);
    			if(!TextUtils.isEmpty(this.replymsg)){
    				this.replymsg = this.replymsg.replace("///", "\n");
    				TextView oplog = (TextView) this.findViewById(R.id.ace_post_lock_text_time_id);
    				oplog.setSingleLine(false);
    				oplog.setText(this.replymsg);
    			}
    			
    		}
		}
		
	        
	        /**
	         * Called back once a commentOnlyAuthor reload finishes, whether it succeeded or not.
	         */
	        private RefreshReplyFinisheListener refreshReplyFinisheListener;
	    	public void setRefreshReplyFinisheListener(RefreshReplyFinisheListener refreshReplyFinisheListener) {
	    		this.refreshReplyFinisheListener = refreshReplyFinisheListener;
			}
	    	
	    	
	    	/**
	    	 * Callback for the end of a reply reload.
	    	 */
	    	public static interface RefreshReplyFinisheListener {
	    		public void refreshFinishe();
	    	}
	    
	    	
	    	/**
	    	 * Sends only an ACTION_DOWN event for the key to the comment box's onKeyDown. The
	    	 * emoji grids use it to delete content before the cursor.
	    	 */
	    	private void keyPressed(int keyCode) {
				try {
					if (ace_endit_comment_content_id != null) {
						KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
						ace_endit_comment_content_id.onKeyDown(keyCode, event);
						
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
}
