package com.solrano.lexungallery.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.TextView;

import com.solrano.lexungallery.R;
import com.solrano.lexungallery.adapter.DetailGalleryAdapter;
import com.solrano.lexungallery.constants.GalleryConstants;
import com.solrano.lexungallery.entity.infoBean;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 图片浏览: Bundle中RESULT_LIST为图片列表(infoBean), POSITION为先显示的图片
 */
public class PhotoDetilActivity extends Activity {
	/** 位置->已加载图片的url(只在主线程改动) */
	public static Map<Integer, String> BitmapMap = new HashMap<Integer, String>();
	/** 已读入内存的图片url, 最近用的在前; 预加载线程也会改动, 所以加锁 */
	public static LinkedList<String> picMemoList = new LinkedList<String>() {
		public synchronized boolean contains(Object o) {
			return super.contains(o);
		}

		public synchronized void addFirst(String s) {
			super.addFirst(s);
		}

		public synchronized boolean remove(Object o) {
			return super.remove(o);
		}

		public synchronized void clear() {
			super.clear();
		}
	};
	/** 屏幕宽度, 图片按宽*宽的方框显示; 须在创建DetailGalleryAdapter前设置 */
	public static int screenWidth;
	public TextView imgDesText;
	private DetailGalleryAdapter adapter;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_photo_detail);
		File dir = getExternalCacheDir();
		GalleryConstants.Path.GALLERY_IMG_CACHE_PATH = (dir != null ? dir : getCacheDir()).getAbsolutePath() + "/gallery";
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		// 这两个表属于当前打开的图库
		picMemoList.clear();
		BitmapMap.clear();
		Bundle bd = getIntent().getExtras();
		final List<infoBean> list = (List<infoBean>) bd.getSerializable("RESULT_LIST");
		imgDesText = (TextView) findViewById(R.id.gallery_img_des);
		Gallery gallery = (Gallery) findViewById(R.id.gallery_photo);
		adapter = new DetailGalleryAdapter(this, this);
		adapter.refreshAdapter(list);
		gallery.setAdapter(adapter);
		gallery.setSelection(bd.getInt("POSITION"));
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// 选中的图片换了, 说明也换成它的
				imgDesText.setText(list.get(position).description);
				adapter.preloadImg(position, 2);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	@Override
	protected void onDestroy() {
		adapter.clearPool();
		super.onDestroy();
	}
}
