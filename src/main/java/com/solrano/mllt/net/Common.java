/*
 * Sends HTTP requests and turns the JSON reply into a BaseJsonBean subclass. httpReqCResult builds
 * the URL, appends the Screenwidth parameter, sends the request through HttpUtil and copies the
 * error flags and body text into a CResult. getJsonBean then maps that CResult onto the caller's
 * empty bean or onto a newly parsed one. httpGet and httpPost add a last pass that sets errortype
 * from result, while httpPostFile builds its own CResult and returns getJsonBean's output
 * directly.
 */
package com.solrano.mllt.net;

import com.solrano.common.bean.CResult;
import com.solrano.common.net.http.HttpUtil;
import com.solrano.common.utils.JsonUtil;
import com.solrano.common.utils.StreamUtil;

import java.io.IOException;

/**
 * 网络请求
 * 
 *
 */
public class Common {
	
	public final static String URL_TEST = "http://f8.mobile.example/clientbbs/forjson/";//测试使用
	public final static String URL_FBBS = "http://fbbs.mobile.example/forjson/";//正式

	
	/**
	 * 升级接口
	 */
	public final static String URL_UPDATE = "http://clienterror.mobile.example/update.aspx";
	
	public final static String URLPREFIX = "http://c.mobile.example/clogin/";
	public final static String URLPREFIX2 = "http://comservice.mobile.example/";//零活扩展定制

	
	/**
	 * 获取http请求返回数据
	 * 
	 * @param pageName
	 *            请求的页面
	 * @param param
	 *            发送的参数
	 * @param method
	 *            请求方法
	 * @return
	 */
	private static CResult httpReqCResult(String pageName, String param, String method) {

        String url = URLPREFIX + pageName;
		
		//如果是其他域名下的接口，则使用其他域名
		if(pageName.startsWith("http://")) 
			url = pageName;
        
        //增加附加按数据
		//******
        int Screenwidth = Common.getScreenwidth();
        // The separator is added only when param is non-empty: "sid=5" becomes
        // "sid=5&Screenwidth=50", and "" becomes "Screenwidth=50".
        param = param + (param.length() >= 1 ? "&" : "") + "Screenwidth=" + Screenwidth; //追加附加内容
        //******
        
		//请求服务器数据
		long timestart = System.currentTimeMillis();
		HttpUtil hu = null;
		if (method == "get") {
			hu = HttpUtil.get(null, url, param);
		} else {
			hu = HttpUtil.post(null, url, param);
		}
		long timeend = System.currentTimeMillis();
		long timecha = timeend - timestart;
		System.out.println( "--取数据get时间--" + timecha);
		
		//装换为CResult
		CResult result = new CResult();
		// The error state is copied first, and the body is read only when there is no error, so on
		// error mResultJson keeps whatever value CResult starts with.
		result.mIsError = hu.mErrorFlag;
		result.mHaveNet = hu.mHaveNet;
		result.mErrorMsg = hu.mErrorMsg;

		if (!result.mIsError) {
			String json = StreamUtil.getStreamString(hu.mInStream);
			try {
				hu.mInStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// A null body is turned into "", which getJsonBean then treats as no data.
			if (json == null || json.length() <= 0) {
				json = "";
			}
			
			result.mResultJson = json;
		} 

		return result;
	}
	
	/**
	 * 将CResult转换为JsonBean(公用(无错误处理))
	 * @param <T>
	 * @param result
	 * @param defBean
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private static <T extends BaseJsonBean> T getJsonBean(CResult result, T defBean) {
		
		// With no default bean there is nothing to fill, so null is returned; each of the three
		// failure branches below sets result 0 and errortype 1 on the caller's bean and returns
		// it.
		if(defBean == null) 
			return null;

		if (result == null) {
			defBean.msg = "抱歉,暂未获取任何数据.";//没有更多了 请重试
			defBean.result = 0;
			defBean.errortype =1;
			return defBean;
		} 
		
		//出现错误
		if (result.mIsError) {
			defBean.msg = result.mErrorMsg;
			defBean.result = 0;
			defBean.errortype = 1;
			return defBean;
		}

		//返回数据为空
		String jsonstring = result.mResultJson;
		if (jsonstring == null || jsonstring.length() <= 0) {
			defBean.msg ="抱歉,暂未获取任何数据.";//没有更多了 请重试
			defBean.result = 0;
			defBean.errortype =1;
			return defBean;
		}
		
		//正常json数据
		Class<T> cls = (Class<T>) defBean.getClass();
		// The runtime class of defBean chooses the type to parse into, so a MoreMenuJsonBean
		// argument gives a MoreMenuJsonBean back; this is a new object, not defBean.
		T resultbean = JsonUtil.deserialiseFromGson(jsonstring, cls);

		if (resultbean != null) {
			// A reply with neither result nor msg, such as {"menulist":[...]}, parses with result
			// 0 and msg "", and is promoted to success with result 1 and errortype 0; a reply with
			// result 0 and a message stays a failure.
			if (resultbean.result == 0 && resultbean.msg.length() <= 0) {
				resultbean.result = 1;
				resultbean.errortype = 0;
			}
			return resultbean;
		} 
		
		// Reached when parsing yields null; httpGet and httpPost treat this as unparseable data.
		return null;
	}
	
	/**
	 * 取java数据结构的Get请求
	 * ---------------------------------------------
	 * @param pagename 页面名称(不包括默认URL部分)
	 * @param param 参数
	 * @param nullbean java json数据结构
	 * @return
	 */
	public static <T extends BaseJsonBean> T httpGet(String pagename, String param, T nullbean) {
		
		//请求返回数据
		CResult result = httpReqCResult(pagename, param, "get");
		
		//进来解析数据
		T b = Common.getJsonBean(result, nullbean);
		// 解析不出的数据也是错误
		if (b == null) {
			// Falls back to the caller's empty bean, so the caller gets the no-data message
			// instead of null.
			b = nullbean;
			b.msg = "抱歉,暂未获取任何数据.";
		}
		
		//请求错误和数据返回错误
		if(b!=null&&b.result!=0){
			b.errortype = 0;
		}else{
			b.errortype = 1;
		}
		
		// On a transport error, result and msg are forced back to 0 and the HTTP error message,
		// whatever getJsonBean produced.
		if(result.mIsError){
			b.result = 0;
			b.msg = result.mErrorMsg;
		}
	
		return b;
	}
	
	
	/**
	 * 取java数据结构的Post请求
	 * -----------------------------------------------------------
	 * @param pagename 页面名称(不包括默认URL部分)
	 * @param param 参数
	 * @param nullbean java json数据结构
	 * @return
	 */
	public static <T extends BaseJsonBean> T httpPost(String pagename, String param, T nullbean) {
		CResult result = httpReqCResult(pagename, param, "post");
		T b = Common.getJsonBean(result, nullbean);
		// 解析不出的数据也是错误
		if (b == null) {
			b = nullbean;
			b.msg = "抱歉,暂未获取任何数据.";
		}
		// errortype follows result only; on a transport error msg already holds the HTTP error.
		b.errortype = (b.result == 0) ? 1 : 0;
		return b;
	}
	
	
	/**
	 * 取java数据结构的Post请求(支持文件)
	 * -----------------------------------------------------------
	 * @param pagename 页面名称(不包括默认URL部分)
	 * @param param 参数
	 * @param nullbean java json数据结构
	 * @return
	 */
	public static <T extends BaseJsonBean> T httpPostFile(String pagename, String param, String[] strFileName, HttpUtil.OnPostedListener onPostedListener, T nullbean) {
		String url = URLPREFIX + pagename;

		int Screenwidth = Common.getScreenwidth();
        param = param + (param.length() >= 1 ? "&" : "") + "Screenwidth=" + Screenwidth; //追加附加内容
        
        //最重要这里请求返回
        HttpUtil hu = HttpUtil.postFiles(null, url, param, strFileName, onPostedListener);

		CResult result = new CResult();
		result.mIsError = hu.mErrorFlag;
		result.mHaveNet = hu.mHaveNet;
		result.mErrorMsg = hu.mErrorMsg;

		if (!result.mIsError) {
			String json = StreamUtil.getStreamString(hu.mInStream);
			try {
				hu.mInStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (json == null || json.length() <= 0) {
				json = "";
			}
			result.mResultJson = json;
		} 
		
		// Returned without the errortype pass of httpGet and httpPost, so this is null when
		// parsing yields null.
		return Common.getJsonBean(result, nullbean);
	}
	
	
	/**
	 * 设置屏幕像素
	 * ******************************************
	 * @return
	 */
	public static int getScreenwidth(){
		// Every request built in this class appends this fixed value as Screenwidth.
		return 50;
	}
		
}
