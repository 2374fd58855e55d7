/*
 * Screen for editing a draft's title, content, category and attachment rows. initData fills the
 * views from the inherited article, moves its attachments into the local list and guarantees at
 * least two rows. ResAdapter shares that list, the handler and a five-thread pool. The type
 * picker's result sets classid, and a SEL_RES result fills the row at the returned index.
 * saveCheck writes the edits back and re-adds only the filled rows, and save then passes the
 * article to fragmentListiner.doSave.
 */
package com.solrano.sendtopic.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.solrano.sendtopic.ArticleTypeActivity;
import com.solrano.sendtopic.R;
import com.solrano.sendtopic.adapter.ResAdapter;
import com.solrano.sendtopic.bean.Constant;
import com.solrano.sendtopic.bean.Music;
import com.solrano.sendtopic.fragment.dialog.CustomDialogFragmentVedio;
import com.solrano.sendtopic.util.EditTextUtil;
import com.solrano.sendtopic.util.Util;
import com.solrano.sendtopic.view.ResListView;
import com.solrano.sendtopic.view.ToastUtil;
import com.solrano.sjgslib.bean.TopicAttachmentBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 资料（附件）列表 界面
 */

public class ResFragment extends BaseFragment{
	
	
	public static final String TAG = "ResFragment";
	/**
	 * Created lazily in initData and shut down in onDestroy; it is null until initData runs.
	 */
	public ExecutorService pool;
	
	ScrollView id_scrollview;
	LinearLayout btn_addRes;
	ResListView  resListView;
	ResAdapter   resAdapter;
	EditText   et_title;
	EditText et_content;
	View howUpVido;
	/**
	 * Request code for the category picker; its result is handled in onActivityResult.
	 */
	public final int SEL_ARTICLE_TYPE = 5;	//选择帖子类型
	public static final int SEL_RES = 6;//选择图片
	public static final int REFESH_LIST = 7;//刷新列表
	
	private Button btn_articleType;
	
	/**
	 * Working attachment rows, and the same list the adapter shows. While editing, the article's
	 * own attachment list stays empty, and saveCheck rebuilds it from the rows here.
	 */
	List<TopicAttachmentBean> list = new ArrayList<TopicAttachmentBean>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	@Override
	public void onDestroy() {
		if (pool != null) {
			pool.shutdown();
		}
		super.onDestroy();
		
	}
	@Override
	public void onPause() {
		super.onPause();
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		view = inflater.inflate(R.layout.ace_post_accessory_h3_g13_2, container, false);
		
		return view;
	}
	
	@Override
	public void initView() {
		
		btn_articleType = (Button)view.findViewById(R.id.ace_post_btn_chose_type_id);
		btn_articleType.setOnClickListener(this);
		
		et_title = (EditText)view.findViewById(R.id.post_edit_title_content_id);
		et_content = (EditText)view.findViewById(R.id.ace_post_edit_content_id);
		btn_addRes = (LinearLayout)view.findViewById(R.id.ace_post_btn_continue_add_id);
		btn_addRes.setOnClickListener(this);
		resListView = (ResListView)view.findViewById(R.id.ace_post_list_add_att_id);
		id_scrollview = (ScrollView)view.findViewById(R.id.id_scrollview);
		
		howUpVido = view.findViewById(R.id.sjgs_how_upload_vedio_text_id);
		howUpVido.setVisibility(View.GONE);
		
	}
	@Override
	public void initData() {
		
		// Existing data is only pulled in when opened with SEL_RES: cid 101 looks classid up in
		// appList and 102 in gameList, while other cids leave the button text unchanged.
		if (opt_intent == SEL_RES) {
			Music mm = null;
			if (article.topicBean.cid==101) {
				mm = Constant.getById(article.topicBean.classid, Constant.appList);
				
			}else if (article.topicBean.cid==102) {
				mm = Constant.getById(article.topicBean.classid, Constant.gameList);
			}
			if (mm != null) {
				btn_articleType.setText(mm.name);
			}
			
			// The attachments are moved rather than copied: clearAdjunct empties the article so
			// that saveCheck can refill it from the list without duplicates.
			if (article.adjunctList!=null && article.adjunctList.size()>0) {
				//保存所有附件
				list.addAll(article.adjunctList);
				article.clearAdjunct();
			}
			
		}
		//标题
		et_title.setText(article.topicBean.title);
		//内容
		SpannableString ss = EditTextUtil.parseFaceImage(activity,article.topicBean.content);
		et_content.setText(ss);
		
		// Categories 106 and 107 hide the type picker, and the category check in saveCheck only
		// applies to 101 and 102.
		if (article.topicBean.cid==106 || article.topicBean.cid==107) {
			btn_articleType.setVisibility(View.GONE);
		}
		if (pool == null) {
			// Created once and reused on later initData calls. The five threads are shared with
			// the adapter and end with the fragment.
			pool = Executors.newFixedThreadPool(5);
		}
		
		// An empty list gets two blank rows. Their ids come from the clock cast to int, with +1 so
		// the two rows created in the same millisecond still differ.
		if (list.size()<=0) {
			TopicAttachmentBean atb1 = new TopicAttachmentBean();
			atb1.id = (int)System.currentTimeMillis();
			list.add(atb1);
			TopicAttachmentBean atb11 = new TopicAttachmentBean();
			atb11.id = (int)System.currentTimeMillis()+1;
			list.add(atb11);
		}
		resAdapter = new ResAdapter(activity,list,handler,pool,this,article.topicBean.cid);
		resAdapter.setArticle(article);

		resListView.setAdapter(resAdapter);
		
	}
	
