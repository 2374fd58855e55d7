/*
 * Shows a topic's vote options and submits the user's vote. run builds the options adapter when
 * there are vote items, and only then wires the vote button. A click needs a positive selected
 * item id and a logged-in user before voteing starts a TopicVoteTask. When that task completes,
 * the chosen item's count is raised locally, the vote is recorded in the topic cache, the options
 * are rebuilt in voted state and the button is hidden.
 */
package com.solrano.mllt.detail;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.solrano.common.user.UserBean;
import com.solrano.mllt.adapter.VoteItemAdapter;
import com.solrano.mllt.task.TopicVoteTask;
import com.solrano.mllt.util.Msg;
import com.solrano.sjgslib.bean.TopicVoteBean;
import com.solrano.sjgslib.cache.TopicCacheAdo;
import com.solrano.sjgslib.pagebean.BasePageBean;

public class VoteTopic extends BaseDetail {
	private VoteItemAdapter adapter = null;
	/**
	 * Field initializers run after the BaseDetail constructor returns, so this sees whatever
	 * context that constructor stored.
	 */
	private TopicCacheAdo cacheado = new TopicCacheAdo(context);

	public VoteTopic(Context _context) {
		super(_context);
		isVoted = false;
	}

	@Override
	public void run() {
		super.run();
		if (votelist != null && votelist.size() > 0) {
			initAdapter(1);
		} else {
			ace_post_list_vote_id.setVisibility(View.GONE);
		}

		// adapter is still null when there were no vote items, so the button gets no listener in
		// that case.
		if (phone_ace_btn_vote_id != null && adapter != null) {
			phone_ace_btn_vote_id.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					int itemid = adapter.getCheckBoxValue();
					if (itemid <= 0) {
						Msg.show(context, "请选择投票项目");
						return;
					}
					if (islogin) {
						voteing(itemid);
					} else {
						Msg.show(context, "请选登录");
					}
				}
			});
		}

	}

	private void initAdapter(int flag) {
		// Flag 2 marks the rebuild after voting and clears the list view before the new adapter is
		// set; flag 1 is the first build from run.
		if (flag == 2) {
			ace_post_list_vote_id.clear();
		}
		adapter = new VoteItemAdapter(context);
		adapter.setList(votelist);
		adapter.setHasVote(isVoted);
		ace_post_list_vote_id.setOrientation(LinearLayout.VERTICAL);
		ace_post_list_vote_id.setAdapterTypeId(2);
		ace_post_list_vote_id.setVisibility(View.VISIBLE);
		ace_post_list_vote_id.setAdapter(adapter);
	}

	private void voteing(final int itemid) {
		TopicVoteTask task = new TopicVoteTask(act);
		task.setParams(topic.topicid, itemid, topic.forumid, topic.topictype);
		task.setListener(new TopicVoteTask.TopicVoteListener() {
			@Override
			public void onOver(BasePageBean result) {
				// The count is raised and isVoted is set before initAdapter(2), so the rebuilt
				// rows show the new total in voted mode.
				addVoteNum(itemid);
				isVoted = true;
				cacheado.insertTopicVoteRecord(
						UserBean.userid, topic.topicid,itemid);
				initAdapter(2);
				if (phone_ace_btn_vote_id != null){
					phone_ace_btn_vote_id.setVisibility(View.GONE);
				}
				Msg.show(context, "投票成功");
			}
		}).exec();
	}

	/**
	 * Every bean whose itemno equals itemid is incremented, and null entries are skipped.
	 */
	private void addVoteNum(int itemid) {
		for (TopicVoteBean mo : votelist) {
			if (mo != null && itemid == mo.itemno) {
				mo.tnum++;
			}
		}
	}

}
