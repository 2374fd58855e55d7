package com.solrano.mllt;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.solrano.common.utils.UPreference;
import com.solrano.mllt.bean.UaForumInfo;
import com.solrano.mllt.fragment.BaseFragment;
import com.solrano.mllt.fragment.CommonUIFragment;
import com.solrano.mllt.fragment.LaunchUIFragment;
import com.solrano.mllt.fragment.SJFragmentListiner;
import com.solrano.sendtopic.SendingActivity;
import com.solrano.sendtopic.WriteTopicActivity;
import com.solrano.sendtopic.bean.Article;

/**
 * 主页: 左右滑动的两页, 论坛首页和问答列表
 */
public class MainActivity extends BaseFragmentActivity implements SJFragmentListiner {

	public static int forumid;// 当前论坛
	public static int pid;// 当前机型
	private BaseFragment[] fragments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 不恢复旧的fragment: pager显示的是fragments里的这两个
		super.onCreate(null);
		setContentView(R.layout.start_main);
		forumid = UPreference.getInt(this, "forumid", 0);
		pid = UPreference.getInt(this, "pid", 0);
		DefaultAct.host = this;

		Bundle args = new Bundle();
		args.putInt("forumid", forumid);
		args.putInt("bibleanswer", 1);
		CommonUIFragment ask = new CommonUIFragment();
		ask.setArguments(args);
		fragments = new BaseFragment[] { new LaunchUIFragment(), ask };

		ViewPager pager = (ViewPager) findViewById(R.id.start_pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return fragments[position];
			}

			@Override
			public int getCount() {
				return fragments.length;
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				fragments[position].showView();
			}
		});
	}

	@Override
	protected void onDestroy() {
		if (DefaultAct.host == this)
			DefaultAct.host = null;
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 1, 0, R.string.start_menu_write);
		menu.add(0, 101, 0, R.string.start_menu_write_res);
		menu.add(0, 2, 0, R.string.start_menu_sending);
		menu.add(0, 3, 0, R.string.start_menu_my_topics);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 2) {
			startActivity(new Intent(this, SendingActivity.class));
		} else if (item.getItemId() == 3) {
			startActivity(new Intent(this, MyTopicActivity.class));
		} else {
			// 1 综合帖, 101 资源帖(软件)
			Intent intent = new Intent(this, WriteTopicActivity.class);
			intent.putExtra("cid", item.getItemId());
			intent.putExtra("forumid", forumid);
			startActivity(intent);
		}
		return true;
	}

	// done/doSend/doSave: 由发帖页的fragment调用, 主页上没有调用它们的fragment
	public void done(Object what) {
	}

	public void doSend(Article article) {
	}

	public void doSave(Article article) {
	}

	public void setPhoneParams(UaForumInfo foruminfo) {
		forumid = foruminfo.forumid;
		pid = foruminfo.pid;
	}
}
