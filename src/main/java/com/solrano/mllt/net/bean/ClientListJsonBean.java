/*
 * Serializable payload for a client list. Each entry mirrors one row of t_clients_list, and its
 * fields start as empty strings or zero rather than null.
 */
package com.solrano.mllt.net.bean;

import com.solrano.mllt.net.BaseJsonBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 客户端列表Json数据包
 */
public class ClientListJsonBean extends BaseJsonBean {
	private static final long serialVersionUID = 1L;

	public List<ClientBean> clientlist = new ArrayList<ClientBean>();

	/**
	 * 一个客户端, 对应t_clients_list的一行
	 */
	public static class ClientBean implements Serializable {
		private static final long serialVersionUID = 1L;

		public int id = 0;
		public String title = "";
		public String url = "";
		public String ico = "";
		public int orderid = 0;
	}
}
