package com.solrano.lexungallery.constants;

public class GalleryConstants {
	// SKELETON
	public static class Path {
		public static String GALLERY_IMG_CACHE_PATH;
	}
}
