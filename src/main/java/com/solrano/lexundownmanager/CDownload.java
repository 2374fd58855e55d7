package com.solrano.lexundownmanager;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.solrano.lexungallery.downdloadutil.ImageManager2;
import com.solrano.mllt.R;
import com.solrano.mllt.util.Msg;
import com.solrano.mllt.util.SystemUtil;

import java.io.File;
import java.net.URLDecoder;

/**
 * 后台http下载到 SD卡/download/文件名, 完成后提示
 */
public class CDownload {

	public static void addTask(final Application app, final Context ctx, final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				File file = null;
				try {
					String name = URLDecoder.decode(url.substring(url.lastIndexOf('/') + 1), "UTF-8");
					File dir = new File(SystemUtil.getSolranoBasePath(ctx) + "/download/");
					dir.mkdirs();
					file = new File(dir, name.substring(name.lastIndexOf('/') + 1));
					if (ImageManager2.DownLoadHttpImageAndSave(url, file.getPath()) != 0)
						file = null;
				} catch (Exception e) {
					e.printStackTrace();
					file = null;
				}
				final String tip = file != null ? app.getString(R.string.start_download_over, file.getPath())
						: app.getString(R.string.start_download_fail);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						Msg.show(app, tip);
					}
				});
			}
		}).start();
	}
}
