/*
 * Robolectric tests of ReplyActivity, the all-replies screen opened from DetailAct's 查看更多, on
 * topic 20004 with 23 floors. The detail and the replies screen must show the same first floors,
 * nicks, floor numbers and counts, and both must follow a new reply. Pages load through the list
 * footer 10 at a time (10, 20, then the last 3), and the order button reloads from the first page
 * in the other order. Two helpers unwrap the adapter and read a floor's first reply.
 */
package com.solrano.mllt.detail;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solrano.TestUtil;
import com.solrano.mllt.DetailAct;
import com.solrano.mllt.R;
import com.solrano.mllt.ReplyActivity;
import com.solrano.mllt.adapter.Reply2Adapter;
import com.solrano.sjgslib.bean.RlyBean;
import com.solrano.sjgslib.pagebean.TopicDetailPageBean;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReplyActivityTest extends DetailTestBase {

	static Reply2Adapter adapter(ReplyActivity r) {
		// The ListView's adapter is a header/footer wrapper; the test needs the Reply2Adapter
		// inside it.
		return (Reply2Adapter) ((HeaderViewListAdapter) ((ListView) r.findViewById(R.id.reply_listview)).getAdapter())
				.getWrappedAdapter();
	}

	static RlyBean first(Reply2Adapter ad, int i) {
		// Each adapter item is a floor; floor.get(0) is its first reply.
		return ad.getItem(i).floor.get(0);
	}

	@Test
	public void lookMoreOpensAllRepliesWithTheSameRepliesAndFloorNumbers() throws Exception {
		DetailAct a = open(20004);
		assertTrue(shown(a, R.id.ace_dstail_look_more));
		assertEquals("23楼", text(a, R.id.reply_floor_no));
		assertEquals("全部评论(23)", text(a, R.id.ace_post_detail_comment_number_id));
		assertEquals("查看更多", text(a, R.id.ace_dstail_look_more));
		ViewGroup floors = (ViewGroup) a.findViewById(R.id.ace_post_comment_list_id);
		// Opens a second DetailAct on the same topic to start the replies screen, leaving a
		// untouched for the comparison.
		ReplyActivity r = openReplies(20004);
		Reply2Adapter ad = adapter(r);
		// The replies screen starts with as many floors as the detail shows, 10.
		assertEquals(floors.getChildCount(), ad.getCount());
		assertEquals(10, ad.getCount());
		String nick = ((TextView) ((ViewGroup) floors.getChildAt(0)).getChildAt(0).findViewById(R.id.reply_nick)).getText().toString();
		assertEquals(nick, first(ad, 0).nick);
		assertEquals("23楼", text(r, R.id.reply_floor_no));
		assertEquals("全部评论(23)", text(r, R.id.ace_post_detail_comment_number_id));
		// after a reply on the detail both screens count and number 24 floors
		((TextView) a.findViewById(R.id.ace_endit_comment_content_id)).setText("5G");
		a.findViewById(R.id.leuxn_btn_send_id).performClick();
		waitToast("回复成功");
		// Sending from the detail numbers the new floor 24楼 and raises the count to 24.
		assertEquals("24楼", text(a, R.id.reply_floor_no));
		assertEquals("全部评论(24)", text(a, R.id.ace_post_detail_comment_number_id));
		r = openReplies(a);
		// A replies screen opened afterwards must start with the same 24楼 and count.
		assertEquals("24楼", text(r, R.id.reply_floor_no));
		assertEquals("全部评论(24)", text(r, R.id.ace_post_detail_comment_number_id));
	}

	@Test
	public void loadMoreReorderAndReply() throws Exception {
		final ReplyActivity r = openReplies(20004);
		final Reply2Adapter ad = adapter(r);
		final ListView lv = (ListView) r.findViewById(R.id.reply_listview);
		// The footer is the wrapper's view just after the data rows, at position getCount().
		final View more = ((HeaderViewListAdapter) lv.getAdapter()).getView(ad.getCount(), null, lv);
		more.performClick();
		// Each footer click loads one page: 10 to 20, then 20 to 23.
		TestUtil.waitFor(() -> ad.getCount() == 20);
		more.performClick();
		TestUtil.waitFor(() -> ad.getCount() == 23);
		// With all 23 floors loaded the footer is hidden.
		assertEquals(View.GONE, more.getVisibility());
		// oldest first, then newest first: page 1 again, and 加载更多 reaches the other floors, none twice
		for (final String top : new String[] { "3G左右", "每月都超" }) {
			r.findViewById(R.id.reply_order_btn).performClick();
			TestUtil.waitFor(() -> top.equals(first(ad, 0).contentlist.get(0).msg));
			// A reorder drops the loaded pages and reloads from the first page, 20 floors in this
			// order, with the footer shown again.
			assertEquals(20, ad.getCount());
			assertEquals(View.VISIBLE, more.getVisibility());
			more.performClick();
			TestUtil.waitFor(() -> ad.getCount() == 23);
			assertEquals(View.GONE, more.getVisibility());
			Set<Integer> rids = new HashSet<>();
			for (int i = 0; i < ad.getCount(); i++)
				rids.add(first(ad, i).rid);
			// Collecting the reply ids proves that the 23 loaded floors hold no duplicates across
			// pages.
			assertEquals(23, rids.size());
		}
		((TextView) r.findViewById(R.id.ace_endit_comment_content_id)).setText("我也是8G");
		r.findViewById(R.id.leuxn_btn_send_id).performClick();
		waitToast("回复成功");
		// The new reply is put at the top of the list, and the server's first floor has the same
		// rid.
		assertEquals("我也是8G", first(ad, 0).contentlist.get(0).msg);
		assertEquals("全部评论(24)", text(r, R.id.ace_post_detail_comment_number_id));
		TopicDetailPageBean b = op().TopicDetail(20004);
		assertEquals(first(ad, 0).rid, b.rlylist.get(0).floor.get(0).rid);
		assertEquals(24, b.totalrly);
		// totalrly and rlycount both go from 23 to 24 on the server.
		assertEquals(24, b.topic.rlycount);
	}
}
