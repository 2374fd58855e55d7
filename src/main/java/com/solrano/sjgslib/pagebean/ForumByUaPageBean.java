/*
 * Holds the single forum a lookup returns; forum stays null when the reply leaves it out.
 */
package com.solrano.sjgslib.pagebean;

import com.solrano.sjgslib.bean.ForumBean;

/**
 * 按UA获取论坛
 */
public class ForumByUaPageBean extends BasePageBean {
	private static final long serialVersionUID = 1L;

	public ForumBean forum;
}
