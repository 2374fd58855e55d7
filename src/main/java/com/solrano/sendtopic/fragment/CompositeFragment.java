/*
 * Runs the shared post-editing screen: a title and content editor plus a panel area below them
 * that shows one of a picture grid, an attachment grid or one of two face grids. Button clicks in
 * onClick choose the panel or launch the camera, the photo list or the resource picker. Their
 * results come back through onActivityResult, which fills picList and resList. Both lists always
 * end with an empty placeholder bean, which the adapters and setCountText depend on. The CAPP
 * upload list is shared state: picture and attachment results are rebuilt from it, and saveCheck
 * copies both lists into article before save hands it on.
 */
package com.solrano.sendtopic.fragment;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.solrano.sendtopic.PhotoListAct;
import com.solrano.sendtopic.R;
import com.solrano.sendtopic.SelResActivity;
import com.solrano.sendtopic.adapter.AdjunctAdpter;
import com.solrano.sendtopic.adapter.PicShowAdapter;
import com.solrano.sendtopic.bean.CAPP;
import com.solrano.sendtopic.bean.CFileM;
import com.solrano.sendtopic.fragment.dialog.SelectPicDialogFragment;
import com.solrano.sendtopic.util.EditTextUtil;
import com.solrano.sendtopic.util.Expressions;
import com.solrano.sendtopic.util.SystemUtil;
import com.solrano.sendtopic.util.Util;
import com.solrano.sendtopic.view.CustomRelativeLayout;
import com.solrano.sendtopic.view.ToastUtil;
import com.solrano.sjgslib.bean.TopicAttachmentBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 抽取共用布局 处理点击事件
 */
public class CompositeFragment extends BaseFragment implements OnClickListener {

	// 表情数据
	GridView gridView_face, gridview_face_new1;
	// 附件
	GridView gridView_res;
	/**
	 * Outer container for every panel; showRES and showBiaoqing make it visible, and hideRES hides
	 * it. Its visibility also tells onActivityResult whether a cancelled pick should reset the
	 * button icons.
	 */
	FrameLayout ly_res_show;
	// 编辑框
	EditText et_title, et_content;
	// 按钮
	ImageButton btn_photo, btn_carmer, btn_add_res, btn_face, bt_blod;
	// 键盘按钮
	ImageButton btn_input;

	// 附件数量
	TextView tv_res_number;
	// 图片
	GridView gridView_pic;
	/**
	 * Badge showing the picture count; setCountText hides it when only the placeholder remains.
	 */
	TextView tv_pic_number;

	// 键盘的显示隐藏
	public static final int INPUT_HINDE = 1;
	/**
	 * Message codes the keyboard listener in initData posts to handler, chosen by how the input
	 * layout's height changed.
	 */
	public static final int INPUT_SHOW = 2;
	/**
	 * Posted when the height is unchanged; handleMessage has no branch for it, so it is dropped.
	 */
	public static final int INPUT_IGNORE = 3;

	/* 请求识别码 */
	public static final int REQUEST_CODE_IMAGE = 1;
	/**
	 * Result code for the camera; both the camera button and click_carmer use it, and
	 * onActivityResult reads fileName_photo when it comes back.
	 */
	public static final int REQUEST_CODE_CARMER = 2;
	/** 本地资源 */
	public static final int REQUEST_CODE_ADD_RES = 3;
	// 修改类型
	public static final int REQUEST_CODE_SWITCH_TYPE = 7;
	// 删除图片
	public static final int REQUEST_CODE_DEL_PIC = 8;
	/**
	 * Used by the attachment button and by the dialog's gallery option, so both results rebuild
	 * resList rather than picList.
	 */
	public static final int REQUEST_CODE_ADD_RES_multi = 9;

	/** 附件项删除 */
	public static final int ADJUNCT_DELETE = 10;

	// 选择图片对话框
	SelectPicDialogFragment picDialogFragment;

	// 选择的图片列表
	List<TopicAttachmentBean> picList = new ArrayList<TopicAttachmentBean>();
	// 已选择的附件列表 包括图片，主题，附件
	List<TopicAttachmentBean> resList = new ArrayList<TopicAttachmentBean>();