	@Override
	public void initEvent() {
		// Only category 107 shows the video-upload help link; for other cids it stays GONE from
		// initView.
		if (article.topicBean.cid==107) {
			howUpVido.setVisibility(View.VISIBLE);
			howUpVido.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//弹出上传说明
					try {
						FragmentManager fragmentManager = activity.getSupportFragmentManager();
					    CustomDialogFragmentVedio dialogFragment = new CustomDialogFragmentVedio().setOpt(null, null);
					    FragmentTransaction transaction = fragmentManager.beginTransaction();
					    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
					    dialogFragment.show(transaction, "dialog");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}

	}
	
	@Override
	public boolean saveCheck(boolean isCheck) {
		et_title.requestFocus();
		
		// The trimmed text is stored before validation, so the article keeps the edits even when
		// the check below returns false.
		article.topicBean.title = et_title.getText().toString().trim();
		article.topicBean.content = et_content.getText().toString().trim();

		//检查是否选择了 游戏|应用
		if ( isCheck ) {
			// save passes false, so a plain save skips this check. With true, a cid 101 or 102
			// article whose classid is 0 is rejected with a toast.
			if (( article.topicBean.cid == 102 || article.topicBean.cid == 101) &&
					article.topicBean.classid <= 0) {
					ToastUtil.showToast(activity, R.string.tips_no_article_type);
					return false;
			}
		}
		
		//删除所有附件，再添加
		article.clearAdjunct();
		// For cid 107, a row is kept when it has both a title and an httpurl; every other row is
		// kept only if it has a localurl. Example: a 107 row with a title, no httpurl and a
		// localurl falls to the else branch and is kept, while a blank row is dropped.
		for (TopicAttachmentBean bean:list) {
			System.out.println("save: "+bean.title);
			if (article.topicBean!=null && article.topicBean.cid==107
					&& !TextUtils.isEmpty(bean.title) && !TextUtils.isEmpty(bean.httpurl) ) {
				article.add(bean);
			}else {
				if (!TextUtils.isEmpty(bean.localurl)) {
					article.add(bean);
				}
			}
		}
		return true;
	} 
	
	@Override
	public void onClick(View v) {
		System.out.println("click....................");
		int viewId = v.getId();
		if (viewId == R.id.ace_post_btn_chose_type_id) {
			//游戏|应用 类型选择
			System.out.println("click........选择类型...........");
			
			Intent i = new Intent(activity, ArticleTypeActivity.class);
			i.putExtra("type", article.topicBean.cid);
			startActivityForResult(i, SEL_ARTICLE_TYPE);
		} else if (viewId == R.id.ace_post_btn_continue_add_id) {
			et_title.requestFocus();
			
			//添加附件
			System.out.println("click........添加附件..........."+list.size());
			TopicAttachmentBean b = new TopicAttachmentBean();
			// The new blank row takes a clock-based id; re-setting the same adapter makes
			// ResListView redraw with the extra row.
			b.id = (int)System.currentTimeMillis();
			list.add(b);
			resListView.setAdapter(resAdapter);
			System.out.println("list size:"+list.size());
			scroolBootom();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == SEL_ARTICLE_TYPE) {
				//返回类型名称和类型id
				System.out.println("帖子类型选择返回..........");
				String name = data.getStringExtra("type_name");
				// If the extra is missing, classid defaults to 1.
				int id = data.getIntExtra("type_id", 1);
				btn_articleType.setText(name);
				
				article.topicBean.classid = id;
				
				
				System.out.println("帖子类型选择返回.........."+name+"--"+id);
				
			}else if (requestCode == SEL_RES) {
				System.out.println("res选择返回..........");
				// The id is an index into list, not an attachment id. The -1 default and
				// out-of-range values fail the bounds check and are ignored; for example, id 2
				// with two rows is ignored.
				int id = data.getIntExtra("id",-1);
				data.getStringExtra("name");
				String url = data.getStringExtra("url");
				long size = data.getLongExtra("size", 0L);
				System.out.println("res选择返回..........id:"+id+"----"+url);
				if(id>=0 && id< list.size()){
					TopicAttachmentBean bean = list.get(id);
					System.out.println("保存路径..............");
					bean.localurl = url;
					bean.filesize = size;
					// The file type is derived from the chosen URL, and addtime is set to the
					// moment of selection.
					bean.exfiletype = Util.getFiletypeByUrl(bean.localurl);
					bean.addtime = new Date().getTime();
					//我知道这样做不好
					resListView.setAdapter(resAdapter);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public boolean save() {
		// Validation is skipped here; a false result would stop doSave, but with false no check
		// can fail.
		if (saveCheck(false)) {
			//保存			
			fragmentListiner.doSave(article);
			return true;
		}
		//保存失败
		return false;
	}
	
	public class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Keeps at least one row after the adapter asks for a refresh, then re-sets the
			// adapter so the list is redrawn.
			if (msg.what == REFESH_LIST) {
				if (list.size()<=0) {
					TopicAttachmentBean atb1 = new TopicAttachmentBean();
					list.add(atb1);
				}
				resListView.setAdapter(resAdapter);
				
			}
			
		}

	}
	/**
	 * Built at field initialisation, so it is bound to the Looper of the thread that constructs
	 * the fragment.
	 */
	private Handler handler = new MyHandler();
	
	/**
	 * 滚动到底部
	 */
	public void scroolBootom(){
		// The scroll is posted instead of run at once, so it happens after the current click
		// handling, once the re-set adapter has had a chance to lay out the new row.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (id_scrollview!=null) {
					id_scrollview.fullScroll(ScrollView.FOCUS_DOWN);
				}
			}
		});
	}

}
