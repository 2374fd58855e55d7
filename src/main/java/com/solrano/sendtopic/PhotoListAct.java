/*
 * Image picker grid that starts with the paths already in CAPP.uploadfileList checked. A
 * background thread scans external storage through FileUtil.scan, then on the UI thread appends
 * the results and refreshes the grid. A tap toggles a path in the checked set; OK syncs every
 * listed path with the upload list and returns the count.
 */
package com.solrano.sendtopic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.solrano.sendtopic.adapter.MusicAdpter;
import com.solrano.sendtopic.bean.CAPP;
import com.solrano.sendtopic.bean.CFileM;
import com.solrano.sendtopic.file.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 选图: 列出存储卡上的图片, 勾选后点确定, 选中的登记到 CAPP 上传列表(取消勾选的移出), 返回 "num"
 */
public class PhotoListAct extends Activity {
	final List<String> paths = new ArrayList<String>();
	/**
	 * Holds paths, not positions, so marks survive the list being filled by the scan.
	 */
	final Set<String> checked = new HashSet<String>();
	BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_photo_list);
		// Only paths shown in the grid are written back on OK, so a preselected file the scan does
		// not find is left in CAPP as it was.
		checked.addAll(CAPP.uploadfileList);
		adapter = new BaseAdapter() {
			public int getCount() {
				return paths.size();
			}

			public Object getItem(int position) {
				return paths.get(position);
			}

			public long getItemId(int position) {
				return position;
			}

			// The checkbox is reset from checked on every bind, so a reused row never keeps
			// another path's mark.
			public View getView(int position, View v, ViewGroup parent) {
				if (v == null)
					v = getLayoutInflater().inflate(R.layout.send_photo_item, parent, false);
				String path = paths.get(position);
				MusicAdpter.setIcon3(PhotoListAct.this, null, null, (ImageView) v.findViewById(R.id.send_photo_img),
						null, path, "", position);
				((CheckBox) v.findViewById(R.id.send_photo_check)).setChecked(checked.contains(path));
				return v;
			}
		};
		GridView grid = (GridView) findViewById(R.id.send_photo_grid);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String p = paths.get(position);
				// remove returns false for an unchecked path, so this one step toggles either way.
				if (!checked.remove(p))
					checked.add(p);
				adapter.notifyDataSetChanged();
			}
		});
		findViewById(R.id.send_photo_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// num counts only checked paths shown in the grid: 3 checked out of 10 shown gives
				// 3.
				int num = 0;
				for (String p : paths) {
					if (checked.contains(p)) {
						CFileM f = new CFileM();
						f.filepathandName = p;
						f.size = new File(p).length();
						CAPP.addUploadList(f);
						num++;
					} else {
						CAPP.removeUploadList(p);
					}
				}
				setResult(RESULT_OK, new Intent().putExtra("num", num));
				finish();
			}
		});
		new Thread() {
			@Override
			public void run() {
				final List<String> found = new ArrayList<String>();
				// The scan runs off the UI thread; paths is changed only inside runOnUiThread.
				FileUtil.scan(Environment.getExternalStorageDirectory(), true, found);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						paths.addAll(found);
						adapter.notifyDataSetChanged();
					}
				});
			}
		}.start();
	}
}
