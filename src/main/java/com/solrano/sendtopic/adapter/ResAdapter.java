/*
 * Binds attachment beans to editable rows whose layout is fixed by cid: when cid is 107 each row
 * has a name field and a link field, otherwise a description field and an icon button. Edits reach
 * the beans only when a field loses focus. In the 107 layout the link is then checked for an http
 * or https prefix, and a valid bean is added to the article given through setArticle if the
 * article has no entry with its id. The icon button sends the row position to SelResActivity
 * through the fragment, and the delete button removes the bean and asks the handler for
 * REFESH_LIST.
 */
package com.solrano.sendtopic.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.solrano.sendtopic.R;
import com.solrano.sendtopic.SelResActivity;
import com.solrano.sendtopic.bean.Article;
import com.solrano.sendtopic.fragment.ResFragment;
import com.solrano.sendtopic.load.AsynImageLoader;
import com.solrano.sendtopic.load.PImageLoad;
import com.solrano.sendtopic.util.EditTextUtil;
import com.solrano.sendtopic.util.SystemUtil;
import com.solrano.sjgslib.bean.TopicAttachmentBean;

import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * android 资料
 */
public class ResAdapter extends BaseAdapter {

	public List<TopicAttachmentBean> list;
	public Activity context;
	LayoutInflater inflater;
	public PImageLoad imageLoad = null;

	public ExecutorService pool;

	int w, h;
	private Article article;
	Handler handler;
	Fragment fragment;
	/**
	 * Chooses both the row layout and the set of listeners in getView.
	 */
	int cid;

	/**
	 * Sets only context and inflater; list stays null, so list must be assigned before the adapter
	 * is attached, since getCount reads its size.
	 */
	public ResAdapter(Activity context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public ResAdapter(Activity context, List<TopicAttachmentBean> list,
			Handler handler, ExecutorService pool, Fragment fragment, int cid) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.handler = handler;
		imageLoad = new PImageLoad("");
		this.pool = pool;
		// Row image size in pixels, converted from 80 by 53 dp for this device's density.
		w = SystemUtil.dip2px(context, 80);
		h = SystemUtil.dip2px(context, 53);
		this.fragment = fragment;
		this.cid = cid;
	}

	/**
	 * Returns this for chaining; until it is called, judgeIsSaveInArticle adds nothing because
	 * article is null.
	 */
	public ResAdapter setArticle(Article article) {
		this.article = article;
		return this;
	}

