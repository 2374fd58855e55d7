/*
 * Holds a file's path, a preview path and its size.
 */
package com.solrano.sendtopic.bean;

/**
 * 待上传的文件
 */
public class CFileM {
	public String filepathandName = "";
	public String prevpath = "";
	public long size = 0;
}
