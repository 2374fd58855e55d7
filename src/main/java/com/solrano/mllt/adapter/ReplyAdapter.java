/*
 * Renders each reply floor as a vertical box of inflated reply rows. The first reply carries the
 * floor number and later ones are indented 40dp. How a floor looks depends on state set through
 * the setters and on opened, the set of floors expanded past FOLD replies. Taps go to optional
 * listeners, and avatars and content views load on the shared pool.
 */
package com.solrano.mllt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrano.mllt.DetailAct;
import com.solrano.mllt.R;
import com.solrano.mllt.util.CIM;
import com.solrano.mllt.util.DetailHelper;
import com.solrano.mllt.util.SystemUtil;
import com.solrano.mllt.view.ReplyListView;
import com.solrano.sjgslib.bean.RlyBean;
import com.solrano.sjgslib.bean.RlyFloorBean;
import com.solrano.sjgslib.bean.TopicBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;

/**
 * 回复楼层: 每项一层楼, 楼里每条回复有头像,昵称,时间,内容, 楼层号按排序和总数算, 最佳答案有标记.
 * 点一条回复=指向性回复(这层楼交给DetailAct.floorList), 点昵称=记下用户, 长按=采纳(问答帖楼主);
 * 超过FOLD条的楼先收起.
 */
public class ReplyAdapter extends BaseAdapter {

	/** 点了回复者昵称 */
	public interface ReplyUserNick {
		void onUserNick(String nick);
	}

	/** 指向性回复: 点中了这条回复 */
	public interface ReferenceReply {
		void onReference(RlyBean rly);
	}

	/** 选择这条为最佳答案 */
	public interface AnswerSetBestQues {
		void onSetBest(RlyBean rly);
	}

	/** 长楼展开(show)或收起后, floorView为这层楼 */
	public interface ShowHideFloorListener {
		void onShowHide(View floorView, boolean show);
	}

	/**
	 * Floors with more replies than this show only the first three until expanded.
	 */
	private static final int FOLD = 3;
	private Context context;
	private ExecutorService pool;
	private DetailAct dact;
	private List<RlyFloorBean> list = new ArrayList<RlyFloorBean>();
	/**
	 * Holds floor objects rather than positions, so an expanded floor stays expanded when rows
	 * shift.
	 */
	private Set<RlyFloorBean> opened = new HashSet<RlyFloorBean>();
	private ReplyUserNick nickListener;
	private ReferenceReply refListener;
	private AnswerSetBestQues answerListener;
	private ShowHideFloorListener showHideListener;
	/**
	 * bestRlyid 0 means no best answer yet. orders defaults to 1, newest first.
	 */
	private int bestRlyid, orders = 1, rlyCount, tk, tc;
	private boolean canReply = true, ismyself;
	private TopicBean topic;

	public ReplyAdapter(Context ctx, ReplyListView listview, ExecutorService pool, DetailAct dact) {
		this.context = ctx;
		this.pool = pool;
		this.dact = dact;
	}

	/** 插入一层楼(不刷新) */
	public void add(RlyFloorBean floor, int index) {
		// The caller must refresh afterwards, and index follows List.add, so an index past the
		// size throws.
		list.add(index, floor);
	}

	public void setAnswerSetBestQues(AnswerSetBestQues l) {
		this.answerListener = l;
	}

	public void setBestRlyid(int rlyid) {
		this.bestRlyid = rlyid;
	}

	public void setCanReply(boolean b) {
		this.canReply = b;
	}

	public void setIsMyself(boolean b) {
		this.ismyself = b;
	}

	/** 用这个List本身(不复制) */
	public void setList(List<RlyFloorBean> list) {
		this.list = list;
	}

	/** 1=最新在前 2=最早在前 */
	public void setOrders(int orders) {
		this.orders = orders;
	}

	public void setRefReplyListener(ReferenceReply l) {
		this.refListener = l;
	}

	/** 楼层总数, 最新在前时楼层号从它倒数 */
	public void setRlyCount(int count) {
		this.rlyCount = count;
	}

