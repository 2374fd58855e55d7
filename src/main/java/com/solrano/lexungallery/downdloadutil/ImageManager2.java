/*
 * Loads images for BaseImageView widgets on background pools and hands the results to the UI
 * thread. displayImage tags the view with its url, resets it, wraps the request in a loadthread
 * and submits it to a pool. The task's run waits while loading is locked, checks the position
 * window, then loaderImg fetches a bitmap through photomemoryout_BitMapUtil and posts it to the
 * view and the listener. urlToFilePath maps network urls to cache files, and
 * DownLoadHttpImageAndSave writes them. preloadthread combines both to fill the cache ahead of
 * display and reports through a handler. The lock flags and load window are instance state that
 * queued tasks read when they run, so Lock, UnLock and SetLoadLimit affect tasks already queued.
 */
package com.solrano.lexungallery.downdloadutil;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.solrano.lexungallery.activity.PhotoDetilActivity;
import com.solrano.lexungallery.adapter.DetailGalleryAdapter;
import com.solrano.lexungallery.constants.GalleryConstants;
import com.solrano.lexungallery.customerview.BaseImageView;
import com.solrano.lexungallery.util.Tool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 这个类负责管理这内存缓存和文件缓存系统
 * 在首先查访问内 存缓存如果失败就去文件缓存里面查 找如果失败就用线程去下载图片
 * 
 */
public class ImageManager2 {
	/**
	 * Created on the first call to from and then shared by every caller.
	 */
	private static ImageManager2 imageManager; // 静态对象
	/**
	 * Shared by all instances; the seven-argument displayImage rebuilds it with four threads if it
	 * has been shut down.
	 */
	private static ExecutorService pool = null;// (加载图片使用的线程池)
	/**
	 * Written by callers and read by pool threads, hence volatile; false makes each loadthread
	 * that starts wait on lock.
	 */
	private volatile boolean IsAllowLoad = true;
	/**
	 * While true, tasks with a positive position load regardless of the
	 * StartLoadLimit..StopLoadLimit window; Lock clears it and Restore sets it.
	 */
	private boolean IsFirstLoad = true;
	private final Object lock = new Object();
	/**
	 * Inclusive window of positions that may load once first-load mode ends; both start at 0.
	 */
	private int StartLoadLimit = 0;
	private int StopLoadLimit = 0;

	private ImageManager2(Context context) {
		// Three fixed threads over an unbounded queue, so tasks wait in the queue rather than
		// being rejected while the pool runs.
		pool = new ThreadPoolExecutor(3, 3, 0L, TimeUnit.MILLISECONDS,
				new LinkedBlockingQueue<Runnable>(),
				new ThreadPoolExecutor.DiscardOldestPolicy());

	}

