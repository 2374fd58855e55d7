/*
 * Builds the query string for each topic call, sends it through HttpUtil (GET for reads, POST for
 * writes) and parses the reply into the page-bean type that is passed to request. The signed-in
 * user is read from UserBean's static fields when each call runs, so a write goes out as whoever
 * is signed in at that moment; user() is always appended last. The WriteTopic overloads differ
 * only in cid and their extra fields, and all of them pass through write, which puts forumid,
 * typeid and cid in front.
 */
package com.solrano.sjgslib.data;

import android.content.Context;

import com.solrano.common.net.http.HttpUtil;
import com.solrano.common.user.UserBean;
import com.solrano.common.utils.JsonUtil;
import com.solrano.common.utils.StreamUtil;
import com.solrano.sjgslib.pagebean.BasePageBean;
import com.solrano.sjgslib.pagebean.PageUrl;
import com.solrano.sjgslib.pagebean.PhoneTypeByUaPageBean;
import com.solrano.sjgslib.pagebean.TopicDetailPageBean;
import com.solrano.sjgslib.pagebean.TopicListPageBean;
import com.solrano.sjgslib.pagebean.TopicRlyListPageBean;
import com.solrano.sjgslib.pagebean.WriteRlyPageBean;
import com.solrano.sjgslib.pagebean.WriteTopicPageBean;

/**
 * 话题相关接口, 写法同ForumOperate: 每个方法发一次请求且从不返回null. 网络错误时把HttpUtil的
 * mErrorType和mErrorMsg写入bean, 返回内容无法解析时errortype为101.
 * 写操作(发帖,回复,投票,删除,编辑)用POST, 并带上当前用户的userid和lxt.
 */
public class TopicOperate {

	/**
	 * Passed to HttpUtil on every request; the object holds no other state, so one instance can
	 * serve any number of calls.
	 */
	private Context context;

	public TopicOperate(Context _context) {
		this.context = _context;
	}

	/**
	 * 话题列表: 有专题按专题, 有攻略按攻略, 有软件分类按软件分类, 否则按论坛分类
	 */
	public TopicListPageBean TopicList(int forumid, int pid, int typeid, int ztid, int bibleanswer,
			int softtype, int classid, int p, int pagesize) {
		StringBuilder params = new StringBuilder();
		params.append("forumid=").append(forumid);
		String url;
		// Only the first matching filter is used. With ztid=3 and softtype=2 the query is
		// "forumid=…&ztid=3&p=…" with no softtype. pid and typeid are sent only when ztid,
		// bibleanswer, softtype and classid are all 0 or less.
		if (ztid > 0) {
			url = PageUrl.TopicListByZtPage;
			params.append("&ztid=").append(ztid);
		} else if (bibleanswer > 0) {
			url = PageUrl.TopicListByBiblePage;
			params.append("&bibleanswer=").append(bibleanswer);
		} else if (softtype > 0 || classid > 0) {
			// Both keys are sent even when only one filter is set, e.g. "softtype=0&classid=7".
			url = PageUrl.TopicListBySoftPage;
			params.append("&softtype=").append(softtype).append("&classid=").append(classid);
		} else {
			url = PageUrl.TopicListByTypePage;
			params.append("&pid=").append(pid).append("&typeid=").append(typeid);
		}
		// Paging always goes last: forumid=10353, pid=0, typeid=2, p=1, pagesize=10 gives
		// "forumid=10353&pid=0&typeid=2&p=1&pagesize=10".
		params.append("&p=").append(p).append("&pagesize=").append(pagesize);
		return request(false, url, params.toString(), new TopicListPageBean());
	}

	/**
	 * 用户帖子列表, 最新在前
	 */
	public TopicListPageBean TopicListByUser(int userid, int p, int pagesize) {
		return request(false, PageUrl.TopicListByUserPage, "userid=" + userid + "&p=" + p + "&pagesize=" + pagesize,
				new TopicListPageBean());
	}

	public TopicDetailPageBean TopicDetail(int topicid) {
		// The only read that carries the signed-in user's id, taken from UserBean.
		return request(false, PageUrl.TopicDetailPage, "topicid=" + topicid + "&userid=" + UserBean.userid,
				new TopicDetailPageBean());
	}

