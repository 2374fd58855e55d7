package com.solrano.stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solrano.common.user.UserBean;
import com.solrano.mllt.net.BaseJsonBean;
import com.solrano.mllt.net.Common;
import com.solrano.sjgslib.bean.RlyFloorBean;
import com.solrano.sjgslib.bean.TopicBean;
import com.solrano.sjgslib.pagebean.TopicDetailPageBean;
import com.solrano.sjgslib.pagebean.TopicListPageBean;
import com.solrano.sjgslib.pagebean.TopicRlyListPageBean;
import com.solrano.sjgslib.pagebean.WriteRlyPageBean;
import com.solrano.sjgslib.pagebean.WriteTopicPageBean;
import com.solrano.sjgslib.data.TopicOperate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each write the app makes through TopicOperate shows in a later read from the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class ForumServerTest {

	private TopicOperate op;

	@Before
	public void setUp() {
		ForumServer.start();
		op = new TopicOperate(RuntimeEnvironment.getApplication());
		signIn(1001, "lxt-1001-a7");
	}

	private static void signIn(int userid, String lxt) {
		UserBean.userid = userid;
		UserBean.lxt = lxt;
	}

	@Test
	public void replyShowsInReplyListAndCount() {
		WriteRlyPageBean w = op.WriteRly(20003, 0, "新楼层BQ1005");
		assertEquals(w.msg, 0, w.errortype);
		TopicRlyListPageBean l = op.TopicRlyList(20003, 1, 10, 1);
		assertEquals(4, l.total);
		RlyFloorBean newest = l.rlylist.get(0);
		assertEquals(w.rlyid, newest.floor.get(0).rid);
		assertEquals("新楼层", newest.floor.get(0).contentlist.get(0).msg);
		assertEquals("BQ1005", newest.floor.get(0).contentlist.get(1).img);
		// a reply to a reply joins that reply's floor
		op.WriteRly(20003, w.rlyid, "楼中楼");
		l = op.TopicRlyList(20003, 1, 10, 2);
		assertEquals(4, l.total);
		assertEquals(2, l.rlylist.get(3).floor.size());
		assertEquals(6, op.TopicDetail(20003).topic.rlycount);
	}

	@Test
	public void voteRaisesItemCountOnce() {
		assertEquals(0, op.TopicVote(20007, 2, 10353, 4).errortype);
		assertEquals(9, op.TopicDetail(20007).topicvotelist.get(1).tnum);
		assertEquals("您已经投过票了", op.TopicVote(20007, 1, 10353, 4).msg);
		assertEquals(12, op.TopicDetail(20007).topicvotelist.get(0).tnum);
	}

	@Test
	public void deletedTopicIsGone() {
		assertEquals("无权删除该话题", op.DelTopic(1001, 20004).msg);
		assertEquals(0, op.DelTopic(1001, 20015).errortype);
		assertEquals(1, op.TopicDetail(20015).errortype);
		TopicListPageBean l = op.TopicList(10353, 0, 0, 0, 0, 0, 0, 1, 30);
		assertEquals(23, l.total);
	}

	@Test
	public void editedTitleShows() {
		assertEquals(0, op.EditTitle(20003, "改过的标题").errortype);
		assertEquals("改过的标题", op.TopicDetail(20003).topic.title);
		assertEquals("标题不能为空", op.EditTitle(20003, " ").msg);
	}

	@Test
	public void writtenTopicsShowInTheirForum() {
		WriteTopicPageBean w = op.WriteTopic(10353, 0, 101, 2, "新软件", "说明(img/)http://files.example/img/red.png(/img)",
				"1,2,", "", "http://files.example/att/1.png,http://files.example/att/2.txt,", "png,txt,", "136,94,",
				"截图,说明,", "截图,说明,");
		assertEquals(w.msg, 0, w.errortype);
		TopicBean first = op.TopicList(10353, 0, 0, 0, 0, 0, 0, 1, 10).topiclist.get(1); // after the pinned one
		assertEquals(w.topic.topicid, first.topicid);
		assertEquals(101, first.topictype);
		TopicDetailPageBean d = op.TopicDetail(first.topicid);
		assertEquals(2, d.topicexlist.size());
		assertEquals("txt", d.topicexlist.get(1).exfiletype);
		assertEquals(3, d.topiccontent.get(1).parttype);
		assertEquals("请选择分类", op.WriteTopic(10353, 0, 101, 0, "t", "c", "", "", "", "", "", "", "").msg);

		w = op.WriteTopic(10353, 0, 4, 0, 0, "投票", "选一个", "甲///乙///丙", 0, 0, "");
		d = op.TopicDetail(w.topic.topicid);
		assertEquals(4, d.topic.topictype);
		assertEquals(3, d.topicvotelist.size());
		assertEquals("乙", d.topicvotelist.get(1).title);
		assertEquals(26, op.TopicList(10353, 0, 0, 0, 0, 0, 0, 1, 10).total);
	}

	@Test
	public void refusals() {
		assertEquals("回复内容不能为空", op.WriteRly(20003, 0, "").msg);
		assertEquals("话题不存在或已删除", op.TopicDetail(99999).msg);
		assertEquals(1, op.WriteRly(99999, 0, "x").errortype);
		assertEquals("该话题已锁定", op.WriteRly(20005, 0, "x").msg);
		signIn(1001, "wrong");
		assertEquals("请先登录", op.WriteRly(20003, 0, "x").msg);
		assertEquals(1, Common.httpGet("checklogin.aspx", "userid=1001&pw=&lxt=wrong", new BaseJsonBean()).errortype);
		assertEquals(0, Common.httpGet("checklogin.aspx", "userid=1002&pw=&lxt=lxt-1002-b3", new BaseJsonBean()).errortype);
		assertEquals(3, op.TopicRlyList(20003, 1, 10, 1).total);
	}
}