	/**
	 * Created in initData over picList and handler; it must be notified after every change to
	 * picList.
	 */
	PicShowAdapter picShowAdapter;
	/**
	 * Created in initData over resList; every change to resList is followed by
	 * notifyDataSetChanged on it.
	 */
	AdjunctAdpter adjunctAdpter;
	/**
	 * Folder under external storage where camera shots are written; click_carmer and the camera
	 * branch of onClick add a random file name to it.
	 */
	public String savepath = Environment.getExternalStorageDirectory()
			.getPath()
			+ "/" + "solrano/mllt/.cache";
	/**
	 * Path of the camera shot in progress: set just before the camera is launched and cleared in
	 * the finally block of the camera result, so the next result cannot reuse a stale path.
	 */
	String fileName_photo = null;
	// 添加图片
	public final int ADJUNCT_TYPE_PIC = 3;/* 图片 */

	// 加粗标签
	public final String blod_string = "(b)(/b)";

	/**
	 * Passed to both adapters and to the keyboard listener, so their messages all arrive on the
	 * main thread in MyHandler.
	 */
	private Handler handler = new MyHandler();

	/**
	 * Dispatches keyboard changes and attachment deletions by msg.what; keyboard codes flip the
	 * input and panel state, and ADJUNCT_DELETE takes a local path in msg.obj.
	 */
	public class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == INPUT_HINDE) {
				// Height grew, so the keyboard went away.
				showInput();
				System.out.println("INPUT_HINDE ");
			} else if (msg.what == INPUT_SHOW) {
				// Height shrank, meaning the keyboard opened: the panel area and the
				// selected-button state are cleared so only one input surface shows at a time.
				hideInput();
				System.out.println("INPUT_SHOW ");
				// 显示键盘的时候,退出表情显示
				hideRES();
				reset_BtnBg();
			} else if (msg.what == ADJUNCT_DELETE) {
				try {
					// msg.obj must be a String path; any other type throws a ClassCastException,
					// which the catch below swallows.
					String fpath = (String) msg.obj;
					Log.v(TAG, "delete:  " + fpath);
					// The path is removed both from the article's map and from the shared upload
					// list, so a later rebuild from CAPP.uploadfileList will not bring the file
					// back.
					article.adjunctMap.remove(fpath);
					CAPP.removeUploadList(fpath);
					// Both counts are refreshed because the deleted path may have belonged to
					// either list.
					setCountText(tv_res_number, resList);
					setCountText(tv_pic_number, picList);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void hideInput() {
	}

	// 显示键盘
	public void showInput() {
	}

	public CompositeFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		System.out.println("CompositeFragment    onDestroy------ ");
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		/**
		 * 按键事件： 1，flag=null 没有点击按钮：功能未选中，隐藏键盘 2，flag=flag&直接选中.无特殊处理 2，flag=null&键盘隐藏
		 * --图片按钮：弹出图片列表
		 * --附件：弹出附件列表页，选中后，隐藏（没有的则没有这个功能） --表情：显示表情
		 * 
		 * 3, 当前功能展示过程中，点击选中，切换 再次点击,切换为flag=null，隐藏键盘
		 */
		view = inflater.inflate(R.layout.ace_post_composite_d, container, false);
		// The inflated root is kept in view; initView and the layout helpers look up every child
		// through it.
		return view;
	}

	@Override
	public void initView() {

		// Finds all widgets and wires button clicks to this fragment; initData and initEvent rely
		// on these fields being set first.
		et_title = (EditText) view
				.findViewById(R.id.post_edit_title_content_id);

		// 内容输入框
		et_content = (EditText) view.findViewById(R.id.ace_post_edit_content_id);

		// 按钮
		btn_carmer = (ImageButton) view
				.findViewById(R.id.ace_post_imgbt_camera_id);
		btn_photo = (ImageButton) view.findViewById(R.id.ace_post_imgbt_pic_id);
		// 相机
		btn_carmer.setOnClickListener(this);
		// 本地图片
		btn_photo.setOnClickListener(this);

		btn_add_res = (ImageButton) view
				.findViewById(R.id.ace_post_imgbt_atte_id);
		// 附件
		btn_add_res.setOnClickListener(this);

		btn_face = (ImageButton) view.findViewById(R.id.ace_post_imgbt_face_id);
		// 表情
		btn_face.setOnClickListener(this);

		btn_input = (ImageButton) view
				.findViewById(R.id.ace_post_imgbt_akeyboard_id);
		// 键盘
		btn_input.setOnClickListener(this);

		// 图片
		gridView_pic = (GridView) view.findViewById(R.id.gridview_pic);

		// 附件展示
		ly_res_show = (FrameLayout) view.findViewById(R.id.ly_res_show);

		// 表情
		gridView_face = (GridView) view.findViewById(R.id.gridview_face);
		gridview_face_new1 = (GridView) view
				.findViewById(R.id.gridview_face_new1);

		// 附件选择
		gridView_res = (GridView) view.findViewById(R.id.gridview_res);

		// 选择表情类型

		sjgs_chage_biaoqing_layout = view
				.findViewById(R.id.sjgs_chage_biaoqing_layout);
		// The face-type tab bar stays hidden until showBiaoqing, and the first tab starts
		// selected, so the first face panel opened shows gridView_face.
		sjgs_chage_biaoqing_layout.setVisibility(View.GONE);
		sjgs_chage_biaoqing_jd_btn = view
				.findViewById(R.id.sjgs_chage_biaoqing_jd_btn);
		sjgs_chage_biaoqing_jd_btn.setSelected(true);

		sjgs_chage_biaoqing_rbit_btn = view
				.findViewById(R.id.sjgs_chage_biaoqing_rbit_btn);

		// 附件数量
		tv_res_number = (TextView) view
				.findViewById(R.id.ace_post_text_att_number_id);
		tv_pic_number = (TextView) view
				.findViewById(R.id.ace_post_text_pic_number_id);
		// Both count badges start hidden; setCountText shows them once a list holds more than its
		// placeholder.
		tv_res_number.setVisibility(View.GONE);
		tv_pic_number.setVisibility(View.GONE);

		// Hides the picture layout and the camera button at start-up.
		showView_RES();

		bt_blod = (ImageButton) view.findViewById(R.id.ace_post_imgbt_blod_id);
		bt_blod.setOnClickListener(this);

	}

	// 隐藏图片布局和相机按钮
	public void showView_RES() {
		// Passing a nonzero id hides that layout; 0 would fall back to id_res_layout.
		hideRESLayout(R.id.id_pic_layout);
		btn_carmer.setVisibility(View.GONE);

	}

	@Override
	public void initData() {
		// Only when opt_intent is 6 are the article's existing attachments copied into resList and
		// registered in the upload list through CAPP.addUploadList, the same call a camera result
		// makes.
		if (opt_intent == 6 && article != null && article.adjunctMap != null) {
			for (TopicAttachmentBean bean : article.adjunctList) {
				resList.add(bean);

				// 添加上传列表
				CFileM filem = new CFileM();
				filem.prevpath = "";
				filem.filepathandName = bean.localurl;
				filem.size = bean.filesize;
				CAPP.addUploadList(filem);

			}
		}
		// The content is run through parseFaceImage so stored face codes show again as images.
		et_title.setText(article.topicBean.title);
		SpannableString ss = EditTextUtil.parseFaceImage(activity,
				article.topicBean.content);
		et_content.setText(ss);

		System.out.println(article.adjunctMap.size() + "  initdata picList size: " + picList.size());
		System.out.println("initdata resList size: " + resList.size());
		// 图片适配器
		picList.add(new TopicAttachmentBean());
		picShowAdapter = new PicShowAdapter(activity, picList, handler, null,this);
		gridView_pic.setAdapter(picShowAdapter);

		addexpression();

		// 附件适配器
		resList.add(new TopicAttachmentBean());
		setCountText(tv_res_number, resList);
		adjunctAdpter = new AdjunctAdpter(activity, this, resList, handler);
		gridView_res.setAdapter(adjunctAdpter);

		// The keyboard listener is set only if this layout exists; without it no keyboard message
		// is ever posted.
		CustomRelativeLayout ly_input_layout = (CustomRelativeLayout) view
				.findViewById(R.id.ly_input_layout);

		if (ly_input_layout != null) {
			ly_input_layout
					.setOnKeyboardChangeListener(new CustomRelativeLayout.KeyboardChangeListener() {
						@Override
						public void onKeyboardChange(int w, int h, int oldw,
								int oldh) {
							int what = INPUT_SHOW;
							// Example: h 1200 after oldh 700 gives INPUT_HINDE, h 700 after oldh
							// 1200 gives INPUT_SHOW, and equal heights give INPUT_IGNORE.
							if (h > oldh) {
								what = INPUT_HINDE;
							} else if (h == oldh) {
								what = INPUT_IGNORE;
							}

							Log.e("---", "input-->h: " + h + "  oldh:" + oldh
									+ "   what:" + what);

							handler.sendEmptyMessage(what);

						}
					});
		}
	}

	/**
	 * Tab bar and its two tabs that switch between the two face sets; the selected state of the
	 * first tab decides which grid showBiaoqing opens.
	 */
	View sjgs_chage_biaoqing_layout;
	View sjgs_chage_biaoqing_jd_btn;
	View sjgs_chage_biaoqing_rbit_btn;

	/**
	 * Builds one SimpleAdapter per face set, each row a map whose "image" entry is bound to
	 * R.id.id_face in the face_expression layout. Both grids start hidden.
	 */
	public void addexpression() {

		gridView_face.setVisibility(View.GONE);
		gridview_face_new1.setVisibility(View.GONE);

		// 普通表情
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < Expressions.expressionImgs.length; i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("image", Expressions.expressionImgs[i]);
				data.add(map);
			}

			System.out.println("  Expressions.expressionImgs.length   "
					+ Expressions.expressionImgs.length);
			SimpleAdapter sim_adapter = new SimpleAdapter(activity, data,
					R.layout.face_expression, new String[] { "image" },
					new int[] { R.id.id_face });

			gridView_face.setAdapter(sim_adapter);
			// A transparent selector stops the grid from drawing a highlight behind a tapped face.
			gridView_face.setSelector(new ColorDrawable(Color.TRANSPARENT));

			List<Map<String, Object>> datanew = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < Expressions.expressionImgsNew1.length; i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("image", Expressions.expressionImgsNew1[i]);
				datanew.add(map);
			}
			System.out.println("  Expressions.expressionImgsNew1.length   "
					+ Expressions.expressionImgsNew1.length);
			SimpleAdapter sim_adapter_mitu = new SimpleAdapter(activity,
					datanew, R.layout.face_expression,
					new String[] { "image" }, new int[] { R.id.id_face });

			gridview_face_new1.setAdapter(sim_adapter_mitu);

			gridview_face_new1.setSelector(new ColorDrawable(Color.TRANSPARENT));

	}

	@Override
	public void initEvent() {

		// The tabs act as a two-way toggle: tapping the unselected tab swaps selection and
		// visibility, and tapping the selected one does nothing.
		sjgs_chage_biaoqing_jd_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if (!sjgs_chage_biaoqing_jd_btn.isSelected()) {
						sjgs_chage_biaoqing_jd_btn.setSelected(true);
						sjgs_chage_biaoqing_rbit_btn.setSelected(false);

						// 键盘表情
						gridView_face.setVisibility(View.VISIBLE);
						gridview_face_new1.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		sjgs_chage_biaoqing_rbit_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if (!sjgs_chage_biaoqing_rbit_btn.isSelected()) {
						sjgs_chage_biaoqing_rbit_btn.setSelected(true);
						sjgs_chage_biaoqing_jd_btn.setSelected(false);

						// 键盘表情
						gridView_face.setVisibility(View.GONE);
						gridview_face_new1.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		gridView_face.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {

				System.out.println("face   pos:  " + pos);

				// The second argument matches the grid clicked, 1 here and 2 for the new set, so
				// pos indexes the right image set; the span is appended at the end of the text,
				// not at the cursor.
				SpannableString ss = EditTextUtil.replaceFaceImg(activity, pos,
						1);
				et_content.append(ss);

				System.out.println(et_content.getText().toString());

			}
		});

		gridview_face_new1.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {

				System.out.println("face   pos:  " + pos);

				SpannableString ss = EditTextUtil.replaceFaceImg(activity, pos,
						2);

				et_content.append(ss);

				System.out.println(et_content.getText().toString());

			}
		});
	}

	@Override
	public void onClick(View v) {
		System.out.println("click....................");
		int id = v.getId();
		// Every button except bold closes the soft keyboard first, because the panels share the
		// same space.
		if (id != R.id.ace_post_imgbt_blod_id) {
			SystemUtil.hideInputMethod(activity);
		}
		if (id == R.id.ace_post_imgbt_blod_id) {
			try {
				// Appends the bold tag pair and puts the cursor between the tags. Example: for
				// text "ab" the result has length 9, and 9 - 4 = 5 puts the cursor after "ab(b)",
				// just before "(/b)".
				et_content.append(blod_string);
				et_content.requestFocus();
				String text = et_content.getText().toString();
				et_content.setSelection(text.length() - 4);

				SystemUtil.showInputMethod(activity);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (id == R.id.ace_post_imgbt_akeyboard_id) {
			// 选择拍照或本地图片
			showSelectDialog();
		} else if (id == R.id.ace_post_imgbt_camera_id) {
			try {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// A random name is used for each shot; any file already at that path is deleted so
				// the camera writes a new one.
				fileName_photo = savepath + "/" + Util.getRandNumStr() + ".jpg";
				File imagefile = new File(fileName_photo);
				if (imagefile.exists()) {
					System.out.println("清除之前的拍照图片...");
					imagefile.delete();
				}
				Uri uri = Uri.fromFile(imagefile);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				startActivityForResult(intent, REQUEST_CODE_CARMER);

			} catch (Exception e) {
				e.printStackTrace();
			}
			// The camera has no panel, so the button icons go straight back to their defaults.
			reset_BtnBg();
		} else {
			try {
				Object btn_tag = v.getTag();
				System.out.println("-----------" + btn_tag);
				// A null tag means the button is not selected. Selecting it clears all other tags
				// first, marks this one and swaps its icon for the keyboard icon, so only one
				// button is selected at a time.
				if (btn_tag == null) {
					reset_BtnBg();
					v.setTag(true);
					((ImageButton) v)
							.setImageResource(R.drawable.click_ico_comment_keyboard);

					if (id == R.id.ace_post_imgbt_pic_id) {
						// A size of 1 means picList holds only the placeholder, so the photo list
						// is opened; otherwise the grid of chosen pictures is shown.
						if (picList.size() == 1) {
							Intent intent = new Intent(activity,
									PhotoListAct.class);
							startActivityForResult(intent,
									REQUEST_CODE_IMAGE);
						} else {
							showRES(gridView_pic);
						}
					} else if (id == R.id.ace_post_imgbt_atte_id) {
						// As with pictures, an attachment list with only the placeholder goes
						// straight to the resource picker, with sel_goal 11, and returns through
						// REQUEST_CODE_ADD_RES_multi.
						if (resList.size() == 1) {
							Intent intent_res = new Intent(
									activity,
									SelResActivity.class);
							intent_res.putExtra("sel_goal", 11);
							startActivityForResult(intent_res,
									REQUEST_CODE_ADD_RES_multi);
						} else {
							showRES(gridView_res);
						}

					} else if (id == R.id.ace_post_imgbt_face_id) {

						showBiaoqing();
					}
				} else {
					// 再次点击已选中的按钮，收起展示层并显示键盘
					reset_BtnBg();
					hideRES();

					SystemUtil.showInputMethod(activity);

				}
			} catch (Exception e) {
			}
		}
	}

	@Override
	public boolean saveCheck(boolean needSyncSave) {
		// 加载数据
		article.topicBean.title = et_title.getText().toString().trim();
		article.topicBean.content = et_content.getText().toString().trim();
		article.clearAdjunct();
		System.out.println("resList.size:" + resList.size());
		for (TopicAttachmentBean att : resList) {
			if (TextUtils.isEmpty(att.localurl)) {
				continue;
			} else {
				article.add(att);
			}
		}
		System.out.println("article.adjunctList.size:"
				+ article.adjunctList.size());

		System.out.println("picList.size:" + picList.size());
		for (TopicAttachmentBean att : picList) {
			if (TextUtils.isEmpty(att.localurl)) {
				continue;
			} else {
				article.add(att);
			}
		}
		System.out.println("article.adjunctList.size:"
				+ article.adjunctList.size());

		return true;
	}

	@Override
	public boolean save() {
		boolean isSave = false;
		if (saveCheck(false)) {
			// saveCheck returns true whenever it finishes, so the article is handed to
			// fragmentListiner's doSave each time save gets that far.
			fragmentListiner.doSave(article);
			isSave = true;
		}
		return isSave;
	}

	/**
	 * 
	 * 当选择添加附件成功时返回
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("onActivityResult............article.....");
		if (resultCode == activity.RESULT_OK) {
			System.out.println("onActivityResult............article");
			if (requestCode == REQUEST_CODE_IMAGE) {
				int picnum = data.getIntExtra("num", 0);
				System.out.println("onActivityResult............" + picnum);

				// The picture list is rebuilt from CAPP.uploadfileList rather than merged. The
				// upload list is the source of truth, less the files the attachment list holds, and
				// the placeholder is re-added first so it stays last.
				picList.clear();
				// The new placeholder is added before the loop, and every file is inserted at
				// size()-1, so files keep the upload-list order and the placeholder stays last.
				picList.add(new TopicAttachmentBean());

				for (String fkey : CAPP.uploadfileList) {
					CFileM cfilem = CAPP.uploadfileMap.get(fkey);

					if (cfilem != null
							&& !TextUtils.isEmpty(cfilem.filepathandName)
							&& !hasFile(resList, cfilem.filepathandName)) {
						TopicAttachmentBean adjuncmt = new TopicAttachmentBean();
						adjuncmt.title = "";
						adjuncmt.localurl = cfilem.filepathandName;
						adjuncmt.filesize = cfilem.size;
						adjuncmt.exfiletype = Util
								.getFiletypeByUrl(adjuncmt.localurl);
						adjuncmt.addtime = new Date().getTime();
						// New picture beans get isshow 3; the multi-attachment branch below leaves
						// isshow unset.
						adjuncmt.isshow = 3;

						picList.add(picList.size() - 1, adjuncmt);
						article.adjunctMap.put(adjuncmt.localurl, adjuncmt);
						System.out.println(" selct  path:"
								+ adjuncmt.localurl);
					} else {
						System.out.println(" selct  path: is null");
					}
				}
				picShowAdapter.notifyDataSetChanged();

				showRES(gridView_pic);

				setCountText(tv_pic_number, picList);

			} else if (requestCode == REQUEST_CODE_CARMER) {
				System.out.println("------------------------camera---");
				try {
					if (!TextUtils.isEmpty(fileName_photo)) {

						File file = new File(fileName_photo);
						if (file.exists()) {
							TopicAttachmentBean adjuncmt = new TopicAttachmentBean();
							adjuncmt.title = "";
							adjuncmt.localurl = fileName_photo;
							adjuncmt.filesize = file.length();
							adjuncmt.exfiletype = Util
									.getFiletypeByUrl(adjuncmt.localurl);
							adjuncmt.addtime = new Date().getTime();
							adjuncmt.isshow = 3;

							Log.e(TAG, "article.topicBean.cid   "
									+ article.topicBean.cid);
							// With topicBean.cid 1 the shot goes into the attachment list and
							// panel, otherwise into the picture list; either way it is then
							// registered in the upload list.
							if (article.topicBean.cid == 1) {
								System.out.println("res =======");
								showRES(gridView_res);
								resList.add(resList.size() - 1, adjuncmt);
								adjunctAdpter.notifyDataSetChanged();

								setCountText(tv_res_number, resList);
							} else {
								System.out.println("pic =======");
								showRES(gridView_pic);
								picList.add(picList.size() - 1, adjuncmt);
								picShowAdapter.notifyDataSetChanged();

								setCountText(tv_pic_number, picList);
							}

							CFileM filem = new CFileM();
							filem.prevpath = "";
							filem.filepathandName = adjuncmt.localurl;
							filem.size = adjuncmt.filesize;
							CAPP.addUploadList(filem);
						}
					} else {
						ToastUtil.showToast(activity,
								R.string.tips_take_photo_null);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					fileName_photo = null;
				}

			} else if (requestCode == REQUEST_CODE_ADD_RES) {
				// Single-resource result: the panel is shown first, then the file is added only if
				// a non-empty name came back and its path is not already a key in
				// article.adjunctMap. A duplicate only shows a toast.
				showRES(gridView_res);
				String title = data.getStringExtra("name");
				String localurl = data.getStringExtra("url");
				long filesize = data.getLongExtra("size", 0);

				if (title != null && !"".equals(title)) {
					TopicAttachmentBean adjuncmt_tmp = article.adjunctMap
							.get(localurl);
					if (adjuncmt_tmp != null) {
						ToastUtil.showToast(activity,
								R.string.tips_res_added);
					} else {
						TopicAttachmentBean adjuncmt = new TopicAttachmentBean();
						adjuncmt.title = "";
						adjuncmt.localurl = localurl;
						adjuncmt.filesize = filesize;
						adjuncmt.exfiletype = Util
								.getFiletypeByUrl(adjuncmt.localurl);
						adjuncmt.addtime = new Date().getTime();
						// 添加到准备显示列表
						resList.add(resList.size() - 1, adjuncmt);
						// 已经选中的附件列表
						article.adjunctMap.put(localurl, adjuncmt);
						adjunctAdpter.notifyDataSetChanged();
						System.out.println("添加一附件：" + adjuncmt.localurl);
					}
					// Refreshed for both a new and a duplicate file, so the badge always matches
					// resList.
					setCountText(tv_res_number, resList);
				}
			}else if (requestCode == REQUEST_CODE_ADD_RES_multi) {//动态附件
				int picnum = data.getIntExtra("num", 0);
				System.out.println("onActivityResult............" + picnum);
				
				// Same rebuild as the picture branch: the shared upload list, less the pictures,
				// decides the contents of resList.
				resList.clear();
				resList.add(new TopicAttachmentBean());
				
				for(String key:CAPP.uploadfileList)
				{
					CFileM cfilem=CAPP.uploadfileMap.get(key);
					if(cfilem!=null
							&&!TextUtils.isEmpty(cfilem.filepathandName)
							&&!hasFile(picList, cfilem.filepathandName))
					{
						TopicAttachmentBean att=new TopicAttachmentBean();
						att.title="";
						att.localurl=cfilem.filepathandName;
						att.filesize=cfilem.size;
						att.exfiletype=Util.getFiletypeByUrl(att.localurl);
						att.addtime=new Date().getTime();
						
						resList.add(resList.size()-1, att);
						System.out.println("添加一附件：" + att.localurl);
					}
				}
				
				adjunctAdpter.notifyDataSetChanged();

				showRES(gridView_res);
				
				setCountText(tv_res_number, resList);
				
			}
		} else {
			Log.v(TAG, "======no s select=========================");
			// On cancel, icons are reset only when no panel is open; if a panel is visible, its
			// button keeps its selected icon so a second tap still closes it.
			if (ly_res_show.getVisibility() == View.GONE) {
				reset_BtnBg();
			}
		}

	}

	/** list里是否已有这个本地文件 */
	private boolean hasFile(List<TopicAttachmentBean> list, String localurl) {
		for (TopicAttachmentBean att : list) {
			if (localurl.equals(att.localurl)) {
				return true;
			}
		}
		return false;
	}

	private void setCountText(TextView textview, List<TopicAttachmentBean> list) {
		// One is subtracted for the placeholder. Example: a list of placeholder plus two files has
		// size 3 and shows "2"; a list holding only the placeholder shows "0" and is hidden.
		int count = list.size() - 1;
		if (count <= 0) {
			textview.setText("0");
			textview.setVisibility(View.GONE);
		} else {
			textview.setText(count + "");
			textview.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 屏幕方向变化时强制竖屏显示
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.e("frament", "  onConfigurationChanged  ");
		// Whichever orientation is reported, portrait is requested, so the screen stays upright.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Log.i("info", "onConfigurationChanged  landscape");
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			Log.i("info", "onConfigurationChanged  portrait");
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onConfigurationChanged(newConfig);

	}

	// 显示列表附件 隐藏其它展示层
	public void showRES(GridView show) {
		// All panels are hidden before the chosen one is shown, so exactly one grid is visible in
		// the container.
		ly_res_show.setVisibility(View.VISIBLE);
		gridView_pic.setVisibility(View.GONE);
		gridView_face.setVisibility(View.GONE);
		gridview_face_new1.setVisibility(View.GONE);
		gridView_res.setVisibility(View.GONE);
		sjgs_chage_biaoqing_layout.setVisibility(View.GONE);

		show.setVisibility(View.VISIBLE);
	}

	public void showBiaoqing() {
		ly_res_show.setVisibility(View.VISIBLE);
		sjgs_chage_biaoqing_layout.setVisibility(View.VISIBLE);
		gridView_pic.setVisibility(View.GONE);
		gridView_res.setVisibility(View.GONE);

		// Opens whichever face set matches the selected tab, together with the tab bar.
		if (sjgs_chage_biaoqing_jd_btn.isSelected()) {
			gridView_face.setVisibility(View.VISIBLE);
			gridview_face_new1.setVisibility(View.GONE);
		} else {
			gridView_face.setVisibility(View.GONE);
			gridview_face_new1.setVisibility(View.VISIBLE);
		}
	}

	public void hideRES() {
		System.out.println("隐藏  hideRES");
		// Hides the container and the tab bar but leaves each grid's own visibility alone, so
		// showRES or showBiaoqing must set them again.
		ly_res_show.setVisibility(View.GONE);
		sjgs_chage_biaoqing_layout.setVisibility(View.GONE);
	}

	public void reset_BtnBg() {
		// Clears the selected state and restores the default icons of the four panel buttons, the
		// state onClick reads through getTag.
		btn_carmer.setTag(null);
		btn_add_res.setTag(null);
		btn_photo.setTag(null);
		btn_face.setTag(null);

		btn_carmer
				.setImageResource(R.drawable.click_ico_comment_camera);
		btn_add_res.setImageResource(R.drawable.click_ico_comment_att);
		btn_photo.setImageResource(R.drawable.click_ico_comment_pic);
		btn_face.setImageResource(R.drawable.click_ico_comment_face);
	}

	public void hideRESLayout(int resId) {
		RelativeLayout res_layout;
		// A resId of 0 falls back to the default resource layout; a missing view is skipped.
		if (resId == 0)
			res_layout = (RelativeLayout) view
					.findViewById(R.id.id_res_layout);
		else
			res_layout = (RelativeLayout) view.findViewById(resId);
		if (res_layout != null) {
			res_layout.setVisibility(View.GONE);
		}
	}

	public void showRESLayout(int resId) {
		// Shows the layout with the given id, if it exists.
		RelativeLayout res_layout = (RelativeLayout) view.findViewById(resId);
		if (res_layout != null) {
			res_layout.setVisibility(View.VISIBLE);
		}
	}

	final String Sel_Dialog = "SelectPicDialogFragment";

	/**
	 * Shows the camera/gallery choice dialog. Each option first dismisses and clears
	 * picDialogFragment, then runs its action; the gallery option opens PhotoListAct with
	 * REQUEST_CODE_ADD_RES_multi, so its result rebuilds resList.
	 */
	void showSelectDialog() {
		OnClickListener carmerListen = new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (picDialogFragment != null) {
					picDialogFragment.dismiss();
					picDialogFragment = null;
				}

				click_carmer();
			}
		};
		OnClickListener selPicListen = new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (picDialogFragment != null) {
					picDialogFragment.dismiss();
					picDialogFragment = null;
				}

				Intent intent = new Intent(activity, PhotoListAct.class);
				startActivityForResult(intent, REQUEST_CODE_ADD_RES_multi);
			}
		};
		FragmentManager fm = activity.getSupportFragmentManager();

		picDialogFragment = new SelectPicDialogFragment().setOpt(carmerListen,
				selPicListen);

		FragmentTransaction ft = fm.beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		picDialogFragment.show(ft, Sel_Dialog);
	}

	/**
	 * Launches the camera, writing to a new random file under savepath, and resets the button
	 * icons, just like the camera branch of onClick. The result comes back through
	 * REQUEST_CODE_CARMER.
	 */
	public void click_carmer() {
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			fileName_photo = savepath + "/" + Util.getRandNumStr() + ".jpg";
			File imagefile = new File(fileName_photo);
			if (imagefile.exists()) {
				System.out.println("清除之前的拍照图片...");
				imagefile.delete();
			}
			Uri uri = Uri.fromFile(imagefile);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(intent, REQUEST_CODE_CARMER);

		} catch (Exception e) {
			e.printStackTrace();
		}
		reset_BtnBg();
	}
}
