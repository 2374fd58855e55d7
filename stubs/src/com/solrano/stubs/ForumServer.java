// Replaces the forum, sign-in, statistics and file servers the app calls (see the class comment).
package com.solrano.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replaces the servers the app calls: the forum pages (forum-api.example, client.example), the menu
 * and client lists (fbbs.mobile.example), the sign-in check and file upload (c.mobile.example), the
 * statistics count (comservice.mobile.example) and the images and files topics name (files.example).
 * The app reaches it through the JVM proxy settings; data lives in memory, seeded from forum-data.json.
 */
public class ForumServer implements HttpHandler {

	private static final File DIR = new File("stubs");
	private static final Pattern UBB = Pattern.compile("\\(img/\\)(.*?)\\(/img\\)|\\(url=(.*?)\\)(.*?)\\(/url\\)|BQ10\\d\\d");
	// keys of a stored topic that are not TopicBean fields
	private static final Set<String> INNER = new HashSet<>(Arrays.asList("content", "ex", "votes", "hide",
			"floors", "voted", "canreply", "replymsg", "ztid", "classid", "best", "ago"));
	private static ForumServer server;

	private HttpServer http;
	private JsonObject seed;
	private Map<Integer, JsonObject> users;
	private List<JsonObject> topics;
	private List<JsonObject> notices;
	private final List<String> lottery = new ArrayList<>();
	private final Map<String, byte[]> uploads = new HashMap<>();
	private int nextTopic, nextRly;

