/*
 * Base for the beans that server replies are parsed into: result and msg carry the outcome, page,
 * pagesize and total carry paging, and the fields below are filled locally.
 */
package com.solrano.mllt.net;

import com.solrano.common.utils.UDateTime;

import java.io.Serializable;

//数据包基类
public class BaseJsonBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public int result = 0;
	public String msg = "";
	
	public int page = 1;
	public int pagesize = 10;
	public int total = 0;
	
	public String localAddtime = UDateTime.getNow();//数据本地插入时间
	
	//******非json数据
	public int errortype = 0;//错误类型标识(0为正常数据，1为网络异常或错误)
	public int msgcount =0;//统计请求回的数据 message的数量
}
