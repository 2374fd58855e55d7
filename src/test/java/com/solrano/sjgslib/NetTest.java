/*
 * Calls the app's network layer over HTTP and checks how the replies become beans. Successful
 * calls reach ForumServer through the JVM proxy that its start sets. The failure tests either stop
 * that server, or use answer to route all traffic to a second server that returns one fixed body.
 * They then check that a failed connection or an unreadable reply gives errortype 1 from most
 * calls and 101 from TopicOperate.
 */
package com.solrano.sjgslib;

import static org.junit.Assert.*;

import android.app.Application;

import com.solrano.mllt.net.ClientAdo;
import com.solrano.mllt.net.Common;
import com.solrano.mllt.net.DBMoreMenu;
import com.solrano.mllt.net.MoreMenuBean;
import com.solrano.mllt.net.MoreMenuJsonBean;
import com.solrano.sjgslib.data.ForumOperate;
import com.solrano.sjgslib.data.NoticeCenterOperate;
import com.solrano.sjgslib.data.TopicOperate;
import com.solrano.sjgslib.pagebean.BasePageBean;
import com.solrano.sjgslib.pagebean.ForumListPageBean;
import com.solrano.sjgslib.pagebean.RlyListPageBean;
import com.solrano.sjgslib.pagebean.TopAswscorePageBean;
import com.solrano.sjgslib.pagebean.TopicListPageBean;
import com.solrano.stubs.ForumServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;

/** ForumOperate, NoticeCenterOperate, ClientAdo against the forum server; error rules against a fixed body. */
@RunWith(RobolectricTestRunner.class)
public class NetTest {
	static final String MORE = "http://fbbs.mobile.example/forjson/moremenulist.aspx";
	ForumOperate forum = new ForumOperate(null);
	NoticeCenterOperate notice = new NoticeCenterOperate(null);

	@Before
	public void setUp() {
		// start reloads the seed data and resets both proxy properties to the forum server. This
		// undoes a test that stopped it or redirected the proxy to the fixed-body server.
		ForumServer.start();
	}

	@Test
	public void forumAndNoticeCallsReturnServerData() {
		ForumListPageBean l = forum.SearchForum(0, "讨论区", 1, 10, 0);
		assertEquals(0, l.errortype);
		assertEquals(2, l.total);
		assertEquals("三星讨论区", l.forumlist.get(1).forumname);
		l = forum.Top50Forum(1, 1, 0);
		assertEquals(1, l.forumlist.size());
		assertEquals(10353, l.forumlist.get(0).forumid);
		assertEquals(10360, forum.PhoneTypeByUa(0, "Mozilla/5.0 (SM-G900 Build)").forum.forumid);
		assertEquals("资源分享区", forum.ClubListByName("资源").clublist.get(0).forumname);
		// The location call only needs an errortype 0 answer; the server keeps nothing from it.
		assertEquals(0, forum.RecordUserLoaction("广东", "深圳", "南山 区", "113.9", "22.5").errortype);
		RlyListPageBean r = notice.GetRlyNoteicList(1, 2, 0);
		assertEquals(3, r.total);
		assertEquals(2, r.rlylist.size());
		assertTrue(r.rlylist.get(0).topicid > 0);
		assertEquals(3, notice.GetNoteicInfo().rlycount);
	}

	@Test
	public void topAswscoreRanksAForumsAnswerers() {
		// 1001: one best answer to a 10-point question (1 + 10); 1002: three answers (3)
		TopAswscorePageBean b = forum.GetTopAswscoreUser(10353, 0, 1, 1, 0);
		assertEquals(2, b.total);
		assertEquals(1, b.userlist.size());
		assertEquals("小明", b.userlist.get(0).nick);
		assertEquals(11, b.userlist.get(0).aswscore);
		b = forum.GetTopAswscoreUser(10353, 0, 2, 1, 0);
		assertEquals(1002, b.userlist.get(0).userid);
		assertEquals("http://files.example/img/avatar2.png", b.userlist.get(0).headimg);
		assertEquals(3, b.userlist.get(0).aswscore);
		// A forum with no ranked answerers gives total 0 and an empty list rather than null.
		b = forum.GetTopAswscoreUser(10360, 0, 1, 10, 0);
		assertEquals(0, b.total);
		assertTrue(b.userlist.isEmpty());
	}

