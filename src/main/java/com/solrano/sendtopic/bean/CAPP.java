/*
 * Keeps one process-wide static record of chosen files, shared between the selection screens and
 * the post screen.
 */
package com.solrano.sendtopic.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传列表: 选图/选附件页登记选中的文件, 发帖页据此重建列表. 键为本地路径, 列表保持选择顺序
 */
public class CAPP {
	public static List<String> uploadfileList = new ArrayList<String>();
	public static Map<String, CFileM> uploadfileMap = new HashMap<String, CFileM>();

	public static void addUploadList(CFileM file) {
		// A path that was already chosen keeps its first place in the list; only its CFileM is
		// replaced.
		if (!uploadfileMap.containsKey(file.filepathandName))
			uploadfileList.add(file.filepathandName);
		uploadfileMap.put(file.filepathandName, file);
	}

	public static void removeUploadList(String path) {
		// List.remove drops the first equal path, and an unknown path leaves both collections
		// unchanged.
		uploadfileList.remove(path);
		uploadfileMap.remove(path);
	}
}
