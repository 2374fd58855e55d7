/*
 * Loads bitmaps for list positions on a caller-supplied executor and hands each result back
 * through a Handler to an OnImageLoadListener. Each LoadImage call queues one LoadThread task; the
 * task may block while loading is locked, then, depending on the first-load flag and the position
 * window, decodes a local file or downloads a remote image first. Lock, UnLock and Restore share
 * the IsAllowLoad and IsFirstLoad flags with running tasks, and SetLoadLimit sets the window of
 * positions that may load once Lock clears IsFirstLoad. Downloaded images are saved to disk and
 * their local paths remembered by URL.
 */
package com.solrano.sendtopic.load;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.solrano.sendtopic.util.FileUtil;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class PImageLoad {
	
	public interface OnImageLoadListener {
		public void onImageLoad(Integer position, Bitmap bitmap);
		public void onImageLoad(Integer position, Bitmap bitmap,boolean ishttp);
		public void onImageLoad(ImageView v,Integer position, Bitmap bitmap);
		public void onError(Integer errorCode);
	}
	private final Object lock = new Object();

	/**
	 * Volatile because pool tasks read it while other threads change it through Lock, UnLock and
	 * Restore.
	 */
	private volatile boolean IsAllowLoad=true;
	/**
	 * While true, every position loads regardless of the window; Lock clears it and only Restore
	 * sets it again.
	 */
	private boolean IsFirstLoad=true;
	private String SavePath="";
	private int StartLoadLimit=0;
	private int StopLoadLimit=0;
	public PImageLoad(String savePath)
	{
		SavePath=savePath;
	}
	/**
	 * Inclusive window; a call with start greater than stop is ignored and keeps the previous
	 * window.
	 */
	public void SetLoadLimit(int start,int stop)
	{
		if(start<=stop)
		{
			StartLoadLimit=start;
			StopLoadLimit=stop;
		}
	}

	public void Restore() {
		IsAllowLoad=true;
		IsFirstLoad=true;
	}
	/**
	 * Tasks that start after this block in run until UnLock, and later tasks load only positions
	 * inside the window.
	 */
	public void Lock() {
		IsAllowLoad=false;
		IsFirstLoad=false;
	}

	/**
	 * The flag is set before notifyAll so the woken tasks see it true.
	 */
	public void UnLock() {
		IsAllowLoad=true;
		synchronized (lock) {
			lock.notifyAll();
		}
	}
	
	
	private final HashMap<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();
	/**
	 * Maps a remote URL to the local file it was saved to; synchronized because several pool tasks
	 * read and write it.
	 */
	private final Map<String, String> httpImageUrlCache = Collections.synchronizedMap(new HashMap<String, String>());


	public void LoadImage(final ImageView v,int position,String ActiviyKey, String mImageUrl,
			final OnImageLoadListener listener, int maxww, int maxhh, ExecutorService pool,boolean ishttp)
	{
		// The task is built on the calling thread, so its Handler binds to that thread's Looper
		// and the listener is called back there.
		LoadThread loadThread=new LoadThread(v,position,ActiviyKey,mImageUrl,listener,maxww,maxhh,ishttp);
		loadThread.setDaemon(true);
		pool.submit(loadThread);
	}
	

	
	public class LoadThread extends Thread {
		public OnImageLoadListener mListener;
		public String mImageUrl;
		public Integer mWidth;
		public Integer mPosition;
		public Integer mheight;
		public boolean ishttp;
		ImageView imageView;

		public String ActiviyKey;
		
		public LoadThread(ImageView v,int position,String ActiviyKey, String ImageUrl,
				OnImageLoadListener Listener, int ww, int hh,boolean ishttp) {
			mListener = Listener;
			mImageUrl = ImageUrl;
			mWidth = ww;
			mPosition = position;
			mheight = hh;
			this.ishttp=ishttp;
			this.ActiviyKey=ActiviyKey;
			this.imageView=v;
		}

		@Override
		public void run() {
			// Waits at most once. If the wait ends by interrupt or IsAllowLoad is still false, the
			// task ends without loading. The flag is read again under the lock, so an UnLock in
			// between is not missed.
			if (!IsAllowLoad) {
				synchronized (lock) {
					try {
						if (!IsAllowLoad) lock.wait();
					} catch (InterruptedException e) {
					}
				}
			}
			if(IsAllowLoad)
			{
				// With the window 3..8 after Lock and UnLock, position 5 loads and position 10 is
				// skipped.
				if(IsFirstLoad||(mPosition<=StopLoadLimit&&mPosition>=StartLoadLimit))
				{
					Bitmap b = null;
					Log.w("loadthread:","load image   mImageUrl....."+mImageUrl);
					if (ishttp) {
						String temp = httpImageUrlCache.get(mImageUrl);
						// Downloads again when the URL was never cached or its saved file is gone;
						// each download gets a new file named by the current time in milliseconds.
						if (TextUtils.isEmpty(temp) || !FileUtil.isExists(temp)) {
							String  saveUrl = FileUtil.getSDCardRoot()+"solrano/mllt/httpimg" +File.separator+System.currentTimeMillis()+".png";
							Log.e("loadthread:","load http image saveUrl....."+saveUrl);
							b = getBitmapFromHttp(ActiviyKey,mImageUrl, mWidth, mheight,saveUrl);
							if (b != null) {
								// Only a successful decode is cached, so a failed download is
								// retried on the next request for the URL.
								httpImageUrlCache.put(mImageUrl, saveUrl);
							}
						}else
							b = getBitmap(ActiviyKey,temp, mWidth, mheight);
					} else {
						b = getBitmap(ActiviyKey,mImageUrl, mWidth, mheight);
					}
					// A null bitmap produces no callback.
					if (b != null) {
						Message msg = new Message();
						msg.obj = b;
						handler.sendMessage(msg);
					}
				}
				
				
				
			}
		}
		/**
		 * Created by the no-argument constructor while the task is constructed, so that thread
		 * needs a Looper; handleMessage passes the view and position captured in the task to the
		 * listener.
		 */
		final Handler handler = new Handler() {
			
			@Override
			public void handleMessage(Message msg) {
				mListener.onImageLoad(imageView,mPosition, (Bitmap) msg.obj);
			}
		};

	}
	private Bitmap getBitmap(String ActiviyKey,String imageUrl, int maxwidth, int maxheight) {
		return OOM_BitMapUtil.getBitmap(ActiviyKey,imageUrl, maxwidth, maxheight);
	}
	
	/**
	 * Returns null when the download fails; otherwise decodes the saved file through
	 * OOM_BitMapUtil with the given bounds.
	 */
	private Bitmap getBitmapFromHttp(String ActiviyKey,String url, int width, int height,String savePath) {
		Bitmap b=null;
		boolean flg=OOM_BitMapUtil.DownLoadHttpImageAndSave(url,savePath);
		if(flg)
		{
			b= OOM_BitMapUtil.getBitmap(ActiviyKey,savePath, width, height);
		}
		return b;
	}
	
	
	
	
}
