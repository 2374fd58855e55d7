/*
 * Holds one ranked user: id, nickname, avatar image value and answer score.
 */
package com.solrano.sjgslib.bean;

import java.io.Serializable;

/**
 * 回答积分排行的用户
 */
public class AswscoreUserBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public int userid = 0;
	public String nick = "";
	public String headimg = "";
	public int aswscore = 0;
}
