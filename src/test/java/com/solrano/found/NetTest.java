package com.solrano.found;

import static org.junit.Assert.*;

import com.solrano.mllt.net.Common;
import com.solrano.mllt.net.MoreMenuJsonBean;
import com.solrano.sjgslib.data.TopicOperate;
import com.solrano.sjgslib.pagebean.TopicListPageBean;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;

/** The network layer's error rules against a server that answers a fixed body. */
@RunWith(RobolectricTestRunner.class)
public class NetTest {
	static HttpServer fixed;
	static volatile String body = "";

	/** Every request gets body (through the proxy settings) */
	static void answer(String b) throws IOException {
		body = b;
		if (fixed == null) {
			fixed = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			fixed.createContext("/", new HttpHandler() {
				public void handle(HttpExchange ex) throws IOException {
					byte[] out = body.getBytes("UTF-8");
					ex.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
					ex.getResponseBody().write(out);
					ex.close();
				}
			});
			fixed.start();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + fixed.getAddress().getPort());
	}

	@Test
	public void commonHttpGetReplyRules() throws Exception {
		answer("");
		MoreMenuJsonBean b = Common.httpGet("http://fbbs.mobile.example/forjson/moremenulist.aspx", "sid=1", new MoreMenuJsonBean());
		assertEquals(1, b.errortype);
		assertEquals("抱歉,暂未获取任何数据.", b.msg);

		answer("{\"result\":0,\"msg\":\"登录已失效\"}");
		b = Common.httpGet("http://fbbs.mobile.example/forjson/moremenulist.aspx", "", new MoreMenuJsonBean());
		assertEquals(1, b.errortype);
		assertEquals("登录已失效", b.msg);

		answer("{\"result\":0,\"menulist\":[{\"id\":3}]}");
		b = Common.httpGet("http://fbbs.mobile.example/forjson/moremenulist.aspx", "", new MoreMenuJsonBean());
		assertEquals(0, b.errortype);
		assertEquals(1, b.result);
		assertEquals(3, b.menulist.get(0).id);
	}

	@Test
	public void topicOperateUnparsableBodyIs101() throws Exception {
		answer("<html>oops</html>");
		TopicListPageBean b = new TopicOperate(null).TopicList(10353, 0, 0, 0, 0, 0, 0, 1, 10);
		assertEquals(101, b.errortype);
		answer("");
		assertEquals(101, new TopicOperate(null).TopicDetail(1).errortype);
	}
}
