/*
 * Downloads a file by URL through the system DownloadManager and opens it with a VIEW intent when
 * the download completes. One shared instance is kept per context, and that context must be an
 * Activity. downdLoad enqueues the request, stores the task id in SystemConfig and registers a
 * completion receiver. The receiver queries that stored id and either opens the saved file or
 * removes a failed task. cancelBrocast unregisters the receiver and only does so after a
 * registration.
 */
package com.solrano.mllt.util;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.solrano.lexundownmanager.CDownload;
import com.solrano.mllt.R;

import java.io.File;
import java.net.URLDecoder;

public class DownLoadFile{

	private static DownLoadFile  downloadfile;
	private Activity act;
	private Context context;
	private  DownloadManager downdloadManager;
	private DownloadCompleteReceiver receiver;
	private boolean isregister = false;
	/**
	 * Overwritten by every downdLoad call with the name taken from the URL.
	 */
	private String fileName = "solranoInstall.apk";
	private String filePath = null;
	private final String fileDir ="/download/";
	/**
	 * SystemConfig key under which the last enqueued download id is stored, so the receiver can
	 * look it up later.
	 */
	private String DL_ID = "updatedownloadid";
	private DownLoadFile(Context _context){
		context = _context;
		// Requires an Activity; any other Context throws ClassCastException here.
		act = (Activity)context;
		downdloadManager =(DownloadManager)act.getSystemService(Context.DOWNLOAD_SERVICE);
		receiver =  new DownloadCompleteReceiver();
	}
	
	public static DownLoadFile create(Context _context){
		// The cached instance is reused only when called with the same context object; otherwise a
		// new one replaces it.
		if(downloadfile==null||downloadfile.context!=_context){
			downloadfile = new DownLoadFile(_context);
		}
		return downloadfile;
	}
	
