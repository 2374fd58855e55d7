/*
 * Adapter that shows a list of forum topics in a ListView. setList stores the list and records
 * each topic id in keylist; add() then appends only topics whose id is not yet recorded. getView
 * inflates one of two row layouts depending on ismyself and lets myself_item or home_item prepare
 * the row. It then fills in the title, counts, time, at most one status icon or a type label, and
 * a click that opens DetailAct and saves history on a background thread. Avatars load through
 * HomeListItemBean objects kept in homeListItemBeanList, which startLoadLimitItems walks. setList
 * must run before any row is drawn, because it is the only place mInflater is set.
 */
package com.solrano.mllt.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrano.common.user.UserBean;
import com.solrano.lexundownmanager.DialogBox;
import com.solrano.mllt.BaseApplication;
import com.solrano.mllt.DetailAct;
import com.solrano.mllt.ModifyTopicActivity;
import com.solrano.mllt.R;
import com.solrano.mllt.bean.HomeListItemBean;
import com.solrano.mllt.db.TopicHistoryAdo;
import com.solrano.mllt.task.DelTopicTask;
import com.solrano.mllt.util.Msg;
import com.solrano.mllt.util.StringTool;
import com.solrano.mllt.util.SystemUtil;
import com.solrano.sjgslib.bean.TopicBean;
import com.solrano.sjgslib.pagebean.BasePageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * 创建标题列表适配器
 */
public class TopicAdapter extends BaseAdapter {

	/**
	 * Kept by reference, so add() and remove() change the list the caller passed to setList.
	 */
	private List<TopicBean> list = null;
	private Activity context;
	private LayoutInflater mInflater;
	private ExecutorService pool;
	private ListView listview;

	private Resources resources = null;
	/**
	 * Chooses both the row layout and which of myself_item or home_item runs. A recycled row keeps
	 * the layout it was first inflated with, so changing this flag does not re-inflate rows that
	 * already exist.
	 */
	private boolean ismyself;
	/**
	 * Only whs[0], taken as the screen width, is read.
	 */
	private int[] whs;// 显示的宽高
	private int iconwidth = 0;
	private float imgHeightScale = 1.0f;// 图片缩放比例
	/**
	 * When true, home_item starts each avatar load at bind time instead of waiting for
	 * startLoadLimitItems.
	 */
	private boolean autoLoadFirstPageImgs = false;// 自动加载第一页图片
	/** 处理h列表图片的bean */
	private List<HomeListItemBean> homeListItemBeanList = new ArrayList<HomeListItemBean>();
	/**
	 * Opened topics are written here from the row click handler.
	 */
	TopicHistoryAdo topicAdo = null;
	/**
	 * myself_item wires the delete and edit buttons only when this is 1.
	 */
	private int typeid;
	/**
	 * topictypeMap and resMap are keyed by topictype, and cidMap by cid. resMap holds a subset of
	 * topictypeMap's keys.
	 */
	private Map<Integer, String> topictypeMap, cidMap, resMap;
	/**
	 * Used as a set of topic ids; every value is null.
	 */
	private Map<Integer, Object> keylist;// 用于数据判重

