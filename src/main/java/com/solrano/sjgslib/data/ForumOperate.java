/*
 * Wraps several forum, city-list, ranking and location endpoints, each in one method that builds a
 * query string, fetches it with HttpUtil.get using the stored Context, and maps the reply to a
 * page bean. Every method runs the same steps: a positive HttpUtil.mErrorType is copied with its
 * message into a new bean; otherwise the response stream is read to a string and parsed with Gson.
 * A parse exception or a null parse result is replaced by a bean with errortype 101 and a
 * method-specific message. No method returns null, and none keeps state between calls beyond the
 * Context.
 */
package com.solrano.sjgslib.data;

import android.content.Context;

import com.google.gson.Gson;
import com.solrano.common.net.http.HttpUtil;
import com.solrano.common.utils.StreamUtil;
import com.solrano.sjgslib.pagebean.BasePageBean;
import com.solrano.sjgslib.pagebean.ClubListPageBean;
import com.solrano.sjgslib.pagebean.ForumByUaPageBean;
import com.solrano.sjgslib.pagebean.ForumListPageBean;
import com.solrano.sjgslib.pagebean.TopAswscorePageBean;

public class ForumOperate {
	
	/**
	 * Set once by the constructor and passed to every HttpUtil.get call; nothing here replaces it.
	 */
	private Context context;
	
	public ForumOperate(Context _context){
		this.context = _context;
	}
	
	/**
	 * 搜索论坛
	 * @param ppid 
	 * @param searchkey
	 * @param p
	 * @param pagesize
	 * @param total
	 * @return
	 */
	public ForumListPageBean SearchForum(int ppid,String searchkey,int p,int pagesize,int total){
		// Stays null until either the error branch or the parser assigns it, so the null check
		// below catches both a thrown parse error and a null parse result.
		ForumListPageBean pagebean=null;
		StringBuilder params = new StringBuilder();
		// For ppid 3, p 1, pagesize 20 and total 0 this gives ppid=3&searchkey=<encoded
		// key>&p=1&pagesize=20&total=0; only searchkey goes through UrlEncode, and the numbers go
		// in as decimal text.
		params.append("ppid=").append(ppid).append("&searchkey=").append(HttpUtil.UrlEncode(searchkey)).append("&p=")
		.append(p).append("&pagesize=").append(pagesize).append("&total=").append(total);
		
		HttpUtil httpUtil = HttpUtil.get(context, "http://client.example/searchforum.aspx", params.toString());
		// Any positive error type counts as a failed request; zero or a negative value falls
		// through to reading the response body.
		if(httpUtil.mErrorType > 0){
			pagebean = new ForumListPageBean();
			pagebean.errortype=httpUtil.mErrorType;
			pagebean.msg=httpUtil.mErrorMsg;
			
		}else{
			// Reached only when no error was reported, so mInStream is read only after a
			// successful request.
			String json_string = StreamUtil.getStreamString(httpUtil.mInStream);
			try {
				
				// Any exception from Gson is swallowed here; a body that Gson maps to null, such
				// as an empty string, also leaves pagebean null.
				pagebean = new Gson().fromJson(json_string,ForumListPageBean.class);
			} catch (Exception e) {
				// 解析失败时返回下方的默认错误
			}
			if(pagebean == null){
				pagebean = new ForumListPageBean();
				// 101 is set locally for unparseable replies, apart from the transport error type
				// copied in the branch above.
				pagebean.errortype = 101;
				pagebean.msg = "操作失败！";
			}
		}
		return pagebean;
	}
	/**
	 * 查询热门论坛列表
	 * @param p
	 * @param pagesize
	 * @param total
	 * @return
	 */
	public ForumListPageBean Top50Forum(int p,int pagesize,int total){
		ForumListPageBean pagebean = null;
		StringBuilder params = new StringBuilder();
		// Same paging values as SearchForum, with no forum or search key; all three are appended
		// unencoded.
		params.append("p=").append(p).append("&pagesize=").append(pagesize).append("&total=").append(total);
		HttpUtil httpUtil = HttpUtil.get(context, "http://client.example/topforum.aspx", params.toString());
		
		if(httpUtil.mErrorType>0){
			pagebean = new ForumListPageBean();
			pagebean.errortype = httpUtil.mErrorType;
			pagebean.msg = httpUtil.mErrorMsg;
		}else{
			String json_string = StreamUtil.getStreamString(httpUtil.mInStream);
			try {
				pagebean = new Gson().fromJson(json_string, ForumListPageBean.class);
			} catch (Exception e) {
				// 解析失败时返回下方的默认错误
			}
			if(pagebean == null){
				pagebean = new ForumListPageBean();
				pagebean.errortype = 101;
				pagebean.msg = "操作失败！";
			}
			
		}
		
		return pagebean;
		
	}
	
