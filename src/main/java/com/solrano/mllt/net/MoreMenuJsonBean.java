/*
 * Reply bean for the more-menu request, holding the menu entries alongside the result and paging
 * fields from BaseJsonBean.
 */
package com.solrano.mllt.net;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多菜单Json数据包
 * 
 * 
 */
public class MoreMenuJsonBean extends BaseJsonBean {
	
	public MoreMenuJsonBean(){
		super();
	}

	private static final long serialVersionUID = 1L;
	
	public List<MoreMenuBean> menulist = new ArrayList<MoreMenuBean>();
	
}
