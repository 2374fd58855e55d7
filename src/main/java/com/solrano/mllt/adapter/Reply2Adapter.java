/*
 * ReplyAdapter bound to a list supplied by the caller, with no list view and no DetailAct, so
 * tapping a reply never sets floorList. The nested interfaces only re-expose the parent's callback
 * types under this class.
 */
package com.solrano.mllt.adapter;

import android.content.Context;

import com.solrano.sjgslib.bean.RlyFloorBean;

import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * 全部评论页(ReplyActivity)的楼层列表, 同ReplyAdapter; 用的就是BaseReply.rlylist这个List,
 * BaseReply改了列表后notifyDataSetChanged即可.
 */
public class Reply2Adapter extends ReplyAdapter {

	public interface ReplyUserNick extends ReplyAdapter.ReplyUserNick {
	}

	public interface ReferenceReply extends ReplyAdapter.ReferenceReply {
	}

	public interface AnswerSetBestQues extends ReplyAdapter.AnswerSetBestQues {
	}

	public Reply2Adapter(Context ctx, ExecutorService pool, List<RlyFloorBean> list) {
		super(ctx, null, pool, null);
		setList(list);
	}
}
