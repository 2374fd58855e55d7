/*
 * Result of WriteRly; rlyid stays 0 unless the reply sets it.
 */
package com.solrano.sjgslib.pagebean;

/**
 * 发表跟帖结果: rlyid>0为成功
 */
public class WriteRlyPageBean extends BasePageBean {
	private static final long serialVersionUID = 1L;

	public int rlyid = 0;
}