	/***
	 * 根据Context获取imageManager单例子
	 * 
	 * @param context
	 * @return
	 */
	public static ImageManager2 from(Context context) {
		// Creates the instance once but ensures the cache directory exists on every call; any
		// exception is printed and the current instance, which may still be null, is returned.
		try {
			if (imageManager == null) {
				imageManager = new ImageManager2(context.getApplicationContext());
			}
			File f = new File(GalleryConstants.Path.GALLERY_IMG_CACHE_PATH);
			if (!f.exists()) {
				f.mkdirs();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return imageManager;
	}

	public void SetLoadLimit(int startLoadLimit, int stopLoadLimit) {
		// A reversed pair such as (5, 2) is ignored and the previous window stays in force.
		if (startLoadLimit <= stopLoadLimit) {
			this.StartLoadLimit = startLoadLimit;
			this.StopLoadLimit = stopLoadLimit;
		}
	}

	/**
	 * 文件是否已经下载到内存,若已下载,返回内存缓存图片(用于同步从缓存中取文件),如果还没下载,立即返回null
	 * 
	 * @param url
	 * @return
	 */
	public Bitmap getBitmapFromCache(String url) {
		// A null or empty url returns null without consulting the cache.
		if (url != null && url.length() > 0) {
			return photomemoryout_BitMapUtil.getBitmap(url);
		}
		return null;
	}

	/**
	 * Besides pausing new tasks, this ends first-load mode, so the position window applies from
	 * now on.
	 */
	public void Lock() {
		this.IsAllowLoad = false;
		this.IsFirstLoad = false;
	}

	/**
	 * Only resets the flags; threads already parked on lock keep waiting until UnLock calls
	 * notifyAll.
	 */
	public void Restore() {
		this.IsAllowLoad = true;
		this.IsFirstLoad = true;
	}

	/**
	 * The flag is set before notifying, so a task that checks it afterwards does not wait at all.
	 */
	public void UnLock() {
		this.IsAllowLoad = true;
		// synchronized锁住指定的对象
		synchronized (lock) {
			lock.notifyAll();
		}
	}

	/**
	 * 文件是否已经下载到内存,若已下载,从本地读取到内存,再显示,如果没有下载,网络下载,再显示
	 * 
	 * @param activity
	 * @param imageView
	 * @param url
	 * @param resource
	 * @param listener
	 * @param width
	 * @param height
	 * @param apool
	 * @param position
	 */
	public void displayImage(final Activity activity, final BaseImageView imageView, final String url,
							 int resource, LoadImgFinishListener listener, int width, int height,
							 ExecutorService apool, final int position) {
		try {
			if (imageView == null || url == null || url.equals("")) {
				return;
			}
			// Same url already tagged: if the view's drawing cache yields a live bitmap it is
			// already showing something, so nothing is reloaded; otherwise it falls through and
			// loads again.
			if (imageView.getTag() != null && imageView.getTag().equals(url)) {
				imageView.setDrawingCacheEnabled(true);
				Bitmap bm = imageView.getDrawingCache();
				imageView.setDrawingCacheEnabled(false);
				if (bm != null && !bm.isRecycled())
					return;
			} else {
				// A new url clears the old picture and records the url as the tag, which later
				// calls compare against.
				imageView.setImageResource(android.R.color.transparent);
				imageView.setTag(url);
			}

			// A non-negative resource is used as a placeholder background, set only when the view
			// has none, and the foreground image is cleared.
			if (resource >= 0) {
				if (imageView.getBackground() == null) {
					imageView.setBackgroundResource(resource);
				}
				imageView.setImageDrawable(null);
			}
			// The executor only calls run() on its own worker; this Thread object is never started
			// itself.
			loadthread athread = new loadthread(activity, imageView, url,
					resource, listener, width, height, position);
			athread.setDaemon(true);
			// With a null or shut-down apool the request is dropped silently, although the view
			// has already been reset.
			if (apool != null && apool.isShutdown() == false) {
				apool.submit(athread);
			}
			Log.d("lx", "apool.submit(athread);");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 文件是否已经下载到内存,若已下载,从本地读取到内存,再显示,如果没有下载,网络下载,再显示
	 * 
	 * @param activity
	 * @param imageView
	 * @param url
	 * @param resource
	 * @param listener
	 * @param width
	 * @param height
	 */
	public void displayImage(final Activity activity,
			final BaseImageView imageView, final String url, int resource,
			LoadImgFinishListener listener, int width, int height) {
		try {
			if (imageView == null || url == null || url.equals("")) {
				return;
			}
			Log.d("lx", "displayImage：" + url);
			// Unlike the pooled variant, a matching tag returns at once without checking what the
			// view shows.
			if (imageView.getTag() != null && imageView.getTag().equals(url)) {
				return;
			}
			imageView.setImageResource(android.R.color.transparent);
			imageView.setTag(url);

			if (resource >= 0) {
				if (imageView.getBackground() == null) {
					imageView.setBackgroundResource(resource);
				}
				imageView.setImageDrawable(null);
			}
			// Position 0 makes the task skip the load-window check.
			loadthread athread = new loadthread(activity, imageView, url,
					resource, listener, width, height, 0);
			athread.setDaemon(true);

			// Rebuilds the shared pool lazily so loads keep working after someone shuts it down.
			if (pool == null || pool.isShutdown() || pool.isTerminated()) {
				pool = new ThreadPoolExecutor(4, 4, 0L, TimeUnit.MILLISECONDS,
						new LinkedBlockingQueue<Runnable>(),
						new ThreadPoolExecutor.DiscardOldestPolicy());
			}
			pool.submit(athread);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 加载图片
	 * 
	 * @param imageRef
	 */
	public void loaderImg(final Activity activity, final ImageRef imageRef,
			boolean stopRuning) {
		// 判断thread是否中断
		if (imageRef != null && ! stopRuning) {
			// stopRuning is a copy taken when the call is made, so the check below sees the same
			// value as the one above.
			Bitmap bit = photomemoryout_BitMapUtil.getBitmap(imageRef,
					stopRuning);
			if (!stopRuning) {
				imageRef.bitmap = bit;
				// 缓存后,进行UI显示
				if (activity != null && imageRef != null
						&& imageRef.imageView != null && imageRef.bitmap != null) {
					// The view is changed only on the UI thread; a null bitmap skips this step,
					// but the listener below still runs.
					activity.runOnUiThread(new Runnable() {
						public void run() {
							imageRef.imageView.setImageBitmap(imageRef.bitmap);
						}
					});
				}
				// 返回给监听接口
				if (imageRef.listener != null) {
					// Called on the worker thread, possibly before the posted UI update has run.
					imageRef.listener.onLoadingComplete(imageRef);
				}
			}
		}
	}

	/**
	 * 线程
	 */
	public class loadthread extends Thread {
		public Activity activity;
		public ImageRef imageRef;
		public boolean stopRuning = false;
		/**
		 * Zero or less means the task ignores the load window.
		 */
		private int mPosition;
		private int width ;
		private int height ;
		public loadthread(Activity activity, BaseImageView imageView,
				String url, int resource, LoadImgFinishListener listener,
				int width, int height, int position) {
			this.activity = activity;
			// Urls containing "http:" or "https:" read from their cache file; anything else is used
			// as a local path.
			if (url.contains("http:") || url.contains("https:")) {
				// 将网络http转为本地路径
				String localpath = urlToFilePath(url);
				// localpath is null when urlToFilePath cannot provide a cache file.
				imageRef = new ImageRef(true, imageView, url, localpath,
						resource, listener);
			} else {
				imageRef = new ImageRef(false, imageView, url, url, resource,
						listener);
			}
			// Sizes of 128 or less are not stored, so 100 leaves the ImageRef default while 300 is
			// kept.
			if (width > 128) {
				imageRef.width = width;
			}
			if (height > 128) {
				imageRef.height = height;
			}
			mPosition = position;
		}

		@Override
		public void run() {
			// 判断thread是否中断
			if (stopRuning) {
				return;
			}
			// Tasks that start while loading is locked park on lock until UnLock wakes them; the flag
			// is read again under the lock, so an UnLock in between is not missed. An interrupt while
			// waiting falls through and loads anyway.
			if (!IsAllowLoad) {
				Log.d("lx", "IsAllowLoad==false");
				synchronized (lock) {
					try {
						if (!IsAllowLoad) lock.wait();
					} catch (InterruptedException ex) {

					}
				}
			}
			// Because && binds tighter than ||, a positive position loads if first-load mode is on
			// or it lies inside the window; with window 3..8 after Lock, position 5 loads and 10
			// is skipped.
			if (mPosition <= 0) {
				loaderImg(activity, imageRef, stopRuning);
			} else {
				// 只加载处于加载范围内的位置
				if (IsFirstLoad || mPosition <= StopLoadLimit
						&& mPosition >= StartLoadLimit) {
					loaderImg(activity, imageRef, stopRuning);
				}
			}
		}
	}

	/***
	 * 根据网络地址的URL转换为本地保持的文件路径
	 * 
	 * @param url
	 *            网络地址
	 * @return 本地文件路径
	 */
	public static String urlToFilePath(String url) {
		// Returns null when there is no SD card, no cache path, or the directory cannot be
		// created, and also when the url has no '.'.
		String filePath = null;
		String cache_direct_path = GalleryConstants.Path.GALLERY_IMG_CACHE_PATH;
		// sd卡不存在时不使用文件缓存
		if (!Tool.isExistSdcard() || cache_direct_path == null)
			return filePath;
		File f = new File(cache_direct_path);
		// 如果不存在本地文件路径
		if ((!f.exists()) && (!f.mkdirs())) {
			return filePath;
		}
		// 截取本地文件路径后缀
		int index = url.lastIndexOf('.');
		if (index != -1) {
			StringBuilder filePathBuilder = new StringBuilder(cache_direct_path);
			filePath = filePathBuilder.append(File.separator)
					.append(MD5.Md5(url)).append(url.substring(index))
					.toString();
		}

		return filePath;
	}

	/***
	 * 传入一个HTTP连接地址 和一个缓存目录 下载http图片并且把图片缓存起来
	 */
	public static int DownLoadHttpImageAndSave(String httpurl, String savePath) {
		// Returns 0 when saved, -1 for HTTP 404 or a null savePath, -2 for any other status, -3,
		// -4 or -5 for protocol, I/O or other failures; on failure any partial file is deleted.
		if (savePath != null) {
			// 定义一个存储路径和文件名称
			File file = new File(savePath);
			try {
				// Each call starts a separate thread to flush the cache and does not wait for it.
				new Thread(new Runnable() {
					@Override
					public void run() {
						photomemoryout_BitMapUtil.flushCache();
					}
				}).start();
				// 声明一个URL对象,并打开连接
				URL url = new URL(httpurl);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				// Only the connect phase has a five-second limit.
				conn.setConnectTimeout(5000);
				// 设置HTTP协议的请求的方式“GET”
				conn.setRequestMethod("GET");
				// 允许从连接读取数据
				conn.setDoInput(true);
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					InputStream is = conn.getInputStream();
					FileOutputStream fos = new FileOutputStream(file);
					byte[] buffer = new byte[1024];
					int len = 0;
					// Copies the body in 1 KB chunks until read returns -1.
					while ((len = is.read(buffer)) != -1) {
						fos.write(buffer, 0, len);
					}
					is.close();
					fos.close();
					Log.d("lx", "文件保存成功" + "--" + savePath);
					System.out.println("文件下载成功" + "--url-" + httpurl
							+ "--savePath-" + savePath);
					return 0;
				} else if (conn.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
					System.out.println("文件没有找到" + "---url-" + httpurl
							+ "--savePath-" + savePath);
					return -1;
				}
				System.out.println("文件没有保存成功" + "--url-" + httpurl + "--savePath-"
						+ savePath);
				return -2;
			} catch (ProtocolException e) {
				if (file.exists()) {
					file.delete();
				}
				e.printStackTrace();
				Log.d("lx", "文件没有保存成功" + "---url-" + httpurl + "--savePath-"
						+ savePath);
				System.out.println("文件没有保存成功" + "---url-" + httpurl + "--savePath-"
						+ savePath);
				return -3;
			} catch (IOException e) {
				if (file.exists()) {
					file.delete();
				}
				e.printStackTrace();
				Log.d("lx", "文件没有保存成功" + "--url-" + httpurl + "--savePath-"
						+ savePath);
				System.out.println("文件没有保存成功" + "---url-" + httpurl + "--savePath-"
						+ savePath);
				return -4;
			} catch (Exception ex) {
				if (file.exists()) {
					file.delete();
				}
				ex.printStackTrace();
				Log.d("lx", "文件没有保存成功" + "--" + savePath);
				System.out.println("文件没有保存成功" + "---url-" + httpurl + "--savePath-"
						+ savePath);
				return -5;
			}
		}
		return -1;
	}

	/**
	 * @param url
	 * @return 缓存中，返回内存缓存的Bitmap;没有缓存，返回null
	 */
	public Bitmap getBitmapByUrl(String url) {

		// Reads the utility's index map directly and returns null when the map is null or holds no
		// entry for the url.
		Map<String, Bitmap> cache = photomemoryout_BitMapUtil.IMG_CACHE_INDEX;
		if (cache == null) {
			return null;
		}
		return cache.get(url);
	}

	/***
	 * 用于预加载高清大图的线程
	 * 
	 * @param url
	 *            预加载的URL地址
	 * @param width
	 *            缩放的目标宽
	 * @param height
	 *            缩放的目标高
	 * @param apool
	 * @param handler
	 *            加载完成时的通知 Handler
	 * @param position
	 *            加载的View 的position
	 * @param filesize
	 *            文件大小
	 */
	public void preloadImageFromWWW(String url, int width, int height,
			ExecutorService apool, DetailGalleryAdapter.LoadHandler handler, int position,
			int filesize) {
		try {
			if (url == null || url.equals("")) {
				return;
			}
			// A null or shut-down apool drops the request, and the handler is never told.
			if (apool != null) {
				preloadthread athread = new preloadthread(url, width, height,
						handler, position,filesize);
				athread.setDaemon(true);
				if (apool.isShutdown() == false) {
					apool.submit(athread);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * 用于预加载高清大图的线程
	 */
	public class preloadthread extends Thread {
		private int width;
		private int height;
		private String url;
		private String localpath;
		private int position;
		private int filesize;
		private DetailGalleryAdapter.LoadHandler handler;

		public preloadthread(String _url, int _width, int _height,
				DetailGalleryAdapter.LoadHandler _handler, int _position, int _filesize) {
			this.url = _url;
			this.width = _width;
			this.height = _height;
			// 判断url地址是本地的还是一个网络地址
			if (url.contains("http:") || url.contains("https:")) {
				// For a local path localpath stays null.
				this.localpath = urlToFilePath(url);
			}
			this.handler = _handler;
			this.position = _position;
			this.filesize = _filesize;
		}

		@Override
		public void run() {
			try {
				Log.d("preloadthread", "url:" + url + " isrun...............");
				// For a url without "http:" or "https:" localpath is null, so this throws. The catch
				// below swallows it, and no message is sent.
				File f = new File(localpath);
				// Holds the download result and stays 0 when the file already exists, so a cached
				// file counts as success.
				int errortype = 0;
				if (!f.exists()) {
					// 如果图片不存在，就去下载图片
					errortype = DownLoadHttpImageAndSave(url, localpath);
					// 如果这个图片是动画就不执行缓存操作
					if (!Tool.isGifImg(url)) {
						// GIF urls are downloaded but not decoded into memory.
						photomemoryout_BitMapUtil.getBitmapNew(url, localpath,
								filesize, width, height);
					}
					Log.d("preloadthread", "图片预加载ok:" + url + "已经加载到内存中............");
					// 将刚刚缓存的图片的url放到使用队列中
					if (!PhotoDetilActivity.picMemoList.contains(url)) {
						PhotoDetilActivity.picMemoList.addFirst(url);
					} else {
						PhotoDetilActivity.picMemoList.remove(url);
						PhotoDetilActivity.picMemoList.addFirst(url);
					}
				} else {
					if (!Tool.isGifImg(url)) {
						photomemoryout_BitMapUtil.getBitmapNew(url, localpath,
								filesize, width, height);
						Log.d("preloadthread", "图片预加载文件已经存在" + url + " :loclapth:="
								+ localpath);
					}
				}
				if (handler != null) {
					Message msg = handler.obtainMessage();
					// what is 2 after success or an existing file, 1 when the download returned a
					// non-zero code; the position travels in the message data.
					msg.what = (errortype == 0) ? 2 : 1;
					msg.getData().putInt("position", position);
					handler.sendMessage(msg);
				}
			} catch (Exception ex) {
				// Any exception is only printed, and no message reaches the handler.
				System.out.print(ex.toString());
			}
		}
	}

}
