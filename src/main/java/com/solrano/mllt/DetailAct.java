package com.solrano.mllt;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import com.solrano.common.user.UserBean;
import com.solrano.mllt.adapter.ReplyAdapter;
import com.solrano.mllt.detail.BaseDetail;
import com.solrano.mllt.detail.SoftTopic;
import com.solrano.mllt.detail.VoteTopic;
import com.solrano.mllt.task.OperateTask;
import com.solrano.mllt.util.Msg;
import com.solrano.mllt.util.SystemUtil;
import com.solrano.sjgslib.bean.RlyBean;
import com.solrano.sjgslib.cache.TopicCacheAdo;
import com.solrano.sjgslib.data.TopicOperate;
import com.solrano.sjgslib.pagebean.TopicDetailPageBean;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 话题详情(TopicAdapter带topicid,title,topictype打开): 读取详情后投票帖用VoteTopic, 资源帖和带附件的帖用SoftTopic,
 * 其余用BaseDetail, 内容放进ace_post_main; 发送按钮发回复, 点过某条回复时回复到那层楼; 切换排序重读第一页回复.
 */
public class DetailAct extends Activity {

	/** 指向性回复的那层楼; BaseDetail回复成功后把它放进新楼层并置null */
	public List<RlyBean> floorList;
	private BaseDetail detail;
	private ScrollView scroll;
	private EditText edit;
	private int refid;
	private ExecutorService pool = Executors.newFixedThreadPool(3);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 列表可以再打开下一个话题
		BaseApplication.IsClickTopicItem = false;
		setContentView(R.layout.activity_detail);
		setTitle(getIntent().getStringExtra("title"));
		scroll = (ScrollView) findViewById(R.id.detail_scroll);
		edit = (EditText) findViewById(R.id.ace_endit_comment_content_id);
		final int topicid = getIntent().getIntExtra("topicid", 0);
		Msg.showdialog(this, "正在读取...");
		new OperateTask<TopicDetailPageBean>() {
			@Override
			protected TopicDetailPageBean call(TopicOperate op) {
				return op.TopicDetail(topicid);
			}

			@Override
			protected void over(TopicDetailPageBean result) {
				Msg.hideDialog();
				if (result == null || result.errortype > 0)
					Msg.show(DetailAct.this, result == null ? "读取失败" : result.msg);
				else
					show(result, topicid);
			}
		}.start(this);
	}

	private void show(TopicDetailPageBean bean, int topicid) {
		int tk = bean.topic.topictype;
		if (tk == 4 || tk == 41)
			detail = new VoteTopic(this);
		else if (tk >= 101 && tk <= 107 || bean.topicexlist != null && bean.topicexlist.size() > 0)
			detail = new SoftTopic(this);
		else
			detail = new BaseDetail(this);
		detail.setView(R.layout.detail_body);
		detail.setData(bean);
		detail.setTK_TC(tk, bean.topic.cid);
		detail.setPool(pool);
		detail.setApp(getApplication());
		detail.setIsLogin(UserBean.userid > 0);
		detail.setIsVoted(new TopicCacheAdo(this).isVoted(UserBean.userid, topicid));
		detail.refrlylistener = new ReplyAdapter.ReferenceReply() {
			@Override
			public void onReference(RlyBean rly) {
				refid = rly.rid;
				edit.setHint("回复" + rly.nick + ":");
				SystemUtil.showInputMethod(DetailAct.this, edit);
			}
		};
		detail.run();
		// 隐藏帖: 显示提示, 已回复或自己的帖直接显示隐藏内容
		detail.contentBottom();
		// 投票按钮(布局里隐藏): 只有还没投过的投票帖显示, VoteTopic投票后再隐藏
		if (detail instanceof VoteTopic && !detail.isVoted)
			findViewById(R.id.phone_ace_btn_vote_id).setVisibility(View.VISIBLE);
		findViewById(R.id.reply_order_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				detail.commentOnlyAuthor(false);
			}
		});
		findViewById(R.id.leuxn_btn_send_id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SystemUtil.hideInputMethod(DetailAct.this);
				detail.sendReply(edit.getText().toString(), floorList == null ? 0 : refid);
			}
		});
	}

	/** 滚到"全部评论" */
	public void scrollToCommentTop() {
		final View v = findViewById(R.id.ace_post_detail_comment_number_id);
		scroll.post(new Runnable() {
			@Override
			public void run() {
				int y = 0;
				for (View p = v; p != scroll; p = (View) p.getParent())
					y += p.getTop();
				scroll.scrollTo(0, y);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		pool.shutdown();
	}
}