	public void setShowHideFloorListener(ShowHideFloorListener l) {
		this.showHideListener = l;
	}

	public void setTK_TC(int tk, int tc) {
		this.tk = tk;
		this.tc = tc;
	}

	public void setTopic(TopicBean topic) {
		this.topic = topic;
	}

	public void setUserNickListener(ReplyUserNick l) {
		this.nickListener = l;
	}

	public int getCount() {
		return list.size();
	}

	public RlyFloorBean getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final LinearLayout box = convertView instanceof LinearLayout ? (LinearLayout) convertView
				: new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		// A recycled box is emptied because its reply rows are rebuilt on every call.
		box.removeAllViews();
		final RlyFloorBean floor = getItem(position);
		final List<RlyBean> rlys = floor.floor;
		final boolean open = opened.contains(floor);
		// Example: with rlyCount 30 and newest first, position 0 is floor 30 and position 29 is
		// floor 1. With oldest first, position 0 is floor 1.
		int floorno = orders == 2 ? position + 1 : rlyCount - position;
		for (int i = 0; i < rlys.size() && (open || i < FOLD); i++) {
			final RlyBean rly = rlys.get(i);
			View v = LayoutInflater.from(context).inflate(R.layout.reply_item, box, false);
			if (i > 0)
				v.setPadding(SystemUtil.dip2px(context, 40), 0, 0, 0);
			TextView nick = (TextView) v.findViewById(R.id.reply_nick);
			// topic must be set before drawing, because every row compares its userid to mark the
			// topic author.
			nick.setText(rly.userid == topic.userid ? rly.nick + "(楼主)" : rly.nick);
			((TextView) v.findViewById(R.id.reply_time)).setText(SystemUtil.getInterval(SystemUtil
					.TimeStamp2Date(rly.rlydate / 1000L)));
			((TextView) v.findViewById(R.id.reply_floor_no)).setText(i == 0 ? floorno + "楼" : "");
			// Shown only when a best reply exists and this reply's rid matches it.
			v.findViewById(R.id.reply_best).setVisibility(
					bestRlyid > 0 && rly.rid == bestRlyid ? View.VISIBLE : View.GONE);
			CIM.from(context).displayImage(context, (ImageView) v.findViewById(R.id.reply_head), rly.headimg,
					R.drawable.picture_default_small_img, pool, position);
			DetailHelper.createContentView(pool, context, "", rly.contentlist,
					(ViewGroup) v.findViewById(R.id.reply_content));
			nick.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					if (nickListener != null)
						nickListener.onUserNick(rly.nick);
				}
			});
			v.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					if (canReply && refListener != null) {
						// When a DetailAct was given, this floor's reply list is stored on it
						// before the callback runs.
						if (dact != null)
							dact.floorList = rlys;
						refListener.onReference(rly);
					}
				}
			});
			v.setOnLongClickListener(new View.OnLongClickListener() {
				public boolean onLongClick(View view) {
					// Adopting needs a listener, an owner view, tc equal to 1 and no best answer
					// yet. Otherwise the long press is not consumed.
					if (answerListener == null || !ismyself || tc != 1 || bestRlyid > 0)
						return false;
					answerListener.onSetBest(rly);
					return true;
				}
			});
			box.addView(v);
		}
		if (rlys.size() > FOLD) {
			TextView more = new TextView(context);
			// Example: a collapsed floor of 7 replies reads 展开全部7条回复, and an opened one reads 收起.
			more.setText(open ? "收起" : "展开全部" + rlys.size() + "条回复");
			more.setTextColor(0xFF3F6FB5);
			more.setPadding(SystemUtil.dip2px(context, 40), 8, 0, 8);
			more.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					// open was captured when the row was built, so the click flips that state. The
					// row is rebuilt, and the listener gets this box and the new state.
					if (open)
						opened.remove(floor);
					else
						opened.add(floor);
					notifyDataSetChanged();
					if (showHideListener != null)
						showHideListener.onShowHide(box, !open);
				}
			});
			box.addView(more);
		}
		return box;
	}
}