	/** Starts the server once per JVM, reloads the seed data and points the JVM proxy at it. */
	public static synchronized ForumServer start() {
		try {
			if (server == null) {
				server = new ForumServer();
				server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
				server.http.createContext("/", server);
				server.http.start();
			}
			server.load();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.http.getAddress().getPort()));
		return server;
	}

	public static synchronized void stop() {
		server.http.stop(0);
		server = null;
	}

	/** The counts the statistics stand-in received, each "sid,type,key". */
	public static synchronized List<String> lotteryLog() {
		synchronized (server) {
			return new ArrayList<>(server.lottery);
		}
	}

	private synchronized void load() throws IOException {
		try (InputStreamReader r = new InputStreamReader(Files.newInputStream(new File(DIR, "forum-data.json").toPath()),
				StandardCharsets.UTF_8)) {
			seed = JsonParser.parseReader(r).getAsJsonObject();
		}
		long now = System.currentTimeMillis();
		users = new HashMap<>();
		for (JsonElement e : seed.getAsJsonArray("users"))
			users.put(e.getAsJsonObject().get("userid").getAsInt(), e.getAsJsonObject());
		topics = new ArrayList<>();
		notices = new ArrayList<>();
		lottery.clear();
		uploads.clear();
		nextRly = 5001;
		nextTopic = 0;
		for (JsonElement e : seed.getAsJsonArray("topics")) {
			JsonObject s = e.getAsJsonObject(), t = s.deepCopy();
			int id = t.get("topicid").getAsInt();
			nextTopic = Math.max(nextTopic, id + 1);
			author(t, users.get(t.get("userid").getAsInt()), now - s.get("ago").getAsLong() * 60000);
			t.add("content", content(s.get("content")));
			t.add("hide", content(s.get("hide")));
			if (!t.has("ex"))
				t.add("ex", new JsonArray());
			JsonArray votes = new JsonArray();
			if (s.has("votes"))
				for (JsonElement v : s.getAsJsonArray("votes"))
					item(votes, v.getAsJsonArray().get(0).getAsString(), v.getAsJsonArray().get(1).getAsInt());
			t.add("votes", votes);
			t.add("voted", new JsonArray());
			JsonArray floors = new JsonArray();
			if (s.has("floors"))
				for (JsonElement f : s.getAsJsonArray("floors")) {
					JsonArray floor = new JsonArray();
					for (JsonElement r : f.getAsJsonArray()) {
						JsonArray a = r.getAsJsonArray();
						floor.add(reply(id, users.get(a.get(0).getAsInt()), now - a.get(1).getAsLong() * 60000,
								a.get(2).getAsString()));
						t.addProperty("rlydate", Math.max(t.get("rlydate").getAsLong(), now - a.get(1).getAsLong() * 60000));
					}
					JsonObject fo = new JsonObject();
					fo.add("floor", floor);
					floors.add(fo);
				}
			t.add("floors", floors);
			// rlycount counts floors, as the detail's totalrly does: both screens number floors from it
			t.addProperty("rlycount", floors.size());
			if (s.has("best"))
				t.addProperty("best", first(t, s.get("best").getAsInt()).get("rid").getAsInt());
			topics.add(t);
		}
		for (JsonElement e : seed.getAsJsonArray("notices"))
			notices.add(first(find(e.getAsJsonArray().get(0).getAsInt()), e.getAsJsonArray().get(1).getAsInt()));
	}

	/** Adds a vote item (TopicVoteBean) numbered from 1. */
	private static void item(JsonArray votes, String title, int tnum) {
		JsonObject o = new JsonObject();
		o.addProperty("itemno", votes.size() + 1);
		o.addProperty("title", title);
		o.addProperty("tnum", tnum);
		votes.add(o);
	}

	private static JsonObject first(JsonObject t, int floor) {
		return t.getAsJsonArray("floors").get(floor - 1).getAsJsonObject().getAsJsonArray("floor").get(0).getAsJsonObject();
	}

	private static void author(JsonObject t, JsonObject u, long credate) {
		t.addProperty("userid", u.get("userid").getAsInt());
		t.addProperty("nick", u.get("nick").getAsString());
		t.addProperty("headimg", u.get("headimg").getAsString());
		t.addProperty("rank", u.get("rank").getAsInt());
		t.addProperty("credate", credate);
		t.addProperty("rlydate", 0);
	}

	private JsonObject reply(int topicid, JsonObject u, long date, String text) {
		JsonObject r = new JsonObject();
		r.addProperty("rid", nextRly++);
		r.addProperty("topicid", topicid);
		r.addProperty("userid", u.get("userid").getAsInt());
		r.addProperty("nick", u.get("nick").getAsString());
		r.addProperty("headimg", u.get("headimg").getAsString());
		r.addProperty("rlydate", date);
		r.addProperty("ip", "127.0.0.*");
		r.add("contentlist", parts(text));
		return r;
	}

	private static JsonArray content(JsonElement e) {
		return e == null ? new JsonArray() : e.isJsonArray() ? e.getAsJsonArray() : parts(e.getAsString());
	}

	/** Splits UBB text into content parts: images, links, faces and text ("///" = new line, bold tags dropped). */
	private static JsonArray parts(String s) {
		JsonArray a = new JsonArray();
		Matcher m = UBB.matcher(s);
		int last = 0;
		while (m.find()) {
			text(a, s.substring(last, m.start()));
			if (m.group(1) != null)
				a.add(part(3, "", "", m.group(1)));
			else if (m.group(2) != null)
				a.add(part(2, m.group(3), m.group(2), ""));
			else
				a.add(part(5, "", "", m.group()));
			last = m.end();
		}
		text(a, s.substring(last));
		return a;
	}

	private static void text(JsonArray a, String s) {
		s = s.replace("///", "\n").replaceAll("\\(/?b\\)", "");
		if (s.length() > 0)
			a.add(part(1, s, "", ""));
	}

	private static JsonObject part(int type, String msg, String url, String img) {
		JsonObject o = new JsonObject();
		o.addProperty("parttype", type);
		o.addProperty("msg", msg);
		o.addProperty("url", url);
		o.addProperty("img", img);
		return o;
	}

	private JsonObject find(int topicid) {
		for (JsonObject t : topics)
			if (t.get("topicid").getAsInt() == topicid)
				return t;
		return null;
	}

	/** A topic as TopicBean: the stored topic without its inner keys. */
	private static JsonObject bean(JsonObject t) {
		JsonObject o = new JsonObject();
		for (Map.Entry<String, JsonElement> e : t.entrySet())
			if (!INNER.contains(e.getKey()))
				o.add(e.getKey(), e.getValue());
		return o;
	}

	private String forumname(int forumid) {
		for (JsonElement e : seed.getAsJsonArray("forums"))
			if (e.getAsJsonObject().get("forumid").getAsInt() == forumid)
				return e.getAsJsonObject().get("forumname").getAsString();
		return "";
	}

	private static JsonObject forum(int forumid, String name) {
		JsonObject o = new JsonObject();
		o.addProperty("forumid", forumid);
		o.addProperty("forumname", name);
		return o;
	}

	// ---- request handling ----

	@Override
	public synchronized void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if ("files.example".equals(ex.getRequestURI().getHost())) {
				String name = path.substring(path.lastIndexOf('/') + 1);
				File f = new File(DIR, "files/" + name);
				byte[] b = path.startsWith("/att/") ? uploads.get(name)
						: path.startsWith("/img/") && f.isFile() ? Files.readAllBytes(f.toPath()) : null;
				send(ex, b, type(name));
				return;
			}
			Map<String, String> p = new HashMap<>();
			form(p, ex.getRequestURI().getRawQuery());
			byte[] body = ex.getRequestBody().readAllBytes();
			String ct = ex.getRequestHeaders().getFirst("Content-Type");
			if (ct != null && ct.startsWith("multipart/form-data"))
				multipart(p, body, ct.substring(ct.indexOf("boundary=") + 9));
			else
				form(p, new String(body, StandardCharsets.UTF_8));
			JsonObject o = answer(path.substring(path.lastIndexOf('/') + 1), p);
			send(ex, o == null ? null : o.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
		} catch (Exception e) {
			e.printStackTrace();
			ex.sendResponseHeaders(500, -1);
			ex.close();
		}
	}

	private static void send(HttpExchange ex, byte[] b, String type) throws IOException {
		if (b == null) {
			ex.sendResponseHeaders(404, -1);
		} else {
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(200, b.length);
			OutputStream out = ex.getResponseBody();
			out.write(b);
			out.close();
		}
		ex.close();
	}

	private static String type(String name) {
		String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
		return ext.equals("png") ? "image/png" : ext.equals("gif") ? "image/gif" : ext.matches("jpe?g") ? "image/jpeg"
				: ext.equals("txt") ? "text/plain; charset=utf-8" : "application/octet-stream";
	}

	private static void form(Map<String, String> p, String s) throws IOException {
		if (s == null)
			return;
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0)
				p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
		}
	}

	// Parts are cut from the body read as ISO-8859-1 (one char per byte); field values are UTF-8.
	private static void multipart(Map<String, String> p, byte[] body, String boundary) {
		String s = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : s.split("--" + Pattern.quote(boundary))) {
			int h = part.indexOf("\r\n\r\n");
			Matcher m = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(part);
			if (h < 0 || !m.find())
				continue;
			String v = part.substring(h + 4, Math.max(h + 4, part.length() - 2));
			if (m.group(3) != null) {
				p.put("filename", m.group(3));
				p.put("filedata", v);
			} else {
				p.put(m.group(1), new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}

	private static int i(Map<String, String> p, String k) {
		try {
			return Integer.parseInt(p.get(k).trim());
		} catch (Exception e) {
			return 0;
		}
	}

	private static String s(Map<String, String> p, String k) {
		return p.containsKey(k) ? p.get(k).trim() : "";
	}

	/** The user whose userid and lxt (token) the request carries, or null. */
	private JsonObject user(Map<String, String> p) {
		JsonObject u = users.get(i(p, "userid"));
		return u != null && u.get("lxt").getAsString().equals(p.get("lxt")) ? u : null;
	}

	private static JsonObject ok(String msg) {
		return status("errortype", 0, msg);
	}

	private static JsonObject err(String msg) {
		return status("errortype", 1, msg);
	}

	/** A page bean answer (key "errortype") or a json bean answer (key "result") with its msg. */
	private static JsonObject status(String key, int value, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty(key, value);
		o.addProperty("msg", msg);
		return o;
	}

	private static int n(JsonObject o, String k) {
		return o.has(k) ? o.get(k).getAsInt() : 0;
	}

	private static <T> List<T> page(List<T> l, Map<String, String> p) {
		int ps = i(p, "pagesize") > 0 ? i(p, "pagesize") : 10, from = Math.max(i(p, "p"), 1) * ps - ps;
		return l.subList(Math.min(from, l.size()), Math.min(from + ps, l.size()));
	}

	private static JsonArray arr(List<? extends JsonElement> l) {
		JsonArray a = new JsonArray();
		for (JsonElement e : l)
			a.add(e);
		return a;
	}

	private JsonObject answer(String name, Map<String, String> p) {
		Comparator<JsonObject> newest = Comparator.comparingInt((JsonObject t) -> -n(t, "istop"))
				.thenComparingLong(t -> -t.get("credate").getAsLong());
		switch (name) {
		case "bbs_listbytype.aspx":
			return list(p, t -> i(p, "typeid") == 0 || n(t, "topictype") == i(p, "typeid"), newest);
		case "bbs_listbyzt.aspx":
			return list(p, t -> n(t, "ztid") == i(p, "ztid"), newest);
		case "bbs_listbybible.aspx":
			return list(p, t -> n(t, "cid") == 1, newest);
		case "bbs_listmy.aspx":
			return list(p, t -> n(t, "userid") == i(p, "userid"),
					Comparator.comparingLong(t -> -t.get("credate").getAsLong()));
		case "bbs_listbysoft.aspx":
			return list(p, t -> (i(p, "softtype") <= 0 || n(t, "topictype") == i(p, "softtype"))
					&& (i(p, "classid") <= 0 || n(t, "classid") == i(p, "classid")), newest);
		case "bbs_detail.aspx":
			return detail(i(p, "topicid"), i(p, "userid"));
		case "rlylist.aspx": {
			JsonObject t = find(i(p, "topicid"));
			if (t == null)
				return err("话题不存在或已删除");
			List<JsonElement> floors = t.getAsJsonArray("floors").asList();
			if (i(p, "orders") == 1) {
				floors = new ArrayList<>(floors);
				Collections.reverse(floors);
			}
			JsonObject o = ok("");
			o.add("rlylist", arr(page(floors, p)));
			o.addProperty("total", floors.size());
			return o;
		}
		case "writerlyapp.aspx":
			return writeRly(p);
		case "topicvote.aspx":
			return vote(p);
		case "deltopic.aspx":
		case "edittitle.aspx":
		case "editcontent.aspx":
			return edit(name, p);
		case "writetextapp.aspx":
			return write(p);
		case "phonetypebyua.aspx":
		case "forumbyua.aspx": {
			JsonObject ph = null;
			for (JsonElement e : seed.getAsJsonArray("phones")) {
				String key = e.getAsJsonObject().get("ua").getAsString();
				if (key.length() > 0 ? s(p, "ua").contains(key) : ph == null)
					ph = e.getAsJsonObject();
			}
			JsonObject phone = ph.deepCopy(), o = ok("");
			phone.remove("ua");
			phone.addProperty("forumname", forumname(n(phone, "forumid")));
			if (name.startsWith("phone"))
				o.add("phone", phone);
			else
				o.add("forum", forum(n(phone, "forumid"), forumname(n(phone, "forumid"))));
			return o;
		}
		case "searchforum.aspx":
		case "topforum.aspx":
		case "searchclub.aspx": {
			String key = name.startsWith("searchclub") ? s(p, "clubname") : s(p, "searchkey");
			List<JsonObject> l = new ArrayList<>();
			for (JsonElement e : seed.getAsJsonArray("forums"))
				if (e.getAsJsonObject().get("forumname").getAsString().contains(key))
					l.add(e.getAsJsonObject());
			if (name.startsWith("top"))
				l.sort(Comparator.comparingInt(f -> -count(t -> n(t, "forumid") == n(f, "forumid"))));
			JsonObject o = ok("");
			if (name.startsWith("searchclub")) {
				o.add("clublist", arr(l));
			} else {
				o.add("forumlist", arr(page(l, p)));
				o.addProperty("total", l.size());
			}
			return o;
		}
		case "topaswscore.aspx": {
			// answer score: 1 for each reply to another user's question of the forum, plus the question's
			// bounty (score) for its best answer; highest first
			int forumid = i(p, "forumid");
			Map<Integer, JsonObject> ranked = new HashMap<>();
			Set<Integer> counted = new HashSet<>(); // a reply copied into a later floor counts once
			for (JsonObject t : topics)
				if (n(t, "cid") == 1 && (forumid == 0 || n(t, "forumid") == forumid))
					for (JsonElement f : t.getAsJsonArray("floors"))
						for (JsonElement e : f.getAsJsonObject().getAsJsonArray("floor")) {
							JsonObject r = e.getAsJsonObject();
							if (n(r, "userid") == n(t, "userid") || !counted.add(n(r, "rid")))
								continue;
							JsonObject u = ranked.computeIfAbsent(n(r, "userid"), k -> new JsonObject());
							for (String k : new String[] { "userid", "nick", "headimg" })
								u.add(k, r.get(k));
							u.addProperty("aswscore", n(u, "aswscore") + 1 + (n(r, "rid") == n(t, "best") ? n(t, "score") : 0));
						}
			List<JsonObject> l = new ArrayList<>(ranked.values());
			l.sort(Comparator.comparingInt(u -> -n(u, "aswscore")));
			JsonObject o = ok("");
			o.add("userlist", arr(page(l, p)));
			o.addProperty("total", l.size());
			return o;
		}
		case "sclublocationlog.aspx":
			return ok("");
		case "rlynotice.aspx": {
			List<JsonObject> l = new ArrayList<>(notices);
			l.sort(Comparator.comparingLong(r -> -r.get("rlydate").getAsLong()));
			JsonObject o = ok("");
			o.add("rlylist", arr(page(l, p)));
			o.addProperty("total", l.size());
			return o;
		}
		case "noticecenter.aspx": {
			JsonObject o = ok("");
			o.addProperty("rlycount", notices.size());
			return o;
		}
		case "moremenulist.aspx":
		case "clientlist.aspx": {
			JsonObject o = status("result", 1, "");
			boolean menu = name.startsWith("more");
			o.add(menu ? "menulist" : "clientlist", seed.get(menu ? "menus" : "clients"));
			return o;
		}
		case "checklogin.aspx":
			return user(p) != null ? status("result", 1, "") : status("result", 0, "登录已失效,请重新登录");
		case "uploadfile.aspx": {
			if (user(p) == null)
				return status("result", 0, "请先登录");
			int no = uploads.size() + 1;
			String fn = s(p, "filename"), file = no + (fn.lastIndexOf('.') >= 0 ? fn.substring(fn.lastIndexOf('.')) : "");
			uploads.put(file, p.containsKey("filedata") ? p.get("filedata").getBytes(StandardCharsets.ISO_8859_1) : new byte[0]);
			JsonObject o = status("result", 1, "");
			o.addProperty("exrid", no);
			o.addProperty("httpurl", "http://files.example/att/" + file);
			o.addProperty("httpprevurl", "http://files.example/att/" + file);
			return o;
		}
		case "lotterycount.aspx":
			lottery.add(s(p, "sid") + "," + s(p, "type") + "," + s(p, "key"));
			return status("result", 1, "");
		default:
			return null;
		}
	}

	private int count(Predicate<JsonObject> f) {
		int c = 0;
		for (JsonObject t : topics)
			if (f.test(t))
				c++;
		return c;
	}

	/** A page of topics of forumid (0 = all) that pass f, in order, with the total. */
	private JsonObject list(Map<String, String> p, Predicate<JsonObject> f, Comparator<JsonObject> order) {
		int forumid = i(p, "forumid");
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject t : topics)
			if ((forumid == 0 || n(t, "forumid") == forumid) && f.test(t))
				l.add(t);
		l.sort(order);
		JsonArray a = new JsonArray();
		for (JsonObject t : page(l, p))
			a.add(bean(t));
		JsonObject o = ok("");
		o.add("topiclist", a);
		o.addProperty("total", l.size());
		o.addProperty("pagesize", i(p, "pagesize") > 0 ? i(p, "pagesize") : 10);
		o.addProperty("msgcount", notices.size());
		return o;
	}

	private JsonObject detail(int topicid, int userid) {
		JsonObject t = find(topicid);
		if (t == null)
			return err("话题不存在或已删除");
		t.addProperty("readtotal", n(t, "readtotal") + 1);
		JsonObject o = ok("");
		o.add("forum", forum(n(t, "forumid"), forumname(n(t, "forumid"))));
		o.add("topic", bean(t));
		o.add("topiccontent", t.get("content"));
		o.add("topicexlist", t.get("ex"));
		List<JsonElement> floors = new ArrayList<>(t.getAsJsonArray("floors").asList());
		o.addProperty("totalrly", floors.size());
		Collections.reverse(floors);
		o.add("rlylist", arr(floors.subList(0, Math.min(10, floors.size()))));
		o.add("topicvotelist", t.get("votes"));
		boolean replied = false;
		for (JsonElement f : floors)
			for (JsonElement r : f.getAsJsonObject().getAsJsonArray("floor"))
				replied |= userid > 0 && n(r.getAsJsonObject(), "userid") == userid;
		o.addProperty("isreplyhidetopic", replied ? 1 : 0);
		if (t.has("best")) {
			JsonObject b = new JsonObject();
			b.addProperty("rlyid", n(t, "best"));
			o.add("bestanswer", b);
		}
		o.add("hideinfo", t.get("hide"));
		o.addProperty("canreply", t.has("canreply") ? n(t, "canreply") : 1);
		o.addProperty("replymsg", t.has("replymsg") ? t.get("replymsg").getAsString() : "");
		return o;
	}

	private JsonObject writeRly(Map<String, String> p) {
		JsonObject u = user(p), t = find(i(p, "topicid"));
		if (u == null)
			return err("请先登录");
		if (s(p, "content").isEmpty())
			return err("回复内容不能为空");
		if (t == null)
			return err("话题不存在或已删除");
		if (t.has("canreply") && n(t, "canreply") == 0)
			return err("该话题已锁定");
		long now = System.currentTimeMillis();
		JsonObject r = reply(n(t, "topicid"), u, now, s(p, "content"));
		// a reply always makes the newest floor; one to a floor (refid) holds a copy of that floor's replies first
		JsonArray floor = new JsonArray();
		for (JsonElement f : t.getAsJsonArray("floors"))
			for (JsonElement x : f.getAsJsonObject().getAsJsonArray("floor"))
				if (i(p, "refid") > 0 && n(x.getAsJsonObject(), "rid") == i(p, "refid"))
					floor = f.getAsJsonObject().getAsJsonArray("floor");
		JsonObject f = new JsonObject();
		f.add("floor", floor = floor.deepCopy());
		t.getAsJsonArray("floors").add(f);
		floor.add(r);
		t.addProperty("rlycount", t.getAsJsonArray("floors").size());
		t.addProperty("rlydate", now);
		if (n(t, "userid") != n(u, "userid"))
			notices.add(r);
		JsonObject o = ok("回复成功");
		o.addProperty("rlyid", n(r, "rid"));
		return o;
	}

	private JsonObject vote(Map<String, String> p) {
		JsonObject u = user(p), t = find(i(p, "topicid"));
		if (u == null)
			return err("请先登录");
		if (t == null)
			return err("话题不存在或已删除");
		for (JsonElement e : t.getAsJsonArray("votes")) {
			JsonObject v = e.getAsJsonObject();
			if (n(v, "itemno") != i(p, "itemid"))
				continue;
			if (t.getAsJsonArray("voted").contains(u.get("userid")))
				return err("您已经投过票了");
			t.getAsJsonArray("voted").add(n(u, "userid"));
			v.addProperty("tnum", n(v, "tnum") + 1);
			return ok("投票成功");
		}
		return err("请选择投票项目");
	}

	/** Delete, edit title, edit content: only the topic's author. */
	private JsonObject edit(String name, Map<String, String> p) {
		JsonObject u = user(p), t = find(i(p, "topicid"));
		if (u == null)
			return err("请先登录");
		if (t == null)
			return err("话题不存在或已删除");
		boolean mine = n(t, "userid") == n(u, "userid");
		if (name.startsWith("del")) {
			if (!mine)
				return err("无权删除该话题");
			topics.remove(t);
			notices.removeIf(r -> n(r, "topicid") == n(t, "topicid"));
			return ok("删除成功");
		}
		if (!mine)
			return err("无权修改该话题");
		if (name.startsWith("edittitle")) {
			if (s(p, "title").isEmpty())
				return err("标题不能为空");
			t.addProperty("title", s(p, "title"));
			return ok("修改成功");
		}
		if (s(p, "content").isEmpty())
			return err("内容不能为空");
		t.add("content", parts(s(p, "content")));
		t.add("ex", attachments(p));
		JsonObject o = ok("修改成功");
		o.add("topic", bean(t));
		return o;
	}

	/** The comma-terminated attachment lists the app sends, as TopicExBean. */
	private static JsonArray attachments(Map<String, String> p) {
		JsonArray a = new JsonArray();
		String[] path = s(p, "actpath").split(","), ext = s(p, "fileext").split(","), size = s(p, "filesize").split(","),
				title = s(p, "filetitle").split(",");
		for (int k = 0; k < path.length; k++)
			if (path[k].length() > 0) {
				JsonObject o = new JsonObject();
				o.addProperty("actpath", path[k]);
				o.addProperty("exfiletype", k < ext.length ? ext[k] : "");
				o.addProperty("filesize", k < size.length && size[k].matches("\\d+") ? Integer.parseInt(size[k]) : 0);
				o.addProperty("title", k < title.length ? title[k] : "");
				a.add(o);
			}
		return a;
	}

	private JsonObject write(Map<String, String> p) {
		JsonObject u = user(p);
		int cid = i(p, "cid");
		if (u == null)
			return err("请先登录");
		if (s(p, "title").isEmpty())
			return err("标题不能为空");
		if (s(p, "content").isEmpty())
			return err("内容不能为空");
		if ((cid == 101 || cid == 102) && i(p, "classid") <= 0)
			return err("请选择分类");
		JsonObject t = new JsonObject();
		t.addProperty("topicid", nextTopic++);
		t.addProperty("forumid", i(p, "forumid"));
		t.addProperty("title", s(p, "title"));
		author(t, u, System.currentTimeMillis());
		t.addProperty("topictype", cid == 7 || cid == 1 ? 0 : cid);
		t.addProperty("cid", cid == 7 ? 1 : 0);
		if (cid == 7 || cid == 81)
			t.addProperty("score", i(p, "score"));
		if (cid == 7)
			t.addProperty("status", 0x20);
		if (cid > 100)
			t.addProperty("classid", i(p, "classid"));
		t.add("content", parts(s(p, "content")));
		t.add("hide", parts(s(p, "hidecontent")));
		t.add("ex", attachments(p));
		JsonArray votes = new JsonArray();
		if (cid == 4)
			for (String v : s(p, "votecontent").split("///"))
				if (v.trim().length() > 0)
					item(votes, v.trim(), 0);
		t.add("votes", votes);
		t.add("voted", new JsonArray());
		t.add("floors", new JsonArray());
		topics.add(t);
		JsonObject o = ok("发表成功");
		o.add("topic", bean(t));
		return o;
	}
}
