package com.solrano.mllt.net.bean;

import com.solrano.mllt.net.BaseJsonBean;

public class ClientListJsonBean extends BaseJsonBean {
	// SKELETON
	private static final long serialVersionUID = 1L;
}
