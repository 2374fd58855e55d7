package com.solrano.sendtopic.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CAPP {
	// SKELETON
	public static List<String> uploadfileList = new ArrayList<String>();
	public static Map<String, CFileM> uploadfileMap = new HashMap<String, CFileM>();

	public static void addUploadList(CFileM file) { }
	public static void removeUploadList(String path) { }
}
