package com.solrano.stubs;

import static org.junit.Assert.assertEquals;

import com.solrano.common.user.UserBean;
import com.solrano.sjgslib.data.TopicOperate;
import com.solrano.sjgslib.pagebean.TopicDetailPageBean;
import com.solrano.sjgslib.pagebean.WriteTopicPageBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The server replacement's rules the screens' tests do not reach (those show each write in a later read).
 */
@RunWith(RobolectricTestRunner.class)
public class ForumServerTest {

	private TopicOperate op;

	@Before
	public void setUp() {
		ForumServer.start();
		op = new TopicOperate(RuntimeEnvironment.getApplication());
		UserBean.userid = 1001;
		UserBean.lxt = "lxt-1001-a7";
	}

	@Test
	public void writtenVoteTopicHasItsItemsAndContentParts() {
		WriteTopicPageBean w = op.WriteTopic(10353, 0, 4, 0, 0, "投票", "选一个(img/)http://files.example/img/red.png(/img)",
				"甲///乙///丙", 0, 0, "");
		assertEquals(w.msg, 0, w.errortype);
		TopicDetailPageBean d = op.TopicDetail(w.topic.topicid);
		assertEquals(4, d.topic.topictype);
		assertEquals(3, d.topicvotelist.size());
		assertEquals("乙", d.topicvotelist.get(1).title);
		assertEquals("选一个", d.topiccontent.get(0).msg);
		assertEquals("http://files.example/img/red.png", d.topiccontent.get(1).img);
		// newest after the pinned topic
		assertEquals(w.topic.topicid, op.TopicList(10353, 0, 0, 0, 0, 0, 0, 1, 10).topiclist.get(1).topicid);
	}

	@Test
	public void refusals() {
		assertEquals(0, op.TopicVote(20007, 2, 10353, 4).errortype);
		assertEquals("您已经投过票了", op.TopicVote(20007, 1, 10353, 4).msg);
		assertEquals(12, op.TopicDetail(20007).topicvotelist.get(0).tnum);
		assertEquals("无权删除该话题", op.DelTopic(1001, 20004).msg);
		assertEquals("回复内容不能为空", op.WriteRly(20003, 0, "").msg);
		assertEquals("该话题已锁定", op.WriteRly(20005, 0, "x").msg);
		assertEquals("话题不存在或已删除", op.TopicDetail(99999).msg);
		assertEquals(3, op.TopicRlyList(20003, 1, 10, 1).total);
	}
}
