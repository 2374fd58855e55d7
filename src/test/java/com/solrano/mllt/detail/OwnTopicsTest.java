/*
 * Robolectric tests of the 我的帖子 screen reached from MainActivity's options menu, with user 1001's
 * session stored in preferences. The @Before method opens the screen and waits for the first rows,
 * keeping the activity, its ListView and TopicAdapter in fields for the tests. Each delete or
 * title change is checked both on the rows and against the server through mine(), which filters
 * the server's topic list by user. Editing goes through ModifyTopicActivity, and its result is
 * handed back to the list screen by hand.
 */
package com.solrano.mllt.detail;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrano.TestUtil;
import com.solrano.common.user.UserBean;
import com.solrano.common.utils.UPreference;
import com.solrano.mllt.MainActivity;
import com.solrano.mllt.ModifyTopicActivity;
import com.solrano.mllt.MyTopicActivity;
import com.solrano.mllt.R;
import com.solrano.mllt.adapter.TopicAdapter;
import com.solrano.sjgslib.bean.TopicBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** 我的帖子 from MainActivity's menu: user 1001's topics, deleted and retitled through the server. */
@RunWith(RobolectricTestRunner.class)
public class OwnTopicsTest extends DetailTestBase {

	/**
	 * The list screen built from MainActivity's started intent.
	 */
	MyTopicActivity screen;
	/**
	 * The refreshable ListView inside the pull-to-refresh view; it holds header rows before the
	 * data rows.
	 */
	ListView lv;
	/**
	 * The adapter unwrapped from the header wrapper, so its positions count data rows only.
	 */
	TopicAdapter adapter;
	/**
	 * The intent last used to start the title editor, needed to hand its result back.
	 */
	Intent editing;

	/** User 1001's topics as every forum's list on the server has them, newest first. */
	static List<TopicBean> mine() {
		List<TopicBean> l = new ArrayList<TopicBean>();
		// Keeps the server's order and drops every topic not posted by user 1001.
		for (TopicBean t : op().TopicList(0, 0, 0, 0, 0, 0, 0, 1, 50).topiclist)
			if (t.userid == 1001)
				l.add(t);
		return l;
	}

	@Before
	public void openFromMenu() throws Exception {
		// MainActivity reads the session from preferences, not from UserBean.
		UPreference.putInt(RuntimeEnvironment.getApplication(), "userid", 1001);
		UPreference.putString(RuntimeEnvironment.getApplication(), "lxt", "lxt-1001-a7");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		RoboMenu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);
		// Menu item 3 must be 我的帖子 before it is chosen.
		assertEquals("我的帖子", menu.findItem(3).getTitle().toString());
		main.onOptionsItemSelected(menu.findItem(3));
		screen = Robolectric.buildActivity(MyTopicActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		lv = ((PullToRefreshListView) screen.findViewById(R.id.phone_ace_list_new_post_id)).getRefreshableView();
		adapter = (TopicAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		TestUtil.waitFor(() -> adapter.getCount() > 0);
		// Running the main looper lays out the rows so that row() finds them as children.
		shadowOf(Looper.getMainLooper()).idle();
	}

	View row(int pos) {
		// ListView children are only the visible rows, headers included; for example position 0
		// with one header and first visible position 0 is child 1.
		return lv.getChildAt(pos + lv.getHeaderViewsCount() - lv.getFirstVisiblePosition());
	}

	String title(int pos) {
		return ((TextView) row(pos).findViewById(R.id.ace_post_title_text_id)).getText().toString();
	}

	@Test
	public void listsExactlyTheUsersTopicsWithEditAndDelete() {
		List<TopicBean> mine = mine();
		// The seed data holds 10 topics by user 1001, and the screen must list all of them, title
		// for title.
		assertEquals(10, mine.size());
		assertEquals(mine.size(), adapter.getCount());
		for (int i = 0; i < mine.size(); i++) {
			View v = adapter.getView(i, null, lv);
			assertEquals(mine.get(i).title, ((TextView) v.findViewById(R.id.ace_post_title_text_id)).getText().toString());
			assertTrue(v.findViewById(R.id.ace_post_editor_topic).getVisibility() == View.VISIBLE
					&& v.findViewById(R.id.ace_post_delete_topic).getVisibility() == View.VISIBLE);
		}
	}

	AlertDialog askDelete() {
		// The delete button must ask first; the dialog's message identifies the confirmation.
		row(0).findViewById(R.id.ace_post_delete_topic).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你确定删除吗?", shadowOf(d).getMessage().toString());
		return d;
	}

	@Test
	public void deleteAsksCancelKeepsOkRemoves() throws Exception {
		int n = adapter.getCount();
		final int id = adapter.getItem(0).topicid;
		// Cancel must leave the list and the server unchanged.
		askDelete().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(n, adapter.getCount());
		askDelete().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitToast("删除成功");
		// Idling lets the list redraw after the removal before rows are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(n - 1, adapter.getCount());
		// The removed topic's successor moves to row 0, matching the server's new first topic.
		assertEquals(mine().get(0).title, title(0));
		for (TopicBean t : mine())
			assertNotEquals(id, t.topicid);
	}

	@Test
	public void refusedDeleteShowsMessageAndKeepsRow() throws Exception {
		// A token the server refuses makes the delete fail with 请先登录.
		UserBean.lxt = "expired";
		int n = adapter.getCount();
		askDelete().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitToast("请先登录");
		assertEquals(n, adapter.getCount());
		// Both the row count and the server's list stay at n.
		assertEquals(n, mine().size());
	}

	/** 编辑 on a row: the started title screen, with the given title saved. */
	ModifyTopicActivity edit(int pos, String newTitle) {
		row(pos).findViewById(R.id.ace_post_editor_topic).performClick();
		// The editor must be started for a result with request code 101.
		ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(101, started.requestCode);
		editing = started.intent;
		ModifyTopicActivity m = Robolectric.buildActivity(ModifyTopicActivity.class, editing).setup().get();
		EditText title = (EditText) m.findViewById(R.id.modify_title_edit);
		// The editor opens filled with the row's current title.
		assertEquals(title(pos), title.getText().toString());
		title.setText(newTitle);
		m.findViewById(R.id.modify_save_btn).performClick();
		return m;
	}

	@Test
	public void editSavesNewTitleOnServerAndRow() throws Exception {
		final ModifyTopicActivity m = edit(1, "新标题");
		// Saving is asynchronous; the editor finishes only after the server accepts.
		TestUtil.waitFor(() -> m.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(m).getResultCode());
		// The two activities were built separately, so the editor's result is delivered to the
		// list screen here.
		shadowOf(screen).receiveResult(editing, Activity.RESULT_OK, shadowOf(m).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		// Row 1 and the server's second topic both carry the new title.
		assertEquals("新标题", title(1));
		assertEquals("新标题", mine().get(1).title);
	}

	@Test
	public void emptyTitleIsRefused() throws Exception {
		String old = title(0);
		ModifyTopicActivity m = edit(0, "");
		waitToast("标题不能为空");
		// An empty title keeps the editor open and leaves the server's title as it was.
		assertFalse(m.isFinishing());
		assertEquals(old, mine().get(0).title);
	}
}