	@Override
	public int getCount() {
		System.out.println(list.size() + "  =getCount.......");
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		System.out.println(position + "  getview.......");
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// cid is fixed per adapter, so every recycled view has the same layout; the 107 holder
			// leaves icon and icon_icon null, and the other holder leaves name null.
			if (cid == 107) {
				convertView = inflater.inflate(
						R.layout.ace_post_accessory_vidio_item, null);
				holder.name = (EditText) convertView
						.findViewById(R.id.ace_post_edit_vidio_name_id);
			} else {
				convertView = inflater.inflate(
						R.layout.ace_post_accessory_item, null);
				holder.icon = (ImageButton) convertView
						.findViewById(R.id.ace_post_imbtn_att_logo);
				holder.icon_icon = (ImageView) convertView
						.findViewById(R.id.ace_post_imbtn_att_logo_mask);
			}
			holder.content = (EditText) convertView
					.findViewById(R.id.ace_post_edit_description_att_id);
			holder.del_tag = (ImageButton) convertView
					.findViewById(R.id.phone_ace_att_img_delete_id);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final TopicAttachmentBean info = list.get(position);
		// Refreshed on every bind so the holder's check methods act on the bean now shown, not on
		// the one the recycled view last held.
		holder.attachbean = info;
		if (info != null) {
			System.out.println("adapter--url:" + info.localurl);
			if (cid == 107) {
				if (!TextUtils.isEmpty(info.localurl)) {
					holder.del_tag.setVisibility(View.VISIBLE);
				} else {
					holder.del_tag.setVisibility(View.GONE);
				}
				holder.content.setText(info.httpurl);
				holder.name.setText(info.title);
				final ViewHolder viewHolder = holder;
				holder.name
						.setOnFocusChangeListener(new OnFocusChangeListener() {

							@Override
							public void onFocusChange(View v, boolean hasFocus) {
								if (hasFocus) {//得到焦点
									Log.e("setOnFocusChangeList", "hasFocus == true");
								} else {// 失去焦点
									Log.e("res", "失去焦点............");
									info.title = viewHolder.name.getText()
											.toString().trim();
								}
							}
						});
				holder.content
						.setOnFocusChangeListener(new OnFocusChangeListener() {

							@Override
							public void onFocusChange(View v, boolean hasFocus) {
								if (hasFocus) {//得到焦点
									Log.e("setOnFocusChangeList", "hasFocus == true");
								} else {// 失去焦点
									Log.e("res", "失去焦点............");
									info.httpprevurl = viewHolder.content
											.getText().toString().trim();
									info.httpurl = info.httpprevurl;
									viewHolder.judgeIsVidoShowDeleBtn();
									viewHolder.judgeIsUrlOk();
									viewHolder.judgeIsSaveInArticle();
								}
							}
						});
			} else {
				if (!TextUtils.isEmpty(info.localurl)) {
					// The mask and delete button are shown only when a local file is attached;
					// setIcon3 receives the mask view, the path and the position.
					MusicAdpter.setIcon3(context, null, null, holder.icon_icon,
							null, info.localurl, "", position);
					holder.del_tag.setVisibility(View.VISIBLE);
					holder.icon_icon.setVisibility(View.VISIBLE);
				} else {
					holder.del_tag.setVisibility(View.GONE);
					holder.icon_icon.setVisibility(View.GONE);
				}

				holder.content.setText(info.title);

				final ViewHolder viewHolder = holder;
				holder.icon.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						System.out.println("position: " + position);
						// The title is saved before leaving, so unsaved typing survives the trip
						// to SelResActivity. The row position goes as extra "id" with request code
						// SEL_RES.
						info.title = viewHolder.content.getText().toString();
						Intent intent = new Intent(context,
								SelResActivity.class);
						intent.putExtra("id", position);
						fragment.startActivityForResult(intent, ResFragment.SEL_RES);
					}
				});
				holder.content
						.setOnFocusChangeListener(new OnFocusChangeListener() {

							@Override
							public void onFocusChange(View v, boolean hasFocus) {
								if (hasFocus) {//得到焦点
									Log.e("setOnFocusChangeList", "hasFocus == true");
								} else {
									Log.e("res", "失去焦点............");
									info.title = viewHolder.content.getText()
											.toString().trim();
								}
							}
						});
			}
			holder.del_tag.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Removal is by object, not index, so a stale position cannot remove the wrong
					// entry. This adapter never calls notifyDataSetChanged itself; it only sends
					// REFESH_LIST to the handler.
					list.remove(info);
					handler.sendEmptyMessage(ResFragment.REFESH_LIST);
				}
			});
		}
		return convertView;
	}

	public class ViewHolder {
		public EditText name;
		public EditText content;
		public ImageButton icon;
		public ImageView icon_icon;
		public ImageButton del_tag;
		public TopicAttachmentBean attachbean;

		/**
		 * 视频字段都不为空（包含EditText等于空字符串）则删除按钮可见
		 */
		public boolean judgeIsVidoShowDeleBtn() {
			// The button is visible only when both name and content are non-blank after trimming;
			// for example, name "demo" with content of only spaces hides it and returns false. In
			// rows without the 107 layout name is null, so the button is hidden.
			boolean result = false;
			if (name != null && content != null) {
				if (!TextUtils.isEmpty(name.getText().toString().trim())
						&& !TextUtils.isEmpty(content.getText().toString()
								.trim())) {
					del_tag.setVisibility(View.VISIBLE);
					result = true;
				} else {
					del_tag.setVisibility(View.GONE);
				}
			} else {
				del_tag.setVisibility(View.GONE);
			}
			return result;
		}
		
		/**
		 * 地址字段为http或https开头为true,否则清空字段和附件的地址
		 */
		public boolean judgeIsUrlOk() {
			boolean result = false;
			String url = content.getText().toString().trim();
			if (content != null && !TextUtils.isEmpty(url)) {
				if (!url.startsWith("http://") && !url.startsWith("https://")) {
					Toast.makeText(context, context.getString(R.string.stb_sjgs_http_unok_text), Toast.LENGTH_SHORT).show();;
					content.setText("");
					// Clears both bean URL fields so the rejected link is not kept in the bean.
					attachbean.httpurl = attachbean.httpprevurl = "";
				}else {
					result = true;
				}
			}
			return result;
		}

		/**
		 * 判断文章贴中是否已有该附件实体，无则添加
		 */
		public boolean judgeIsSaveInArticle() {
			// Matches by id. Returns true when the article already holds the bean, and false when
			// the bean was just added, when the URL is invalid, or when article or attachbean is
			// null. Any exception is printed, and the method returns the result reached so far.
			boolean result = false;
			try {
				if (judgeIsUrlOk() && article != null && attachbean != null) {
					for (TopicAttachmentBean bean : article.adjunctList) {
						if (bean.id == attachbean.id) {// 文章中有此附件实体
							result = true;
							break;
						}
					}
					if (!result) {
						article.add(attachbean);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
	}

	/**
	 * Builds a new AsynImageLoader on each call; the callback decodes path through EditTextUtil
	 * scaled to 100 by 100, and the method returns whatever loadDrawable returns.
	 */
	public Bitmap loadDrawableFromLocal(ImageView imageView, final String path) {
		Log.i("loadDrawableFromLocal", "开始加载图片..." + path);
		AsynImageLoader loader = new AsynImageLoader();
		return loader.loadDrawable(imageView, path,
				new AsynImageLoader.LoadCallBack() {
					@Override
					public Bitmap load(String url) {
						return EditTextUtil.compressZoomBitmap(context,
								path, 100, 100);
					}
				});
	}
}
