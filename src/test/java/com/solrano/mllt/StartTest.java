/*
 * Exercises MainActivity against the stub server: each test launches it, waits for list rows
 * loaded in the background, then checks row texts, paging, refresh, error retry, recreation, row
 * taps, menu items or the saved-user check. The helpers read rows from the wrapped adapter so that
 * header and footer views never count, and most checks poll with TestUtil.waitFor because data
 * arrives on other threads. ForumServer is started before each test, and tests that stop it start
 * it again themselves.
 */
package com.solrano.mllt;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrano.TestUtil;
import com.solrano.common.utils.UPreference;
import com.solrano.mllt.net.SQLAdapter;
import com.solrano.sendtopic.SendingActivity;
import com.solrano.sendtopic.WriteTopicActivity;
import com.solrano.sendtopic.send.SendHelper;
import com.solrano.sjgslib.data.TopicOperate;
import com.solrano.stubs.ForumServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * The start: MainActivity with its two pages against ForumServer.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() {
		ForumServer.start();
		// A static flag, so it is reset here in case an earlier test left it set.
		BaseApplication.IsClickTopicItem = false;
	}

	static MainActivity launch() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static ListView list(MainActivity a, int id) {
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	static int rows(ListView lv) {
		// The wrapped adapter holds only topic rows; the count is 0 while no adapter has been set.
		return lv.getAdapter() == null ? 0 : ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
	}

	static void waitRows(final ListView lv, final int n) throws Exception {
		TestUtil.waitFor(() -> rows(lv) == n);
	}

	/** The row's view on screen (the list lays out its visible rows) */
	static View row(ListView lv, int pos) {
		// Converts a data position to a child index: headers come first and only visible rows are
		// children. For example, one header with first visible position 0 puts row 0 at child 1; a
		// row off screen gives null.
		return lv.getChildAt(pos + lv.getHeaderViewsCount() - lv.getFirstVisiblePosition());
	}

	/** title|author|reads|replies|time|type label of a row as the list's adapter makes it */
	static String text(ListView lv, int pos) {
		// A fresh view from the adapter, so rows off screen can be read too. A hidden label adds
		// nothing, which leaves a trailing '|'.
		View v = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getView(pos, null, lv);
		String s = "";
		for (int id : new int[] { R.id.ace_post_title_text_id, R.id.ace_post_post_nickname_text_id,
				R.id.ace_post_browse_number_id, R.id.ace_post_comment_number_id, R.id.ace_post_post_time_text_id })
			s += ((TextView) v.findViewById(id)).getText() + "|";
		TextView label = (TextView) v.findViewById(R.id.ace_post_title_tag_id);
		return s + (label.getVisibility() == View.VISIBLE ? label.getText() : "");
	}

	/** Scrolls to the last row and lets the list stop there; true if that started a read (footer shown) */
	static boolean scrollToEnd(MainActivity a, ListView lv) {
		// At most 20 half-height scrolls, stopping once the last item, footer included, is
		// visible.
		for (int i = 0; i < 20 && lv.getLastVisiblePosition() < lv.getCount() - 1; i++)
			lv.scrollListBy(lv.getHeight() / 2);
		// The list reports idle when a fling ends; calling the app's listener directly is what
		// starts the next read.
		shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		return lv.findViewById(R.id.start_list_bottom_content).isShown();
	}

	@Test
	public void homeListsPagesOfTheForumUntilTheLast() throws Exception {
		MainActivity a = launch();
		ListView lv = list(a, R.id.phone_ace_list_main_home_id);
		waitRows(lv, 10);
		// The shown forum is kept both in a static field and in preferences.
		assertEquals(10353, MainActivity.forumid);
		assertEquals(10353, UPreference.getInt(a, "forumid", 0));
		// pinned first, then newest; a pinned/locked topic shows its icon, a resource/vote topic its label
		assertTrue(text(lv, 0), text(lv, 0).matches("【置顶】免流量讨论区版规\\|阿强\\|980\\|0\\|\\d{4}-\\d\\d-\\d\\d\\|"));
		String all = "";
		for (int i = 0; i < 10; i++)
			all += text(lv, i) + "\n";
		for (String r : new String[] { "为什么连不上免流量节点？|小明|44|3|1小时前|问答", "你用的是哪家运营商？|小明|150|1|8小时前|投票",
				"免流量教程截图合集|阿强|420|0|15小时前|图片", "免流量设置全攻略（精华）|阿强|1520|11|1小时前|" })
			assertTrue(all, all.contains(r + "\n"));
		TextView red = (TextView) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getView(3, null, lv)
				.findViewById(R.id.ace_post_title_text_id);// a coloured title: its colour name becomes the font colour
		assertEquals(Color.RED, ((Spanned) red.getText()).getSpans(0, red.length(), ForegroundColorSpan.class)[0]
				.getForegroundColor());
		assertEquals("免流量论坛(3)", a.getTitle().toString());// reply notices
		assertFalse(a.findViewById(R.id.show_error_status_layout).isShown());
		final ImageView avatar = (ImageView) row(lv, 0).findViewById(R.id.phone_ace_only_home_item_img_id);
		// The drawable starts out made from a resource; -1 means it was replaced by an image not
		// made from a resource, i.e. the loaded avatar.
		TestUtil.waitFor(() -> shadowOf(avatar.getDrawable()).getCreatedFromResId() == -1);// the author's avatar loaded

		ForumServer.stop();// page 2 fails: the next scroll reads it again
		// A read still starts (footer shown), and its failure is reported in a toast.
		assertTrue(scrollToEnd(a, lv));
		TestUtil.waitFor(() -> "网络连接失败,请检查网络".equals(ShadowToast.getTextOfLatestToast()));
		ForumServer.start();
		assertTrue(scrollToEnd(a, lv));
		waitRows(lv, 20);
		assertTrue(scrollToEnd(a, lv));
		// 24 = 10 + 10 + 4: the short third page is the last one, and scrolling past it starts no
		// read.
		waitRows(lv, 24);
		assertFalse("no read after the last page", scrollToEnd(a, lv));
		assertEquals(24, rows(lv));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void pullToRefreshAndSentTopicReloadPageOne() throws Exception {
		MainActivity a = launch();
		PullToRefreshListView ptr = (PullToRefreshListView) a.findViewById(R.id.phone_ace_list_main_home_id);
		ListView lv = ptr.getRefreshableView();
		waitRows(lv, 10);
		scrollToEnd(a, lv);
		waitRows(lv, 20);
		// Read before the refresh, so row 0 must show 981 instead of 980 afterwards.
		new TopicOperate(a).TopicDetail(20001);// reading raises the count on the server
		// The library does not expose its refresh listener, so the field is read by reflection and
		// the listener called as a pull would call it.
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
		f.setAccessible(true);
		ptr.setRefreshing(false);
		((PullToRefreshBase.OnRefreshListener<ListView>) f.get(ptr)).onRefresh(ptr);
		waitRows(lv, 10);
		lv.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(text(lv, 0), text(lv, 0).startsWith("【置顶】免流量讨论区版规|阿强|981|"));
		// The refreshing state ends once page 1 arrives.
		assertFalse(ptr.isRefreshing());

		// a sent topic (isSendSucess 2) reloads page 1; another count only reports
		scrollToEnd(a, lv);
		waitRows(lv, 20);
		SendHelper.sendSizeBroadcast(a, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(20, rows(lv));
		SendHelper.sendSizeBroadcast(a, 0, 2);
		waitRows(lv, 10);
	}

	@Test
	public void serverDownShowsTheErrorAndATapRetries() throws Exception {
		// Stopped before launch, so the very first read fails.
		ForumServer.stop();
		MainActivity a = launch();
		final View error = a.findViewById(R.id.show_error_status_layout);
		TestUtil.waitFor(() -> error.isShown());
		assertEquals("网络连接失败,请检查网络", ((TextView) a.findViewById(R.id.show_error_status_text)).getText().toString());
		ListView lv = list(a, R.id.phone_ace_list_main_home_id);
		assertEquals(0, rows(lv));

		ForumServer.start();
		// Tapping the error view retries the read.
		error.performClick();
		waitRows(lv, 10);
		assertFalse(error.isShown());
		assertTrue(lv.isShown());
	}

	@Test
	public void secondPageListsTheQuestionsAlsoAfterRecreation() throws Exception {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		waitRows(list(c.get(), R.id.phone_ace_list_main_home_id), 10);
		MainActivity a = c.recreate().get();// e.g. rotated: the pager still shows the activity's own fragments
		((ViewPager) a.findViewById(R.id.start_pager)).setCurrentItem(1);
		ListView lv = list(a, R.id.phone_ace_list_new_post_id);
		waitRows(lv, 2);
		String all = text(lv, 0) + "\n" + text(lv, 1);
		// Only two rows, both with the question label; the second one adds a suffix to it.
		assertEquals(all, "为什么连不上免流量节点？|小明|44|3|1小时前|问答\nAPN设置后无法上网怎么办？|阿强|300|2|4天前|问答[结]", all);
	}

	@Test
	public void tappingARowOpensTheTopicAndRecordsIt() throws Exception {
		MainActivity a = launch();
		ListView lv = list(a, R.id.phone_ace_list_main_home_id);
		waitRows(lv, 10);
		row(lv, 0).performClick();
		// The click only records the intent; the detail screen itself is not built.
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(DetailAct.class.getName(), next.getComponent().getClassName());
		assertEquals(20001, next.getIntExtra("topicid", 0));
		TestUtil.waitFor(() -> history(a, 20001).equals("【置顶】免流量讨论区版规"));
	}

	/** title of the topic in the history table (written in the background), "" while not there */
	static String history(MainActivity a, int topicid) {
		// try-with-resources closes the cursor on every path; a missing row gives "" just as a
		// missing table does.
		try (Cursor c = SQLAdapter.getInstance(a).getWriteDatabase()
				.rawQuery("SELECT title FROM t_topic_history WHERE type=3 AND topicid=?", new String[] { "" + topicid })) {
			return c.moveToFirst() ? c.getString(0) : "";
		} catch (RuntimeException e) {// no such table yet
			return "";
		}
	}

	@Test
	public void menuOpensComposeAndSendingList() throws Exception {
		MainActivity a = launch();
		waitRows(list(a, R.id.phone_ace_list_main_home_id), 10);
		for (int cid : new int[] { 1, 101 }) {
			// Menu item ids equal the cid sent to the compose screen, and the current forum id is
			// passed along.
			assertTrue(shadowOf(a).clickMenuItem(cid));
			Intent next = shadowOf(a).getNextStartedActivity();
			assertEquals(WriteTopicActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(cid, next.getIntExtra("cid", 0));
			assertEquals(10353, next.getIntExtra("forumid", 0));
		}
		// Item 2 opens the list of sends instead.
		shadowOf(a).clickMenuItem(2);
		assertEquals(SendingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void savedUserIsCheckedAtStart() throws Exception {
		// A saved userid 1001 with this lxt is accepted, so the app stays open.
		signIn("lxt-1001-a7");
		MainActivity a = launch();
		waitRows(list(a, R.id.phone_ace_list_main_home_id), 10);
		TestUtil.waitFor(() -> ForumServer.lotteryLog().contains("1035,1,1001"));// app opened, by user 1001
		// About half a second more, so a late rejection would have time to finish the activity.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		assertFalse(a.isFinishing());

		// With a different lxt the same saved user is turned away, and the activity finishes
		// itself.
		signIn("lxt-old");
		final MainActivity b = launch();
		TestUtil.waitFor(() -> b.isFinishing());
	}

	static void signIn(String lxt) {
		// Written to the preferences the app reads at start; the values stay in place for the
		// later launch in this test.
		UPreference.putInt(RuntimeEnvironment.getApplication(), "userid", 1001);
		UPreference.putString(RuntimeEnvironment.getApplication(), "nick", "小明");
		UPreference.putString(RuntimeEnvironment.getApplication(), "lxt", lxt);
	}
}
