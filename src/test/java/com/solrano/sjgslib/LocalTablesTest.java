/*
 * Exercises three local stores directly, without any screen. ArticleAdo stores an article's draft
 * together with its attachments, PhoneNewTopicAdo lists draft topics by user and state, and
 * TopicCacheAdo records votes. The stored rows persist across tests in one run, so each test
 * either deletes what it writes or uses user ids that no other test touches.
 */
package com.solrano.sjgslib;

import static org.junit.Assert.*;

import android.app.Application;

import com.solrano.common.user.UserBean;
import com.solrano.sendtopic.bean.Article;
import com.solrano.sendtopic.db.ado.ArticleAdo;
import com.solrano.sjgslib.bean.TopicAttachmentBean;
import com.solrano.sjgslib.bean.TopicDraftBean;
import com.solrano.sjgslib.cache.PhoneNewTopicAdo;
import com.solrano.sjgslib.cache.TopicCacheAdo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Drafts and votes in the local tables. */
@RunWith(RobolectricTestRunner.class)
public class LocalTablesTest {
	Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		UserBean.userid = 1001;
	}

	static TopicAttachmentBean att(int id, String localurl) {
		TopicAttachmentBean a = new TopicAttachmentBean();
		a.id = id;
		a.localurl = localurl;
		// A size above the int range checks that filesize is stored and read back as a long,
		// without being cut to 32 bits.
		a.filesize = 5000000000L;
		return a;
	}

	@Test
	public void draftWithAttachmentsIsSavedReadUpdatedCountedAndDeleted() {
		ArticleAdo ado = new ArticleAdo(app);
		Article article = new Article();
		article.topicBean.title = "标题";
		article.adjunctList.add(att(0, "/sd/b.jpg"));
		// A negative id must come back unchanged, and on reading the attachments keep their
		// insertion order.
		article.adjunctList.add(att(-77, "/sd/a.jpg"));
		ado.saveDraft(article);
		int id = article.topicBean.id;
		assertTrue(id > 0);

		Article read = ArticleAdo.getById(app, id);
		assertEquals(1001, read.topicBean.userid);
		assertEquals("标题", read.topicBean.title);
		List<TopicAttachmentBean> atts = read.adjunctList;
		assertEquals(2, atts.size());
		assertEquals("/sd/b.jpg", atts.get(0).localurl);
		assertEquals(-77, atts.get(1).id);
		assertEquals(5000000000L, atts.get(1).filesize);

		// uploaded attachment updated by its id
		atts.get(0).status = 2;
		// The row is found by its attachment id, so only the first row's status changes and the
		// second stays 0.
		ado.updateAttachment(atts.get(0));
		atts = ArticleAdo.getById(app, id).adjunctList;
		assertEquals(2, atts.get(0).status);
		assertEquals(0, atts.get(1).status);

		// second save updates the same draft and rewrites its attachments
		article.topicBean.title = "新标题";
		article.adjunctList.remove(1);
		// The article already has an id, so this saveDraft updates that draft and replaces its
		// attachments instead of inserting a new one.
		ado.saveDraft(article);
		assertEquals(id, article.topicBean.id);
		read = ArticleAdo.getById(app, id);
		assertEquals("新标题", read.topicBean.title);
		assertEquals(1, read.adjunctList.size());

		// isHaveSend gives 1 while the draft exists and 0 after deleteDraft.
		assertEquals(1, ArticleAdo.isHaveSend(app));
		ado.deleteDraft(article);
		read = ArticleAdo.getById(app, id);
		// Reading a deleted id gives an article with a null topicBean and an empty list, not null.
		assertNull(read.topicBean);
		assertEquals(0, read.adjunctList.size());
		assertEquals(0, ArticleAdo.isHaveSend(app));
	}

	@Test
	public void draftListIsTheUsersDraftsOfThatStateNewestFirst() {
		UserBean.userid = 2001;// users of no other test: the tables outlive a test
		PhoneNewTopicAdo ado = new PhoneNewTopicAdo(app);
		long a = ado.insertNewDraftTopic(draft(0, 0));
		ado.insertNewDraftTopic(draft(0, 2));
		ado.insertNewDraftTopic(draft(2002, 0));
		long b = ado.insertNewDraftTopic(draft(2001, 0));
		// Two of the four drafts match user 2001 in state 0. Draft a was inserted with userid 0
		// and is still listed under UserBean.userid 2001, while the state-2 draft is left out. b
		// was inserted last and comes first.
		List<TopicDraftBean> list = ado.getNewDraftTopicList(2001, 0);
		assertEquals(2, list.size());
		assertEquals(b, list.get(0).id);
		assertEquals(a, list.get(1).id);
		assertEquals(1, ado.getNewDraftTopicList(2002, 0).size());
	}

	static TopicDraftBean draft(int userid, int state) {
		TopicDraftBean d = new TopicDraftBean();
		d.userid = userid;
		d.state = state;
		return d;
	}

	@Test
	public void voteRecordIsPerUserAndTopic() {
		TopicCacheAdo ado = new TopicCacheAdo(app);
		// Votes are keyed on both user and topic. The same topic for another user, and another
		// topic for the same user, stay unvoted.
		assertFalse(ado.isVoted(1001, 5));
		ado.insertTopicVoteRecord(1001, 5, 2);
		assertTrue(ado.isVoted(1001, 5));
		assertFalse(ado.isVoted(1002, 5));
		assertFalse(ado.isVoted(1001, 6));
	}
}