	/**
	 * @param orders 1=最新在前 2=最早在前
	 */
	public TopicRlyListPageBean TopicRlyList(int topicid, int p, int pagesize, int orders) {
		return request(false, PageUrl.TopicRlyListPage, "topicid=" + topicid + "&p=" + p + "&pagesize="
				+ pagesize + "&orders=" + orders, new TopicRlyListPageBean());
	}

	public WriteRlyPageBean WriteRly(int topicid, int refid, String content) {
		// Only content is URL-encoded; the int fields go out as decimal text.
		return request(true, PageUrl.WriteRlyPage, "topicid=" + topicid + "&refid=" + refid + "&content="
				+ HttpUtil.UrlEncode(content) + user(), new WriteRlyPageBean());
	}

	public BasePageBean TopicVote(int topicid, int itemid, int forumid, int topictype) {
		return request(true, PageUrl.TopicVotePage, "topicid=" + topicid + "&itemid=" + itemid + "&forumid="
				+ forumid + "&topictype=" + topictype + user(), new BasePageBean());
	}

	public BasePageBean DelTopic(int userid, int topicid) {
		// Unlike user(), the userid here is the caller's argument, while lxt still comes from
		// UserBean.
		return request(true, PageUrl.DeleteTopicPage, "topicid=" + topicid + "&userid=" + userid + "&lxt="
				+ HttpUtil.UrlEncode(UserBean.lxt), new BasePageBean());
	}

	public BasePageBean EditTitle(int topicid, String title) {
		return request(true, PageUrl.TopicEditTitlePage, "topicid=" + topicid + "&title="
				+ HttpUtil.UrlEncode(title) + user(), new BasePageBean());
	}

	public PhoneTypeByUaPageBean PhoneTypeByUA(int uid, String ua) {
		// ua is URL-encoded so that spaces or an '&' in it stay inside the one parameter.
		return request(false, PageUrl.PhoneTypeByUA, "uid=" + uid + "&ua=" + HttpUtil.UrlEncode(ua),
				new PhoneTypeByUaPageBean());
	}

	/**
	 * 编辑已有话题的内容(cid 555)
	 */
	public WriteTopicPageBean EditTopicContent(int topicid, String content, String exid, String prevpath,
			String actpath, String fileext, String filesize, String filetitle, String filedes) {
		// The attachment fields sit between content and user(), in res's fixed order.
		return request(true, PageUrl.TopicEditContentPage, "topicid=" + topicid + "&content="
				+ HttpUtil.UrlEncode(content) + res(exid, prevpath, actpath, fileext, filesize, filetitle, filedes)
				+ user(), new WriteTopicPageBean());
	}

	/**
	 * 隐藏帖(cid 5)
	 */
	public WriteTopicPageBean WriteTopic(int forumid, int typeid, String title, String content, String hidecontent) {
		return write(forumid, typeid, 5, "&title=" + HttpUtil.UrlEncode(title) + "&content="
				+ HttpUtil.UrlEncode(content) + "&hidecontent=" + HttpUtil.UrlEncode(hidecontent));
	}

	/**
	 * 综合帖(cid 1), 带附件
	 */
	public WriteTopicPageBean WriteTopic(int forumid, int typeid, String title, String content, String exid,
			String prevpath, String actpath, String fileext, String filesize, String filetitle, String filedes) {
		return write(forumid, typeid, 1, "&title=" + HttpUtil.UrlEncode(title) + "&content="
				+ HttpUtil.UrlEncode(content) + res(exid, prevpath, actpath, fileext, filesize, filetitle, filedes));
	}

	/**
	 * 提问帖(cid 7)
	 */
	public WriteTopicPageBean WriteTopic(int forumid, int typeid, int cid, int score, String title, String content) {
		// The cid argument is sent as given; nothing here checks it.
		return write(forumid, typeid, cid, "&score=" + score + "&title=" + HttpUtil.UrlEncode(title) + "&content="
				+ HttpUtil.UrlEncode(content));
	}

	/**
	 * 资源帖(cid 101,102,106,107), 带附件
	 */
	public WriteTopicPageBean WriteTopic(int forumid, int typeid, int cid, int classid, String title,
			String content, String exid, String prevpath, String actpath, String fileext, String filesize,
			String filetitle, String filedes) {
		return write(forumid, typeid, cid, "&classid=" + classid + "&title=" + HttpUtil.UrlEncode(title)
				+ "&content=" + HttpUtil.UrlEncode(content)
				+ res(exid, prevpath, actpath, fileext, filesize, filetitle, filedes));
	}

