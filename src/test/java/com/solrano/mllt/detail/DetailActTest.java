/*
 * Robolectric tests that open DetailAct on topics seeded in the stub forum server and check its
 * head, rich content, floors, replies, votes and hidden parts. Each test opens a topic id through
 * DetailTestBase.open, reads or clicks views by resource id, and waits on asynchronous loads and
 * toasts with TestUtil.waitFor. Where a reply or vote is sent, the server's own record is read
 * back through op().TopicDetail, so the test passes only if the screen and the server agree. Tests
 * are independent, because the base class restarts the server with its seed data before each one.
 */
package com.solrano.mllt.detail;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solrano.TestUtil;
import com.solrano.mllt.DetailAct;
import com.solrano.mllt.R;
import com.solrano.mllt.ReplyActivity;
import com.solrano.mllt.adapter.Reply2Adapter;
import com.solrano.mllt.util.ImageSpan;
import com.solrano.mllt.util.URLSpan;
import com.solrano.mllt.view.MyImageView;
import com.solrano.sjgslib.bean.PartContentBean;
import com.solrano.sjgslib.pagebean.TopicDetailPageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetailActTest extends DetailTestBase {

	@Test
	public void plainTopicShowsHeadAndRichContent() throws Exception {
		// Topic 20003 starts with 3 replies in the seed data; several tests below rely on that
		// count.
		final DetailAct a = open(20003);
		assertEquals("手机省流量的几个小技巧", text(a, R.id.ace_post_title_text_id));
		assertEquals("小明", text(a, R.id.ace_post_text_nickname_id));
		assertEquals("1001", text(a, R.id.ace_post_text_useid_id));
		assertEquals("5小时前", text(a, R.id.ace_post_text_post_time_id));
		assertEquals("3", text(a, R.id.ace_post_comment_number_id));
		// Only a lower bound is checked, so the test still passes if the browse count has grown by
		// the time the head is read.
		assertTrue(Integer.parseInt(text(a, R.id.ace_post_browse_number_id)) >= 86);
		final ViewGroup c = (ViewGroup) a.findViewById(R.id.detail_content);
		// Child 0 of detail_content is the first text part; its text must be a Spanned so that the
		// link spans can be read off it.
		Spanned first = (Spanned) ((TextView) c.getChildAt(0)).getText();
		assertTrue(first.toString().contains("1. 关闭应用自动更新"));
		URLSpan link = first.getSpans(0, first.length(), URLSpan.class)[0];
		assertEquals("省流量说明", first.subSequence(first.getSpanStart(link), first.getSpanEnd(link)).toString());
		// The click must start an activity whose data is the link target; the application shadow
		// records that intent instead of launching it.
		link.onClick(c.getChildAt(0));
		assertEquals("http://files.example/img/readme.txt",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
		// Child 1 holds the picture part; it is loaded from the server, so its bitmap is checked
		// only after the wait below.
		final MyImageView img = (MyImageView) c.getChildAt(1).findViewById(R.id.id_mygif);
		// the picture, the icon (both from the server) and two faces (assets)
		TestUtil.waitFor(() -> ((BitmapDrawable) img.getDrawable()).getBitmap().getWidth() == 64
				&& ((Spanned) ((TextView) c.getChildAt(2)).getText()).getSpans(0, 99, ImageSpan.class).length == 3);
		// The span order follows the text, so index 0 is the server icon and the two face spans
		// come after it.
		Spanned last = (Spanned) ((TextView) c.getChildAt(2)).getText();
		assertEquals("http://files.example/img/icon.png", last.getSpans(0, 99, ImageSpan.class)[0].getSource());
		assertTrue(last.toString().contains("觉得有用就顶一下"));
	}

	@Test
	public void boldTagsAreNotShown() throws Exception {
		DetailAct a = open(20002);
		// The first content part of topic 20002 must begin with its plain words and no tag text;
		// the assertion message prints the whole text if it doesn't.
		String first = ((TextView) ((ViewGroup) a.findViewById(R.id.detail_content)).getChildAt(0)).getText().toString();
		assertTrue(first, first.startsWith("第一步：打开设置"));
	}

	/** floor number and first reply of the detail's top floor, "" while the floors reload */
	static String topFloor(DetailAct a) {
		// Each child of the floor list is one floor group, and each child of a group is one reply
		// view; child 0 of child 0 is the top floor's first reply.
		ViewGroup floors = (ViewGroup) a.findViewById(R.id.ace_post_comment_list_id);
		// The list is empty while floors reload, so returning "" lets waitFor keep polling instead
		// of failing on a missing child.
		if (floors.getChildCount() == 0)
			return "";
		View r = ((ViewGroup) floors.getChildAt(0)).getChildAt(0);
		return ((TextView) r.findViewById(R.id.reply_floor_no)).getText() + " "
				+ ((TextView) ((ViewGroup) r.findViewById(R.id.reply_content)).getChildAt(0)).getText();
	}

	@Test
	public void reorderPutsOldestFloorFirstThenNewest() throws Exception {
		final DetailAct a = open(20004);
		// Topic 20004 has 23 floors and shows newest first, so 23楼 opens the list.
		assertTrue(topFloor(a), topFloor(a).startsWith("23楼 每月都超"));
		a.findViewById(R.id.reply_order_btn).performClick();
		// After the order button the oldest floor, 1楼, must come first once the reload is done.
		TestUtil.waitFor(() -> topFloor(a).equals("1楼 3G左右"));
		// In this order the detail shows 20 floors, one page of the all-replies screen.
		assertEquals(20, ((ViewGroup) a.findViewById(R.id.ace_post_comment_list_id)).getChildCount());
		// the all-replies screen goes on in the same order, from page 2
		ReplyActivity r = openReplies(a);
		assertEquals("1楼", text(r, R.id.reply_floor_no));
		final Reply2Adapter ad = ReplyActivityTest.adapter(r);
		ListView lv = (ListView) r.findViewById(R.id.reply_listview);
		((HeaderViewListAdapter) lv.getAdapter()).getView(ad.getCount(), null, lv).performClick();
		TestUtil.waitFor(() -> ad.getCount() == 23);
		assertEquals("3G左右", ReplyActivityTest.first(ad, 0).contentlist.get(0).msg);
		// A second click restores newest first, so 23楼 comes back on top.
		a.findViewById(R.id.reply_order_btn).performClick();
		TestUtil.waitFor(() -> topFloor(a).startsWith("23楼 每月都超"));
	}

	@Test
	public void questionTopicShowsBountyAndDaysLeft() throws Exception {
		DetailAct a = open(20012);
		assertEquals("赏20分", text(a, R.id.ace_mark_bounty_text_id));
		assertEquals("剩7天", text(a, R.id.ace_post_detail_text_remaining_day_id));
		// Both the bounty and the days-left views must be visible, not only filled in.
		assertTrue(shown(a, R.id.ace_mark_bounty_text_id) && shown(a, R.id.ace_post_detail_text_remaining_day_id));
	}

	@Test
	public void lockedTopicShowsReasonAndNoReplyBox() throws Exception {
		DetailAct a = open(20005);
		assertTrue(shown(a, R.id.ace_layout_lock_id));
		assertEquals("该话题已被版主锁定\n如有疑问请联系版主", text(a, R.id.ace_post_lock_text_time_id));
		// A locked topic hides the whole reply box.
		assertFalse(shown(a, R.id.solrano_edit_comment_layout_id));
	}

	@Test
	public void replyWithTextAndFaceGoesOnTopAndToServer() throws Exception {
		final DetailAct a = open(20003);
		EditText edit = (EditText) a.findViewById(R.id.ace_endit_comment_content_id);
		edit.setText("好帖");
		// The cursor goes after the two typed characters, so the face code chosen next is added at
		// the end.
		edit.setSelection(2);
		GridView faces = (GridView) a.findViewById(R.id.phone_ace_gv_endit_pic_id);
		// Grid item 0 inserts face code BQ1001 at the cursor, giving "好帖BQ1001".
		faces.performItemClick(null, 0, 0);
		assertEquals("好帖BQ1001", edit.getText().toString());
		a.findViewById(R.id.leuxn_btn_send_id).performClick();
		waitToast("回复成功");
		// The count goes from the seeded 3 to 4 once the server accepts the reply.
		assertEquals("全部评论(4)", text(a, R.id.ace_post_detail_comment_number_id));
		ViewGroup top = (ViewGroup) ((ViewGroup) a.findViewById(R.id.ace_post_comment_list_id)).getChildAt(0);
		TextView content = (TextView) ((ViewGroup) top.getChildAt(0).findViewById(R.id.reply_content)).getChildAt(0);
		// The signed-in user 小明 (1001) is also the topic's author, so the new reply carries the 楼主
		// mark.
		assertEquals("小明(楼主)", ((TextView) top.getChildAt(0).findViewById(R.id.reply_nick)).getText().toString());
		// The face code is shown as one ImageSpan, not as literal text.
		assertEquals(1, ((Spanned) content.getText()).getSpans(0, 99, ImageSpan.class).length);
		TopicDetailPageBean b = op().TopicDetail(20003);
		assertEquals(4, b.topic.rlycount);
		// On the server the new floor is at index 0 and the face is the second part of its reply,
		// after the text part.
		PartContentBean face = b.rlylist.get(0).floor.get(0).contentlist.get(1);
		assertEquals(5, face.parttype);
		assertEquals("BQ1001", face.img);
	}

	@Test
	public void linkWithUnclosedIconTagShowsTheIcon() throws Exception {
		DetailAct a = open(20003);
		((TextView) a.findViewById(R.id.ace_endit_comment_content_id))
				.setText("(url=http://files.example/img/readme.txt)<img src='http://files.example/img/icon.png'(/url)");
		a.findViewById(R.id.leuxn_btn_send_id).performClick();
		waitToast("回复成功");
		// A fresh open reads the reply back as stored, so the icon must come from the server's
		// copy, not from the local echo.
		final DetailAct b = open(20003);// the server's reply: a link part whose text is the tag
		TestUtil.waitFor(() -> {
			ViewGroup top = (ViewGroup) ((ViewGroup) b.findViewById(R.id.ace_post_comment_list_id)).getChildAt(0);
			Spanned s = (Spanned) ((TextView) ((ViewGroup) top.getChildAt(0).findViewById(R.id.reply_content)).getChildAt(0)).getText();
			return s.getSpans(0, s.length(), ImageSpan.class).length == 1;
		});
	}

	@Test
	public void emptyReplyIsRefused() throws Exception {
		DetailAct a = open(20003);
		a.findViewById(R.id.leuxn_btn_send_id).performClick();
		waitToast("请填写回复内容");
		// A refused reply must leave the server count at the seeded 3.
		assertEquals(3, op().TopicDetail(20003).topic.rlycount);
	}

	/** the replies of the detail's top floor, one line each */
	static String topFloorReplies(DetailAct a) {
		// Each child of the top floor is one reply; their first text views are joined one per
		// line.
		ViewGroup top = (ViewGroup) ((ViewGroup) a.findViewById(R.id.ace_post_comment_list_id)).getChildAt(0);
		String s = "";
		for (int i = 0; i < top.getChildCount(); i++)
			s += ((TextView) ((ViewGroup) top.getChildAt(i).findViewById(R.id.reply_content)).getChildAt(0)).getText() + "\n";
		return s;
	}

	@Test
	public void referenceReplyBecomesTheNewestFloorOnServerToo() throws Exception {
		DetailAct a = open(20003);
		ViewGroup floors = (ViewGroup) a.findViewById(R.id.ace_post_comment_list_id);
		((ViewGroup) floors.getChildAt(1)).getChildAt(0).performClick();// 2楼
		((TextView) a.findViewById(R.id.ace_endit_comment_content_id)).setText("谢谢指点，已找到");
		a.findViewById(R.id.leuxn_btn_send_id).performClick();
		waitToast("回复成功");
		assertNull(a.floorList);
		// The new floor repeats 2楼's two replies and adds the new one, three lines in all.
		String floor = "第二条在哪里设置？\n在设置-流量管理里面\n谢谢指点，已找到\n";
		assertEquals(floor, topFloorReplies(a));
		assertEquals("全部评论(4)", text(a, R.id.ace_post_detail_comment_number_id));
		// reopened: the same newest floor, the answered floor as it was
		DetailAct b = open(20003);
		assertEquals("全部评论(4)", text(b, R.id.ace_post_detail_comment_number_id));
		// After reopening, the reference reply is the newest floor, 4楼, holding the same three
		// replies.
		assertTrue(topFloor(b), topFloor(b).startsWith("4楼 第二条在哪里设置？"));
		assertEquals(floor, topFloorReplies(b));
		// Index 2 is 2楼 again (4楼, 3楼, 2楼), still with its own 2 replies, so the answered floor is
		// not changed.
		assertEquals(2, ((ViewGroup) ((ViewGroup) b.findViewById(R.id.ace_post_comment_list_id)).getChildAt(2)).getChildCount());
		assertEquals(4, op().TopicDetail(20003).topic.rlycount);
	}

	@Test
	public void hiddenPartShowsOnlyAfterReplying() throws Exception {
		final DetailAct a = open(20006);
		// Before replying only the tip shows and the hidden part stays closed.
		assertTrue(shown(a, R.id.acr_post_deatil_text_tip_id));
		assertFalse(shown(a, R.id.ace_post_hide_main));
		((TextView) a.findViewById(R.id.ace_endit_comment_content_id)).setText("谢谢分享");
		a.findViewById(R.id.leuxn_btn_send_id).performClick();
		waitToast("回复成功");
		// After a successful reply the hidden part opens and the tip goes away without reopening
		// the screen.
		assertTrue(shown(a, R.id.ace_post_hide_main));
		assertFalse(shown(a, R.id.acr_post_deatil_text_tip_id));
		TextView hidden = (TextView) ((ViewGroup) a.findViewById(R.id.ace_post_hide_main)).getChildAt(0);
		assertTrue(hidden.getText().toString().contains("密码：1234"));
	}

	@Test
	public void voteNeedsChoiceThenCountsAndIsRemembered() throws Exception {
		DetailAct a = open(20007);
		ViewGroup items = (ViewGroup) a.findViewById(R.id.phone_ace_post_vote_id);
		a.findViewById(R.id.phone_ace_btn_vote_id).performClick();
		// Voting with nothing chosen is refused with a toast and sends nothing.
		waitToast("请选择投票项目");
		((ViewGroup) items.getChildAt(0)).getChildAt(0).performClick();
		a.findViewById(R.id.phone_ace_btn_vote_id).performClick();
		waitToast("投票成功");
		// The first item's count shows 13 after the vote, and the server's tnum must match.
		assertEquals("13票", ((TextView) ((ViewGroup) items.getChildAt(0)).getChildAt(1)).getText().toString());
		assertFalse(shown(a, R.id.phone_ace_btn_vote_id));
		assertEquals(13, op().TopicDetail(20007).topicvotelist.get(0).tnum);
		// Reopening proves the vote is remembered: the count stays 13 and the vote button stays
		// hidden.
		a = open(20007);
		items = (ViewGroup) a.findViewById(R.id.phone_ace_post_vote_id);
		assertEquals("13票", ((TextView) ((ViewGroup) items.getChildAt(0)).getChildAt(1)).getText().toString());
		assertFalse(shown(a, R.id.phone_ace_btn_vote_id));
	}
}
