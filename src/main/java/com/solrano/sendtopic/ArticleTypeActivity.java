/*
 * Builds a plain ListView in code from the names in a Music list. A tap returns that entry's name
 * and id with RESULT_OK and closes the screen.
 */
package com.solrano.sendtopic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solrano.sendtopic.bean.Constant;
import com.solrano.sendtopic.bean.Music;

import java.util.ArrayList;
import java.util.List;

/**
 * 选资源帖分类: "type" 102 为游戏分类, 其它为应用分类; 返回 "type_name", "type_id"
 */
public class ArticleTypeActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing "type" extra defaults to 101, which selects the app list.
		final List<Music> list = getIntent().getIntExtra("type", 101) == 102 ? Constant.gameList : Constant.appList;
		List<String> names = new ArrayList<String>();
		// names follows list order, so a tapped position indexes the same entry in list.
		for (Music m : list)
			names.add(m.name);
		ListView lv = new ListView(this);
		lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Music m = list.get(position);
				// Leaving without a tap, for example with back, gives the caller RESULT_CANCELED
				// and no data.
				setResult(RESULT_OK, new Intent().putExtra("type_name", m.name).putExtra("type_id", m.id));
				finish();
			}
		});
		setContentView(lv);
	}
}