	public TopicAdapter(Activity _context, ListView _listview,
			ExecutorService _pool) {
		context = _context;
		listview = _listview;
		resources = context.getResources();
		ismyself = false;
		pool = _pool;
		typeid = 0;
		whs = SystemUtil.getDeviceInfo(context);
		final Drawable drawableright = context.getResources().getDrawable(
				R.drawable.ace_ico_item_label_ding_img);
		if (drawableright != null) {
			iconwidth = drawableright.getIntrinsicWidth();
		}
		topictypeMap = new HashMap<Integer, String>();
		keylist = new HashMap<Integer, Object>();
		// Keys 101 to 107 also appear in resMap. getView tests resMap first, so those types take
		// the resource branch and the general category branch never sees them.
		topictypeMap.put(101, "软件");
		topictypeMap.put(102, "游戏");
		topictypeMap.put(103, "主题");
		topictypeMap.put(104, "图片");
		topictypeMap.put(105, "电子书");
		topictypeMap.put(106, "音乐");
		topictypeMap.put(107, "视频");
		// Both 4 and 41 show the same label.
		topictypeMap.put(4, "投票");
		topictypeMap.put(41, "投票");

		topictypeMap.put(5, "隐藏");
		topictypeMap.put(81, "祝福");

		// 问答贴
		cidMap = new HashMap<Integer, String>();
		cidMap.put(1, "问答");
		// 资源贴
		resMap = new HashMap<Integer, String>();
		// Only membership is used; the label text shown for these types is read from topictypeMap.
		resMap.put(101, "软件");
		resMap.put(102, "游戏");
		resMap.put(103, "主题");
		resMap.put(104, "图片");
		resMap.put(105, "电子书");
		resMap.put(106, "音乐");
		resMap.put(107, "视频");
		topicAdo = new TopicHistoryAdo(context);
	}

	public void setTypeid(int _typeid) {
		typeid = _typeid;
	}

	// 看的是自己还是别人
	public void setIsMyself(boolean _ismyself) {
		ismyself = _ismyself;
	}

	/**
	 * Ids already present in _list are not removed from the list itself. For example, a list with
	 * ids 5, 5 shows two rows but records the id once.
	 */
	public void setList(List<TopicBean> _list) {
		list = _list;
		// getView relies on this inflater, so setList must be called before the first getView.
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// keylist is cleared only when the new list has items. After setList(null) or an empty
		// list, earlier ids stay recorded and add() skips them.
		if (_list != null && _list.size() > 0) {
			keylist.clear();
			for (int i = 0; i < _list.size(); i++) {
				TopicBean tb = _list.get(i);
				if (tb != null) {
					if (!keylist.containsKey(tb.topicid)) {
						keylist.put(tb.topicid, null);
					}
				}
			}
		}
	}

	/**
	 * Call this after add, remove or setList so the ListView redraws.
	 */
	public void update() {
		super.notifyDataSetChanged();
	}

	/**
	 * Nothing is added while list is null. For example, after setList with ids 7 and 9, add(9) is
	 * ignored and add(11) is appended and recorded.
	 */
	public void add(TopicBean info) {
		if (list != null && info != null) {
			if (!keylist.containsKey(info.topicid)) {
				keylist.put(info.topicid, null);
				list.add(info);
			}

		}
	}

	/**
	 * Each topic goes through add(TopicBean), so the same skipping rules apply one by one.
	 */
	public void add(List<TopicBean> _list) {
		if (_list != null && _list.size() > 0) {
			if (list != null) {
				for (TopicBean info : _list) {
					add(info);
				}

			}
		}
	}

	public int getCount() {
		return (list == null) ? 0 : list.size();
	}

	public TopicBean getItem(int position) {
		return list.get(position);
	}