	/**
	 * 投票帖(cid 4), votecontent的选项以"///"分隔
	 */
	public WriteTopicPageBean WriteTopic(int forumid, int typeid, int cid, int score, int rlyscore, String title,
			String content, String votecontent, int ismulti, int days, String enddate) {
		// votecontent is encoded as one value, so its '///' separators reach the server inside
		// that single parameter.
		return write(forumid, typeid, cid, "&score=" + score + "&rlyscore=" + rlyscore + "&title="
				+ HttpUtil.UrlEncode(title) + "&content=" + HttpUtil.UrlEncode(content) + "&votecontent="
				+ HttpUtil.UrlEncode(votecontent) + "&ismulti=" + ismulti + "&days=" + days + "&enddate="
				+ HttpUtil.UrlEncode(enddate));
	}

	/**
	 * 祝福帖(cid 81)
	 */
	public WriteTopicPageBean WriteTopic(int forumid, int typeid, int cid, int score, int rlyscore, int anonymous,
			String title, String content) {
		return write(forumid, typeid, cid, "&score=" + score + "&rlyscore=" + rlyscore + "&anonymous=" + anonymous
				+ "&title=" + HttpUtil.UrlEncode(title) + "&content=" + HttpUtil.UrlEncode(content));
	}

	/**
	 * params is appended straight after cid, so it must start with '&'; every overload builds it
	 * that way.
	 */
	private WriteTopicPageBean write(int forumid, int typeid, int cid, String params) {
		return request(true, PageUrl.WriteTopicPage, "forumid=" + forumid + "&typeid=" + typeid + "&cid=" + cid
				+ params + user(), new WriteTopicPageBean());
	}

	// 附件字段顺序: exid, prevpath, actpath, fileext, filesize, filetitle, filedes
	private static String res(String exid, String prevpath, String actpath, String fileext, String filesize,
			String filetitle, String filedes) {
		// Every field is URL-encoded, so an '&' or '=' in a title or path cannot split the query.
		// All seven keys are always sent.
		return "&exid=" + HttpUtil.UrlEncode(exid) + "&prevpath=" + HttpUtil.UrlEncode(prevpath) + "&actpath="
				+ HttpUtil.UrlEncode(actpath) + "&fileext=" + HttpUtil.UrlEncode(fileext) + "&filesize="
				+ HttpUtil.UrlEncode(filesize) + "&filetitle=" + HttpUtil.UrlEncode(filetitle) + "&filedes="
				+ HttpUtil.UrlEncode(filedes);
	}

	private static String user() {
		// lxt is URL-encoded; userid is an int and goes out as it is.
		return "&userid=" + UserBean.userid + "&lxt=" + HttpUtil.UrlEncode(UserBean.lxt);
	}

	/**
	 * @param bean 出错时返回的空bean, 其类型也是解析的类型
	 */
	@SuppressWarnings("unchecked")
	private <T extends BasePageBean> T request(boolean post, String url, String params, T bean) {
		// GET or POST is the only difference between reads and writes; the parameter string has
		// the same form for both.
		HttpUtil httpUtil = post ? HttpUtil.post(context, url, params) : HttpUtil.get(context, url, params);
		// Any positive mErrorType means the request failed: that code and message are copied into
		// the caller's empty bean, which is then returned.
		if (httpUtil.mErrorType > 0) {
			bean.errortype = httpUtil.mErrorType;
			bean.msg = httpUtil.mErrorMsg;
			return bean;
		}
		// Gson builds a fresh object of bean's runtime class from the whole body, so on success
		// the passed bean serves only for its type. The unchecked cast holds because that class is
		// T or a subclass of it.
		T pagebean = (T) JsonUtil.deserialiseFromGson(StreamUtil.getStreamString(httpUtil.mInStream), bean.getClass());
		if (pagebean == null) {
			// When deserialisation yields null, the fixed code 101 and a message are set, so
			// callers always get a bean back and never null.
			bean.errortype = 101;
			bean.msg = "操作失败！";
			return bean;
		}
		return pagebean;
	}
}
