package com.solrano.lexungallery.downdloadutil;

/**
 * 图片加载完成(在工作线程回调, bitmap可能为null)
 */
public interface LoadImgFinishListener {
	void onLoadingComplete(ImageRef ref);
}