	/**
	 * The row index is used as the id, so ids shift when a row is removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Row views are recycled: the Holder is built once per inflated view and reused on later calls
	 * through the view's tag.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			if (ismyself) {
				convertView = mInflater.inflate(
						R.layout.phone_ace_item_home_public_new, null);
			} else {
				convertView = mInflater.inflate(
						R.layout.phone_ace_item_home_only_simple, null);
			}
			holder.title = (TextView) convertView
					.findViewById(R.id.ace_post_title_text_id);
			holder.reads = (TextView) convertView
					.findViewById(R.id.ace_post_browse_number_id);
			holder.replys = (TextView) convertView
					.findViewById(R.id.ace_post_comment_number_id);
			holder.author = (TextView) convertView
					.findViewById(R.id.ace_post_post_nickname_text_id);
			holder.publishtime = (TextView) convertView
					.findViewById(R.id.ace_post_post_time_text_id);
			holder.layout = convertView
					.findViewById(R.id.tradelist_item);
			holder.imglayout = convertView
					.findViewById(R.id.ace_post_layou_pic_id);
			holder.img1 = (ImageView) convertView
					.findViewById(R.id.ace_post_shown_pic);
			holder.img2 = (ImageView) convertView
					.findViewById(R.id.ace_post_shown_pic_two);
			holder.img3 = (ImageView) convertView
					.findViewById(R.id.ace_post_shown_pic_three);
			holder.topictype = (TextView) convertView
					.findViewById(R.id.ace_post_title_tag_id);
			holder.line1 = convertView.findViewById(R.id.ace_post_show_line_1);
			holder.line2 = convertView.findViewById(R.id.ace_post_show_line_2);
			holder.delete = convertView
					.findViewById(R.id.ace_post_delete_topic);
			holder.editBtn = convertView
					.findViewById(R.id.ace_post_editor_topic);
			holder.useravatar = (ImageView) convertView
					.findViewById(R.id.phone_ace_only_home_item_img_id);
			holder.description = (TextView) convertView
					.findViewById(R.id.phone_ace_item_text_post_content_id);
			convertView.setTag(holder);
			// One bean is created per inflated view, not per topic, and appended to
			// homeListItemBeanList, which only grows. Its position is set here and changed again
			// only in home_item when the topic has an avatar URL.
			holder.homeListItemBean = new HomeListItemBean(context);// 快速处理图片加载的bean
			// 处理图片的bean
			holder.homeListItemBean.setPool(pool)
					.setImgviews(new ImageView[] { holder.useravatar })
					.setPosition(position);
			homeListItemBeanList.add(holder.homeListItemBean);
			holder.id_new_answer = (ImageView) convertView
					.findViewById(R.id.id_new_answer);
			holder.score = (TextView) convertView
					.findViewById(R.id.ace_mark_bounty_text_id);
			holder.answernum = (TextView) convertView
					.findViewById(R.id.ace_mark_text_id_answernum);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// A null entry is skipped, and the recycled view is returned with whatever it showed
		// before.
		final TopicBean info = getItem(position);
		if (info != null) {
			if (ismyself) {
				myself_item(holder, info, position);
				Log.v("hasnewrly", "hasnewrly: " + info.hasnewrly);
				// The row layout may lack this marker, so it is checked for null before use.
				if (holder.id_new_answer != null) {
					if (info.hasnewrly > 0) {

						holder.id_new_answer.setVisibility(View.VISIBLE);
					} else {
						holder.id_new_answer.setVisibility(View.GONE);
					}

				}
			} else {
				home_item(holder, info, position);
			}
			// title
			if (TextUtils.isEmpty(info.color)) {
				holder.title.setText(info.title);
			} else {
				String color = StringTool.parseColor(info.color);
				StringBuilder sb = new StringBuilder();
				sb.append("<font color='").append(color).append("'>")
						.append(info.title).append("</font>");
				Log.v("color", info.color + "==" + color);
				holder.title.setText(Html.fromHtml(sb.toString()));
			}
			// 阅读数目
			holder.reads.setText(info.readtotal + "");
			// 回复数目
			holder.replys.setText(info.rlycount + "");
			// 查看别人显示
			holder.author.setText(info.nick);
			// In others' lists the last reply time is shown when it is positive; otherwise the
			// creation time is shown. Both are divided by 1000 before conversion, so they are kept
			// in milliseconds.
			if (!ismyself && info.rlydate > 0) {
				holder.publishtime.setText(SystemUtil
						.getInterval(SystemUtil.TimeStamp2Date(info.rlydate
								/ 1000)));
			} else {
				holder.publishtime.setText(SystemUtil
						.getInterval(SystemUtil.TimeStamp2Date(info.credate
								/ 1000)));
			}
			// 设置图标样式
			boolean hasicon = true;
			// Only the first matching case sets an icon, in this order: locked (tstate 2), pinned,
			// good, topictype 11, state 102. For example, a locked and pinned topic shows only the
			// lock.
			if (info.tstate == 2) {
				// 锁贴
				SystemUtil.setCompoundDrawables(context, holder.title,
						R.drawable.ace_ico_item_label_lock_img, 1);
			} else if (info.istop > 0) {
				// 置顶
				SystemUtil.setCompoundDrawables(context, holder.title,
						R.drawable.ace_ico_item_label_ding_img, 1);

			} else if (info.isgood > 0) {
				// 精帖
				SystemUtil.setCompoundDrawables(context, holder.title,
						R.drawable.ace_ico_item_label_jing_img, 1);
			} else if (info.topictype == 11) {
				// 新帖
				SystemUtil.setCompoundDrawables(context, holder.title,
						R.drawable.ace_ico_item_label_new_img, 1);
			} else if (info.state == 102) {
				// 盛贴
				SystemUtil.setCompoundDrawables(context, holder.title,
						R.drawable.ace_ico_item_label_strength_img, 1);
			} else {
				// Clears any icon left from a recycled row. hasicon being false also lets a type
				// label show below.
				holder.title.setCompoundDrawables(null, null, null, null);
				hasicon = false;
			}
			int subw = 0;
			Log.v("downcount", "info.downcount" + info.downcount);
			// 资源分类
			if (!hasicon && resMap.containsKey(info.topictype)) {
				holder.topictype.setVisibility(View.VISIBLE);
				holder.topictype.setText(topictypeMap.get(info.topictype));
				holder.topictype
						.setBackgroundResource(R.drawable.gaoshou_bg_post_resources_label);
				if (holder.score != null) {
					holder.score.setVisibility(View.GONE);
				}
				if (holder.answernum != null) {
					holder.answernum.setVisibility(View.VISIBLE);
					// A zero rating is written back into the bean as 6.9, so later redraws of this
					// topic show 6.9 too.
					if (info.actscore == 0) {
						info.actscore = (float) 6.9;
					}
					String hd = "评分 <font color='#5eb2ff'>" + info.actscore
							+ "</font>";

					holder.answernum.setText(Html.fromHtml(hd));
				}
			}
			// 类别分类
			else if (!hasicon && topictypeMap.containsKey(info.topictype)) {
				holder.topictype.setVisibility(View.VISIBLE);
				holder.topictype.setText(topictypeMap.get(info.topictype));
				holder.topictype
						.setBackgroundResource(R.drawable.gaoshou_bg_post_category_label);
				if (holder.answernum != null) {
					if (holder.score != null) {
						holder.score.setVisibility(View.GONE);
						holder.answernum.setVisibility(View.GONE);
					}
				}
			}
			// 问答贴
			else if (!hasicon && cidMap.containsKey(info.cid)) {
				holder.topictype.setVisibility(View.VISIBLE);
				String cidname = cidMap.get(info.cid);
				// Bit 0x10 marks a solved question. For example, status 0x11 gives 0x11 & 0x10 =
				// 16 > 0, so the suffix is added.
				if ((info.status & 0x10) > 0)// 已解决
				{
					cidname += "[结]";
					subw -= 30;
				}
				holder.topictype.setText(cidname);
				holder.topictype
						.setBackgroundResource(R.drawable.gaoshou_bg_post_ask_label);
				Log.v("null", info.cid + "=======问答贴.........." + info.topictype);
				if (holder.answernum != null) {
					if (holder.score != null) {
						holder.score.setVisibility(View.VISIBLE);
						String sf = "赏分 <font color='#5eb2ff'>" + info.score
								+ "</font>";

						holder.score.setText(Html.fromHtml(sf));
						holder.answernum.setVisibility(View.VISIBLE);
						String hd = "回答 <font color='#5eb2ff'>" + info.rlycount
								+ "</font>";

						holder.answernum.setText(Html.fromHtml(hd));
					}
				}
			} else {

				// Hides a label left from a recycled row when no branch matched.
				holder.topictype.setVisibility(View.GONE);
				if (holder.answernum != null) {
					if (holder.score != null) {
						holder.score.setVisibility(View.GONE);
						holder.answernum.setVisibility(View.GONE);
					}
				}
			}

			// 设置点击样式

			final Holder holder1 = holder;
			// 计算标题可用宽度
			int w = whs[0];
			if (w > 600) {
				w = (int) (w * 0.83);
			} else if (w < 540) {
				w = (int) (w * 0.75);
			} else {
				w = (int) (w * 0.8);
			}
			if (hasicon) {
				if (iconwidth > 0) {
					w -= iconwidth;
				}
			}
			if (holder.topictype.isShown()) {
				w -= 46;
			}
			w -= subw;
			final int width = w;

			// The listener is rebuilt on every bind, so it captures the topic bound at this
			// moment.
			holder.layout.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// This adapter only ever sets the flag to true. While it stays true, taps on
					// any topic row do nothing.
					if (!BaseApplication.IsClickTopicItem) {
						BaseApplication.IsClickTopicItem = true;
						Intent intent = new Intent(context, DetailAct.class);
						intent.putExtra("topicid", info.topicid);
						intent.putExtra("title", info.title);
						intent.putExtra("topictype", info.topictype);
						context.startActivity(intent);
						// Clears the new-reply marker both in the bean and in the view, so it
						// stays hidden on the next bind.
						if (ismyself && holder1.id_new_answer != null) {
							info.hasnewrly = 0;
							holder1.id_new_answer.setVisibility(View.GONE);
						}
						// The history write runs on its own thread, off the UI thread. Exceptions
						// are printed and otherwise ignored.
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Log.v("his", "save his: " + info.topicid
											+ "|" + info.title);
									topicAdo.insertTopic(3, info);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}).start();
					}
				}
			});
		}

		return convertView;
	}

	/**
	 * Some views do not exist in every row layout, which is why id_new_answer, score and answernum
	 * are null-checked before use.
	 */
	private class Holder {
		TextView title;
		TextView author;
		TextView replys;
		TextView reads;
		TextView publishtime;
		ImageView img1, img2, img3;
		View layout;// 布局
		View imglayout;// 图片布局
		TextView topictype;
		View line1, line2;
		// 修改和删除
		View delete, editBtn;
		// 用于快速加载图片的bean
		HomeListItemBean homeListItemBean;
		ImageView useravatar;// 拥有者头像
		ImageView id_new_answer;
		TextView description;// 内容简介
		TextView score;
		TextView answernum;
	}

