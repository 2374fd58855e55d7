/*
 * Holds the reply floors of one page with their total count, filled in by Gson.
 */
package com.solrano.sjgslib.pagebean;

import com.solrano.sjgslib.bean.RlyFloorBean;

import java.util.List;

/**
 * 跟帖列表
 */
public class TopicRlyListPageBean extends BasePageBean {
	private static final long serialVersionUID = 1L;

	public List<RlyFloorBean> rlylist;
	public int total = 0;
}