	@Test
	public void serverDownGivesErrorBeans() {
		// stop leaves the proxy properties pointing at the closed port, so every call that follows
		// fails to connect.
		ForumServer.stop();
		BasePageBean[] all = { forum.SearchForum(0, "a", 1, 10, 0), forum.Top50Forum(1, 10, 0),
				forum.PhoneTypeByUa(0, "ua"), forum.ClubListByName(null), forum.GetTopAswscoreUser(1, 0, 1, 10, 0),
				forum.RecordUserLoaction("a", "b", "c", "1", "2"), notice.GetRlyNoteicList(1, 10, 0),
				notice.GetNoteicInfo() };
		for (BasePageBean b : all) {
			assertEquals(1, b.errortype);
			assertTrue(b.msg.length() > 0);
		}
		// httpGet fills the bean passed to it. On a failed connection it sets errortype 1, leaves
		// result at 0 and puts the connection message in msg.
		MoreMenuJsonBean m = Common.httpGet(MORE, "sid=1", new MoreMenuJsonBean());
		assertEquals(1, m.errortype);
		assertEquals(0, m.result);
		assertEquals("网络连接失败,请检查网络", m.msg);
	}

	@Test
	public void moreMenuIsStoredInOrder() {
		Application app = RuntimeEnvironment.getApplication();
		MoreMenuJsonBean b = ClientAdo.getMoreList("1");
		assertEquals(0, b.errortype);
		DBMoreMenu db = new DBMoreMenu(app);
		db.insert(b.menulist);
		List<MoreMenuBean> l = db.getList();
		assertEquals(2, l.size());
		assertEquals("我的帖子", l.get(0).title);
		assertEquals("search", l.get(1).data);
	}

	static HttpServer fixed;
	/**
	 * volatile because the server's handler thread reads body while the test thread sets it.
	 */
	static volatile String body = "";

	/** Every request gets body (through the proxy settings) */
	static void answer(String b) throws IOException {
		body = b;
		// The server is created once and reused, and each later call only swaps the body and
		// resets the proxy.
		if (fixed == null) {
			fixed = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			fixed.createContext("/", new HttpHandler() {
				public void handle(HttpExchange ex) throws IOException {
					byte[] out = body.getBytes("UTF-8");
					// An empty body is sent with length -1, which HttpServer takes as no body; a
					// length of 0 would mean chunked encoding.
					ex.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
					ex.getResponseBody().write(out);
					ex.close();
				}
			});
			fixed.start();
		}
		// Both properties are set, so the redirect holds after ForumServer.stop too; the next
		// setUp points them back.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + fixed.getAddress().getPort());
	}

	@Test
	public void unreadableRepliesGiveErrorBeans() throws Exception {
		answer("");
		// An empty reply gives the no-data message from httpGet, while TopicOperate reports it as
		// 101.
		assertEquals("抱歉,暂未获取任何数据.", Common.httpGet(MORE, "sid=1", new MoreMenuJsonBean()).msg);
		assertEquals(101, new TopicOperate(null).TopicDetail(1).errortype);
		answer("<html>oops</html>");
		// Non-JSON text gives errortype 1 through both the GET and POST paths of Common, and 101
		// through TopicOperate's list call.
		assertEquals(1, ClientAdo.getMoreList("1").errortype);
		assertEquals(1, Common.httpPost(MORE, "sid=1", new MoreMenuJsonBean()).errortype);
		assertEquals(101, new TopicOperate(null).TopicList(10353, 0, 0, 0, 0, 0, 0, 1, 10).errortype);
	}
}