	/**
	 * Hands the URL to CDownload and does not use DownloadManager, the receiver or the title.
	 */
	public void downdLoadBySolrano(Application app,Context context,String url,String title){
		CDownload.addTask(app,context, url); 
	}
	//注册广播
	public void registBrocast(){
		if(act!=null&&receiver!=null){
			isregister = true;
			// Marks registration so cancelBrocast knows it may unregister.
			act.registerReceiver(receiver,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		}
	}
	
	//注销广播
	public void cancelBrocast(){
		if(act!=null&&receiver!=null&&isregister){
			isregister = false;
			act.unregisterReceiver(receiver);
		}
	}
	
	public boolean isExistSdCard(){
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	public void downdLoad(String url,String title){
		   if(url!=null&&downdloadManager!=null){
			   // A missing title is shown as a generic "unknown app" label.
			   if(TextUtils.isEmpty(title)){
				   title = "未知应用"; 
			   }
			   // Aborts with a message when external storage is not mounted, before anything is
			   // enqueued.
			   if (!isExistSdCard()) {
					Msg.show(act,act.getString(R.string.tips_sdcard_error));
					return;
			   }
			  
			   try {
				   Uri  resource = Uri.parse(url); 
				   DownloadManager.Request request=new DownloadManager.Request(resource);
		   		   request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);    //移动网络和wifi下载
		   		   request.setAllowedOverRoaming(false);
		   		   MimeTypeMap mimeTypeMap =MimeTypeMap.getSingleton();
		   		   // The MIME type comes from the URL's extension; an unknown extension gives
		   		   // null.
		   		   String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
		   		   request.setMimeType(mimeString);
		   		   request.setShowRunningNotification(true);    //下载过程中通知栏有通知消息
		   		   request.setVisibleInDownloadsUi(true);
		   		   String fileRoot = SystemUtil.getSolranoBasePath(act);
		   		   fileName = getFileNameByHttpUrl(url);
	   		       filePath = fileRoot+fileDir+fileName;
		   		   File newFile = new File(filePath);
		   		   // An existing file with the same name is deleted so DownloadManager writes to
		   		   // the exact path instead of a renamed copy.
		   		   if(newFile!=null&&newFile.exists()) {
		   			   newFile.delete();
		   		   }
		   		   File file = new File(fileRoot+fileDir);  //欲下载到指定目录的文件创建目录
		   		   if(!file.exists()) {
		   			   file.mkdirs();
		   		   }
		   		   request.setDestinationUri(Uri.fromFile(newFile));//Android 10起公共目录只接受标准目录名, 直接指定文件
		   		   request.setTitle(title);
		   		   //enqueue返回下载任务的id
		   		   long id = downdloadManager.enqueue(request); 
		   		   // Persisting the id lets queryDownloadStatus find this task even though the
		   		   // receiver carries its own id.
		   		   SystemConfig.putLong(act, DL_ID, id);
			   }catch(Exception ex){
				   ex.printStackTrace();
				   Msg.show(act, "操作失败!");
			   }	           
		   // Registers for completion even when building the request failed.
		   registBrocast();
		   }
	}
	
	/**
	 * Keeps the last path segment, decodes it, then trims again. For example, ".../a/b%2Fc.apk"
	 * gives "b%2Fc.apk", which decodes to "b/c.apk" and ends as "c.apk".
	 */
	private String getFileNameByHttpUrl(String url){
		try{
			if(url.contains("/")) url = url.substring(url.lastIndexOf("/")+1);		
		}catch(Exception ex){}
		String name = UrlDecode(url);
		//解码后可能出现新的路径分隔符，只保留最后一段
		return name.substring(name.lastIndexOf("/")+1);
	}
	
	public String UrlDecode(String url){
		// Null or empty gives ""; URLDecoder also turns '+' into a space.
		return TextUtils.isEmpty(url) ?"":URLDecoder.decode(url);
	}
	
	class DownloadCompleteReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.v("DOWNLOAD","DownloadCompleteReceiver:"+intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID,0));
			queryDownloadStatus();
		}
	}

	private void queryDownloadStatus() {
		if(downdloadManager!=null){
			DownloadManager.Query query = new DownloadManager.Query();
			// Uses the stored id (0 if none), not the id from the broadcast, so only the latest
			// download started here is acted on.
			query.setFilterById(SystemConfig.getLong(act, DL_ID,0));
			Cursor c = downdloadManager.query(query);
			if (c.moveToFirst()) {
				int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
				switch (status) {
				// Paused and pending fall through to the running case; each logs, and nothing else
				// happens until the next broadcast.
				case DownloadManager.STATUS_PAUSED:
					Log.v("down", "STATUS_PAUSED");
				case DownloadManager.STATUS_PENDING:
					Log.v("down", "STATUS_PENDING");
				case DownloadManager.STATUS_RUNNING:
					//正在下载，不做任何事情
					Log.v("down", "STATUS_RUNNING");
					break;
				case DownloadManager.STATUS_SUCCESSFUL:
					//完成
					Log.v("down", "下载完成");
					// filePath is the path from the last downdLoad on this instance; a freshly
					// created instance has null and opens nothing.
					if(filePath!=null) installSoft(filePath);
					break;
				case DownloadManager.STATUS_FAILED:
					//清除已下载的内容
					Log.v("down", "STATUS_FAILED");
					downdloadManager.remove(SystemConfig.getLong(act, DL_ID,0));
					break;
				}
			}
			c.close();
		}
	}
	
	/**
	 * 安装软件
	 * @param filePath
	 */
	public void installSoft(String filePath){
		try
		{
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            File f = new File(filePath);
            String type = getMIMEType(f);
            Uri uri;
            if(filePath.toLowerCase().startsWith("http://")==true){
            	uri = Uri.parse(filePath);
            }else{
            	uri = Uri.fromFile(f);
            }
            intent.setDataAndType(uri, type);
            act.startActivity(intent);
            
		} catch(Exception e) {
			Msg.show(act, "操作失败!");
		}
	}
	
	/**
	 * 获得文件mime类型
	 * @param f
	 * @return
	 */
	private String getMIMEType(File f){
		String type = "";
		String fName = f.getName();
		// Takes the text after the last dot, lowercased; a name with no dot uses the whole name as
		// the extension.
		String end = fName.substring(fName.lastIndexOf(".") + 1,fName.length()).toLowerCase();
		if (end.equals("m4a") || end.equals("mp3") || end.equals("mid") ||
			end.equals("xmf") || end.equals("ogg") || end.equals("wav")){
			type = "audio";
		}
		else if (end.equals("3gp") || end.equals("mp4")){
			type = "video";
		}
		else if (end.equals("jpg") || end.equals("gif") || end.equals("png") ||
				end.equals("jpeg") || end.equals("bmp")){
			type = "image";
		}
		else if (end.equals("apk")){
			type = "application/vnd.android.package-archive";
		}
		else{
			type = "*";
		}
		if (end.equals("apk")) {
		} else {
			type += "/*";
		}
		return type;
	}
}
