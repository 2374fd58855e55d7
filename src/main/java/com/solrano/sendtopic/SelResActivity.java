/*
 * Lists the files that FileUtil.scan finds under external storage, in a ListView built in code.
 * The scan runs on a background thread; paths and the adapter are filled together on the UI
 * thread, and a tap passes the full path to pick.
 */
package com.solrano.sendtopic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solrano.sendtopic.bean.CAPP;
import com.solrano.sendtopic.bean.CFileM;
import com.solrano.sendtopic.file.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选一个存储卡上的文件. 返回 "id"(原样), "name", "url"(路径), "size";
 * "sel_goal" 为 11 时改为登记到 CAPP 上传列表并返回 "num"
 */
public class SelResActivity extends Activity {
	/**
	 * Full paths, index-aligned with the relative names shown in the list.
	 */
	final List<String> paths = new ArrayList<String>();
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView = new ListView(this);
		setContentView(listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				pick(paths.get(position));
			}
		});
		new Thread() {
			@Override
			public void run() {
				final String root = Environment.getExternalStorageDirectory().getPath();
				final List<String> found = new ArrayList<String>();
				FileUtil.scan(new File(root), false, found);
				final List<String> names = new ArrayList<String>();
				for (String p : found)
					names.add(p.substring(root.length() + 1));
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// paths and the adapter are set in the same UI-thread step, so any tapped
						// position has a matching path.
						paths.addAll(found);
						listView.setAdapter(new ArrayAdapter<String>(SelResActivity.this,
								android.R.layout.simple_list_item_1, names));
					}
				});
			}
		}.start();
	}

	void pick(String path) {
		File f = new File(path);
		Intent data = new Intent();
		if (getIntent().getIntExtra("sel_goal", 0) == 11) {
			CFileM m = new CFileM();
			m.filepathandName = path;
			m.size = f.length();
			CAPP.addUploadList(m);
			data.putExtra("num", 1);
		} else {
			// The incoming "id" is echoed back, or -1 when it is absent.
			data.putExtra("id", getIntent().getIntExtra("id", -1)).putExtra("name", f.getName())
					.putExtra("url", path).putExtra("size", f.length());
		}
		setResult(RESULT_OK, data);
		finish();
	}
}