	/**
	 * 查询手机匹配的机型信息
	 * @param uid
	 * @param ua
	 * @return
	 */
	public ForumByUaPageBean PhoneTypeByUa(int uid,String ua){
		ForumByUaPageBean pagebean = null;
    	StringBuilder params = new StringBuilder();
		// ua is URL-encoded so that spaces or ampersands in it cannot split the query; uid goes in
		// as plain decimal.
		params.append("uid=").append(uid).append("&ua=").append(HttpUtil.UrlEncode(ua));
		HttpUtil httpUtil = HttpUtil.get(context, "http://client.example/forumbyua.aspx", params.toString());
		if(httpUtil.mErrorType>0){
    		pagebean = new ForumByUaPageBean();
    		pagebean.msg = httpUtil.mErrorMsg;
    		pagebean.errortype = httpUtil.mErrorType;
    	}else{
    		String json_string = StreamUtil.getStreamString(httpUtil.mInStream);
    		try {
    			pagebean = new Gson().fromJson(json_string, ForumByUaPageBean.class);
			} catch (Exception e) {
				// 解析失败时返回下方的默认错误
			}
    		if(pagebean == null){
    			pagebean = new ForumByUaPageBean();
    			pagebean.errortype = 101;
    			// The fallback keeps the shared 101 code, and only the message text differs from
    			// the other methods.
    			pagebean.msg = "匹配机型数据失败！";
    		}
    	}
		return pagebean;
	}
	
	/**
	 * 获取城市列表，按名称查找
	 * @param clubName 
	 * @return
	 */
	public ClubListPageBean ClubListByName(String clubName){
		ClubListPageBean pagebean = null;
		StringBuilder params =new StringBuilder();
		// The search is a single encoded parameter, so a name like a two-word city arrives as one
		// clubname value.
		params.append("clubname=").append(HttpUtil.UrlEncode(clubName));
		HttpUtil httpUtil = HttpUtil.get(context, "http://client.example/searchclub.aspx", params.toString());
		if(httpUtil.mErrorType>0){
			pagebean=new ClubListPageBean();
			pagebean.msg = httpUtil.mErrorMsg;
			pagebean.errortype = httpUtil.mErrorType;
		}else{
			String json_string = StreamUtil.getStreamString(httpUtil.mInStream);
			try {
				pagebean = new Gson().fromJson(json_string, ClubListPageBean.class);
			} catch (Exception e) {
				// 解析失败时返回下方的默认错误
			}
			if(pagebean == null){
				pagebean = new ClubListPageBean();
				pagebean.errortype = 101;
				// The fallback message reports no matching city, even when the cause was an
				// unparseable body.
				pagebean.msg = "没有搜索到相应的城市！";
			}
		}
		return pagebean;
		
	}
	
	/**
	 * 查询回答积分排行的用户
	 * @param forumid
	 * @param typeid
	 * @param p
	 * @param pagesize
	 * @param total
	 * @return
	 */
	public TopAswscorePageBean GetTopAswscoreUser(int forumid,int typeid,int p,int pagesize,int total){
		TopAswscorePageBean pagebean = null;
		StringBuilder params =new StringBuilder();
		// For forumid 5, typeid 2, p 1, pagesize 10 and total 0 this gives
		// forumid=5&typeid=2&p=1&pagesize=10&total=0.
		params.append("forumid=").append(forumid).append("&typeid=").append(typeid)
		.append("&p=").append(p).append("&pagesize=").append(pagesize).append("&total=").append(total);
		HttpUtil httpUtil = HttpUtil.get(context, "http://client.example/topaswscore.aspx", params.toString());
        if(httpUtil.mErrorType>0){
        	pagebean=new TopAswscorePageBean();
        	pagebean.msg = httpUtil.mErrorMsg;
        	pagebean.errortype = httpUtil.mErrorType;
        }else{
        	String json_string= StreamUtil.getStreamString(httpUtil.mInStream);
        	try {
        		pagebean = new Gson().fromJson(json_string, TopAswscorePageBean.class);
			} catch (Exception e) {
				// 解析失败时返回下方的默认错误
			}
        	if(pagebean == null){
        		pagebean = new TopAswscorePageBean();
        		pagebean.errortype = 101;
        		pagebean.msg = "获取数据失败!";
        	}
        }
        return pagebean;
	}
	
	/**
	 * 记录用户位置
	 * @param province
	 * @param city
	 * @param district
	 * @param lng
	 * @param lat
	 * @return
	 */
	public BasePageBean RecordUserLoaction(String province,String city,String district,String lng,String lat){
		BasePageBean pagebean = null;
		StringBuilder params = new StringBuilder();
		// Province, city and district are encoded, while lng and lat are appended exactly as
		// passed. Callers should supply coordinates that need no encoding, such as 116.39.
		params.append("&province=").append(HttpUtil.UrlEncode(province)).append("&city=").append(HttpUtil.UrlEncode(city))
		.append("&district=").append(HttpUtil.UrlEncode(district)).append("&lng=").append(lng).append("&lat=").append(lat);
		
		HttpUtil httpUtil = HttpUtil.get(context, "http://client.example/sclublocationlog.aspx", params.toString());
		if(httpUtil.mErrorType>0){
			pagebean = new BasePageBean();
			pagebean.msg=httpUtil.mErrorMsg;
			pagebean.errortype= httpUtil.mErrorType;
		}else{
			String json_string = StreamUtil.getStreamString(httpUtil.mInStream);
			try {
				pagebean = new Gson().fromJson(json_string, BasePageBean.class);
			} catch (Exception e) {
				// 解析失败时返回下方的默认错误
			}
			if(pagebean == null){
				pagebean = new BasePageBean();
				pagebean.errortype = 101;
				pagebean.msg ="操作失败！";
			}
		}
		return pagebean;
	}

}
