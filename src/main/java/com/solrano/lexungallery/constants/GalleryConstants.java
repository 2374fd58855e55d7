package com.solrano.lexungallery.constants;

public class GalleryConstants {
	public static class Path {
		/** 图片文件缓存目录(末尾不带分隔符), 由PhotoDetilActivity按应用的缓存目录设置 */
		public static String GALLERY_IMG_CACHE_PATH;
	}
}
