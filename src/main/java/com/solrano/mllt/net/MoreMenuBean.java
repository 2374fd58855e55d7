/*
 * One more-menu entry. Its fields match the t_moremenu_list columns one for one, and DBMoreMenu
 * copies them into and out of the table.
 */
package com.solrano.mllt.net;

import java.io.Serializable;

public class MoreMenuBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public int id = 0;
	public String title = "";
	public String ico = "";
	public int isbr = 0;
	
	public int type = 0;
	public String data = "";
	public int isopen = 0;
	public int orderid = 0;
	public long createdate = 0;
	
}