	/* 查看自己显示 */
	private void myself_item(final Holder holder, TopicBean info,
			final int position) {

		// Counts and author are hidden in the own-topics layout; home_item makes them visible
		// again for others' lists.
		holder.reads.setVisibility(View.GONE);
		holder.replys.setVisibility(View.GONE);
		holder.author.setVisibility(View.GONE);
		// 显示删除
		if (info.userid == UserBean.userid && UserBean.userid > 0
				&& typeid == 1) {
			holder.delete.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					deltopic(info, position);
				}
			});
			// 修改
			holder.editBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Log.i("", "title:-编辑帖子----------");
					final Intent editIntent = new Intent(context,
							ModifyTopicActivity.class);
					editIntent.putExtra("topicid", info.topicid);
					editIntent.putExtra("title", info.title);
					editIntent.putExtra("pos", position);
					// Request code 101 and the pos extra identify the row; updateTitle(title, pos)
					// can then write a new title into that row.
					context.startActivityForResult(editIntent, 101);
				}
			});

		} else {
			holder.editBtn.setVisibility(View.GONE);
			holder.delete.setVisibility(View.GONE);
		}

	}

	/* 外面查看别人显示 */
	@SuppressWarnings("unused")
	private void home_item(final Holder holder, TopicBean info,
			final int position) {

		// 初始化图片头像显示
		try {
			String headimg = info.headimg;
			// An empty or null URL shows the default picture and does not touch the row's bean.
			if (TextUtils.isEmpty(headimg)) {
				holder.useravatar
						.setImageResource(R.drawable.picture_default_small_img);
			} else {
				// Reuses the row's bean and points it at the new position and URL. Unless
				// autoLoadFirstPageImgs is set, the avatar loads only when startLoadLimitItems
				// covers this position.
				HomeListItemBean item = holder.homeListItemBean;
				item.setPosition(position).setUrls(new String[] { headimg })
						.clearInitialBitmap();// 清空显示默认图片
				System.out.println("设置imgaview    homeListItemBean：" + headimg);
				if (autoLoadFirstPageImgs) {
					item.startLoadOneItem();
					System.out.println("设置imgaview    第一页开始：" + headimg);
				}
			}
		} catch (OutOfMemoryError e) {
			// Running out of memory while setting an avatar is printed; other exceptions are
			// silently ignored so the row still binds.
			e.printStackTrace();
		} catch (Exception e) {
		}

		holder.reads.setVisibility(View.VISIBLE);
		holder.replys.setVisibility(View.VISIBLE);
		holder.author.setVisibility(View.VISIBLE);

	}

	/* 弹出删除提示框 */
	private void deltopic(final TopicBean info, final int position) {
		final DialogBox dialogbox = new DialogBox(context, "你确定删除吗?");
		dialogbox.setListener(new DialogBox.OnDialogBoxButtonClick() {

			@Override
			public void onOk() {
				final DelTopicTask task = new DelTopicTask(context);
				task.setContext(context)
						.setParams(UserBean.userid, info.topicid)
						.setListener(new DelTopicTask.DelTopicOver() {
							@Override
							public void onOver(BasePageBean result) {
								if (result != null) {
									// A positive errortype shows the server's message and leaves
									// the list unchanged.
									if (result.errortype > 0) {
										Msg.show(context, result.msg);
									} else {
										// Uses the row index captured when the row was bound.
										remove(position);
										update();
										Msg.show(context, "删除成功");

									}

								} else {
									Msg.show(context, "删除失败");

								}
								dialogbox.dialogMiss();
							}
						}).exec();

			}

			@Override
			public void onCancel() {
				dialogbox.dialogMiss();
			}
		});
	}

	// 删除帖子
	public void remove(int position) {
		if (list != null) {
			list.remove(position);
		}
	}

	// 更新标题
	public void updateTitle(String title, int pos) {
		if (pos >= 0) {
			try {
				getItem(pos).title = title;
				update();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/** 开始加载指定所有匹配的队列 */
	public void startLoadLimitItems(ListView listview) {
		try {
			if (listview != null && homeListItemBeanList.size() > 0) {
				int start = listview.getFirstVisiblePosition() - 2;
				int end = listview.getLastVisiblePosition() + 2;
				if (start < 0) {
					start = 0;
				}
				if (list != null && end >= list.size()) {
					end = list.size() - 1;
				}
				for (HomeListItemBean bean : homeListItemBeanList) {
					System.out
							.println("startLoadLimitItems----------------------position-"
									+ bean.position
									+ "  | start "
									+ start
									+ "  end:" + end);
					if (bean != null) {
						try {
							// Each bean belongs to a recycled view, so its position is the row it
							// was last bound to; beans whose rows are outside the range are left
							// alone.
							if (bean.position >= start && bean.position <= end) {
								System.out.println("startLoadLimitItems-----------------------"
										+ bean.position);
								bean.startLoadOneItem();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 获取内容图片最大尺寸
	@SuppressWarnings("unused")
	private int[] getItemImgMaxSize() {
		int paddingDip = (int) (2 * context.getResources().getDimension(
				R.dimen.chat_item_lly_padding_left));
		int paddingPx = SystemUtil.dip2px(context, paddingDip);
		int maxWidth = (BaseApplication.width - paddingPx) / 3;
		if (maxWidth <= 0) {
			maxWidth = 100;
		}
		int maxHeight = 0;
		if (maxWidth > 0) {
			maxHeight = (int) (maxWidth * imgHeightScale);
		} else {
			int heightDip = (int) context.getResources().getDimension(
					R.dimen.market_shown_pic_height);
			maxHeight = SystemUtil.dip2px(context, heightDip);
		}
		return new int[] { maxWidth, maxHeight };
	}

	/** 自动加载第一页的图片 */
	public void setAutoLoadFirstPageImgs(boolean autoLoadFirstPageImgs) {
		this.autoLoadFirstPageImgs = autoLoadFirstPageImgs;
	}

}
