/*
 * Uploads an article's text and already-uploaded attachments as a forum topic and reports the
 * outcome through broadcasts, a Handler message and draft storage. sendArticleContent picks a
 * TopicOperate call by the topic's cid and supplies attachments in one of two forms: packageRes
 * builds seven comma-separated lists, while packageResUBB embeds links into the body text. On
 * success the article leaves the sending list and its draft is deleted; on a server error it is
 * marked and the draft updated; a generic broadcast follows in every case. yasuoPic compresses
 * picture attachments into temporary files and records their path and size on each attachment.
 */
package com.solrano.sendtopic.send;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.solrano.common.config.BaseGlobal;
import com.solrano.lexunlottery.task.LotteryCountTask;
import com.solrano.sendtopic.SendingActivity;
import com.solrano.sendtopic.bean.Article;
import com.solrano.sendtopic.db.ado.ArticleAdo;
import com.solrano.sendtopic.file.FileCategoryHelper;
import com.solrano.sendtopic.file.FileUtil;
import com.solrano.sendtopic.util.LogUtil;
import com.solrano.sendtopic.util.StringUtils;
import com.solrano.sendtopic.util.SystemUtil;
import com.solrano.sendtopic.util.Util;
import com.solrano.sendtopic.util.pic.ImageUtil;
import com.solrano.sjgslib.bean.TopicAttachmentBean;
import com.solrano.sjgslib.data.TopicOperate;
import com.solrano.sjgslib.pagebean.BasePageBean;
import com.solrano.sjgslib.pagebean.WriteTopicPageBean;

import java.io.File;

public class SendHelper {

	static final String TAG="SendHelper";
	
	/**
	 * Guards only sendSizeBroadcast, so concurrent senders of that broadcast go one at a time.
	 */
	static Object lock=new Object();
	
	public static void sendArticleContent(Context ctx,Article article,int flg,Handler handler)
	{
		// The branches that pass uploadContent send the text unchanged, while the UBB branches
		// build their own body from topicBean.content.
		article.uploadContent=article.topicBean.content;
		System.out.println("SendHelper  传帖子内容start..............."+article.uploadContent+"  flg:"+flg);
		TopicOperate topicOperate=new TopicOperate(ctx);
		BasePageBean b = null;
		// cid 555 edits the existing topic by its id instead of creating one; a cid that matches
		// no branch leaves b null, so only the final generic broadcast is sent.
		if(article.topicBean.cid==555)
		{
			String[] res = packageRes(article);
			b = topicOperate.EditTopicContent(article.topicBean.id,
					 article.uploadContent
					, res[0],res[1],res[2],res[3],res[4],res[5],res[6]);
			Log.v(TAG, "==========article.topicBean.cid == 555==================");
		}else if (article.topicBean.cid == 1) {
			System.out.println("SendHelper   综合帖帖");
			String[] res = packageRes(article);
			b = topicOperate.WriteTopic(article.topicBean.forumid, 0,
					article.topicBean.title, article.uploadContent
					, res[0],res[1],res[2],res[3],res[4],res[5],res[6]);
		}else if(article.topicBean.cid==101||article.topicBean.cid == 102||article.topicBean.cid == 106||article.topicBean.cid == 107)
		{
			String[] res = packageRes(article);
			System.out.println("SendHelper   资源帖");
			System.out.println("---title-"+res[5]+"--des-"+res[6]+"---url--"+res[1]);
			b = topicOperate.WriteTopic(article.topicBean.forumid, 0,
					article.topicBean.cid, article.topicBean.classid,article.topicBean.title,
					 article.uploadContent, res[0],res[1],res[2],res[3],res[4],res[5],res[6]);
		} else if (article.topicBean.cid == 7) {
			System.out.println("SendHelper   提问帖");
			String content = packageResUBB(article);
			b = topicOperate.WriteTopic(article.topicBean.forumid, 0,
					article.topicBean.cid, article.topicBean.score,
					article.topicBean.title, content);
		} else if (article.topicBean.cid == 81) {
			System.out.println("SendHelper   祝福帖");
			String content = packageResUBB(article);
			b = topicOperate.WriteTopic(article.topicBean.forumid, 0,
					article.topicBean.cid, article.topicBean.score,
					article.topicBean.rlyscore, 0,
					article.topicBean.title, content);
		} else if (article.topicBean.cid == 5) {
			System.out.println("SendHelper   隐藏帖"+article.topicBean.hideContent);

			String content = packageResUBB(article);

			b = topicOperate.WriteTopic(article.topicBean.forumid, 0,
					article.topicBean.title, content, article.topicBean.hideContent);
		} else if (article.topicBean.cid == 4) {
			System.out.println("SendHelper   投票帖"+article.topicBean.voteContent);
			String content = packageResUBB(article);
			b = topicOperate.WriteTopic(article.topicBean.forumid, 0,
					article.topicBean.cid, 0, 0,
					article.topicBean.title, content, article.topicBean.voteContent, 0, 0,"");
		}
		
		if(b != null){
			Log.e(TAG, "  传帖子..............."+b.errortype+"- "+b.msg);
		}
		
		
		ArticleAdo ado = new ArticleAdo(ctx);
		// errortype 0 counts as success; the steps run in order: drop from the sending list,
		// broadcast and Handler message with what 11, delete the draft, then set state 2.
		if(b != null && b.errortype == 0){
			SendingActivity.removeArticle2List(article);
			// 移除列表，成功，处理
			sendBroadcast(ctx, 11, article.topicBean.id, "",0);
			sendHand(handler, 11, b.msg);

			ado.deleteDraft(article);

			article.setArticleState(2);

			// Only a WriteTopicPageBean result carries the new topic id, so other result types
			// skip the count; any exception here, such as a non-numeric soft id, is logged and
			// does not undo the success.
			try{
				Log.v(TAG, "  发送消息lottery...............");
				int softId = Integer.parseInt(BaseGlobal.getSoftId());
				if(b instanceof WriteTopicPageBean){
					WriteTopicPageBean bean = (WriteTopicPageBean)b;
					int topicid = bean.topic.topicid;
					LotteryCountTask.addLotteryCount(softId, 2, topicid + "");
				}
			}catch(Exception e){
				e.printStackTrace();
				Log.v(TAG, "  传帖子内容成功...............");
			}

			Log.v(TAG, "  传帖子内容成功...............");
			LogUtil.writeLog("SendHelper发送无附件帖子成功."+article.topicBean.title);

		}else{
			// 失败
			//修改状态并保存
			if(b != null){
				article.setArticleState(3);
				ado.updateDraft2TopicBean(article);
				sendBroadcast(ctx, 12, article.topicBean.id, b.msg,0);
				sendHand(handler, 12, b.msg);
				Log.v(TAG, "  传帖子内容失败..............."+b.errortype+"- "+b.msg);
				LogUtil.writeLog("SendHelper发送无附件帖子失败："
						+ "   id:" + article.topicBean.id
						+ "-title:" + article.topicBean.title + "--" + b.msg);
			}

		}

		// Sent after every outcome, without a send extra.
		sendBroadcast(ctx);
	
	
	}
	
	/**
	 * Does nothing when handler is null; the message carries the server text in obj.
	 */
	public static void sendHand(Handler handler,int what,String err) {
		if(handler != null){
			Message msg = new Message();
			msg.what = what;
			msg.obj = err;
			handler.sendMessage(msg);
			System.out.println("handler接收到广播......      what:"+msg.what);
		}
	}
	
	/**
	 * 传帖子附件(资源帖)
	 * @param article
	 */
	public static String[] packageRes(Article article) {
		// Builds seven parallel lists in the returned order exid, preview URL, URL, file type,
		// size, title, description; each entry ends with a comma and only attachments with a
		// non-empty httpurl are included. For two uploaded attachments with exrid 5 and 9 the
		// first list is "5,9,".
		StringBuffer exid = new StringBuffer(), prevpath = new StringBuffer(), actpath = new StringBuffer(), 
				fileext = new StringBuffer(), filesize = new StringBuffer(), filetitle = new StringBuffer(), filedes=new StringBuffer();
		for (TopicAttachmentBean bean : article.adjunctList) {
			if(!TextUtils.isEmpty(bean.httpurl)){
				exid.append(bean.exrid).append(",");
				prevpath.append(bean.httpprevurl).append(",");
				actpath.append(bean.httpurl).append(",");
				filesize.append(bean.filesize).append(",");
				filetitle.append(bean.title).append(",");
				
				// Fills a missing file type on the attachment itself from its local path, so the
				// bean changes as a side effect.
				if(TextUtils.isEmpty(bean.exfiletype)){
					bean.exfiletype = Util.getFiletypeByUrl(bean.localurl);
				}
				fileext.append(bean.exfiletype).append(",");
				
				// cid 107 writes an empty description but still adds the comma, keeping this list
				// the same length as the others.
				if(article.topicBean.cid == 107){
					filedes.append(",");
				}else{
					filedes.append(bean.title).append(",");
				}
				
			}
			
		}
		
		LogUtil.writeLog("SendHelper  callback--> 开始传帖子内容： "+article.topicBean.title
				+ "   fileext: "+fileext
				+ "  actpath: "+actpath
				);
		
		return new String[]{
				exid.toString(), 
				prevpath.toString(),
				actpath.toString(),
				fileext.toString(), 
				filesize.toString(), 
				filetitle.toString(),
				filedes.toString()
				};
	}
	
	/**
	 * Builds the body with newlines turned into "///" and each uploaded attachment appended as a
	 * link followed by "///": a picture at U becomes (img/)U(/img), any other file
	 * (url=U)name(/url) with the name from its local path. For content "a\nb" and one picture the
	 * result is "a///b///(img/)U(/img)///".
	 */
	public static String packageResUBB(Article article) {
		StringBuffer content = new StringBuffer();
		content.append(article.topicBean.content.replace("\n", "///"));
		// The separator is added whenever any attachment exists, even if none has an httpurl and
		// so none is appended.
		if(article.adjunctList.size() > 0){
			content.append("///");
		}
		FileCategoryHelper.FileCategory type;
		for (TopicAttachmentBean bean : article.adjunctList) {
			if(!TextUtils.isEmpty(bean.httpurl)){
				type = FileCategoryHelper.getCategoryFromPath(bean.localurl);
				if(type == FileCategoryHelper.FileCategory.Picture){//图片格式，特殊处理
					content.append("(img/)").append(bean.httpurl).append("(/img)").append("///");
				}else{
					content.append("(url=").append(bean.httpurl).append(")")
					.append(FileUtil.getNameFromFilepath(bean.localurl))
					.append("(/url)")
					.append("///");
				}
			}
		}
		
		LogUtil.writeLog("SendHelper  callback--> 开始传帖子内容： "+article.topicBean.title
				+ "  ubb-content: "+content.toString()
				);
		
		return content.toString();
	}
	
	/**
	 * 发送广播
	 * @param id 帖子/编辑等id
	 */
	public static void sendBroadcast(Context ctx,int what,int id,String msg,int topic_id) {
		// Carries what, id, topic_id and msg as extras; sendArticleContent passes 11 for success,
		// 12 for failure and always 0 as topic_id.
		Log.w(TAG, "发送广播............");
		
		LogUtil.writeLog("SendHelper发送广播2main：com.solrano.action.broad.result   msg:"+msg+"   what:"+what);
		
		Intent intent = new Intent();
		intent.setAction("com.solrano.action.broad.result");
		intent.putExtra("what", what);
		intent.putExtra("id", id);
		intent.putExtra("topic_id", topic_id);
		intent.putExtra("msg", msg);

		ctx.sendBroadcast(intent);
	}
	
	/**
	 * 发完帖子。。都会发送的。。
	 */
	public static void sendBroadcast(Context context) {
		// -1 means no send extra is added.
		sendBroadcast(context, -1);
	}
	
	public static void sendBroadcast(Context context, int flg) {
		Log.w(TAG, "发送广播=====");
		Intent intent = new Intent();
		intent.setAction("com.solrano.action.broadcast");
		// Any other value is attached as the send extra and logged as a network error.
		if (flg != -1) {
			intent.putExtra("send", flg);
			Log.e(TAG, "sendBroadcast 网络错误......");
			LogUtil.writeLog("SendHelper"+"sendBroadcast 网络错误.... ");
		}
		context.sendBroadcast(intent);
	}
	
	public static void sendSizeBroadcast(Context context,int size,int isSendSucess) {
		Log.w(TAG, "发送广播............"+size);
		synchronized (lock) {
			Intent intent = new Intent();
			intent.setAction("com.solrano.action.broad.sendsize.yy");
			intent.putExtra("size", size);
			intent.putExtra("isSendSucess", isSendSucess);
			context.sendBroadcast(intent);
		}
		
	}

	/**
	 * Attachments with status 2 are skipped; for each other picture, a compressed copy goes to a
	 * random .jpg under the temp directory and its path and size replace httpprevurl and filesize.
	 * The screen size is read only for logging. Because the whole loop sits in one try, an
	 * exception stops processing of the remaining attachments.
	 */
	public static void yasuoPic(Context ctx,Article article)
	{
		Log.d(TAG,"开始压缩图片  pic:   ");
		WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();	

		try
		{
			for(TopicAttachmentBean bean:article.adjunctMap.values())
			{
				Log.d(TAG,"pic:   "+bean.localurl);
				if(bean.status==2)
				{
					Log.d(TAG,bean.localurl+" 此pic已上传  ");
					continue;
				}
				if (StringUtils.isPicFile(bean.localurl)) 
				{
					String newpath=SystemUtil.getTmpFilePath(ctx)+"/"+Util.getRandNumStr()+".jpg";
					
					ImageUtil.compressImageFromFile(bean.localurl, newpath, 300);
					bean.httpprevurl=newpath;
					
					bean.filesize=new File(newpath).length();
					Log.d(TAG,bean.httpprevurl+" ======temp=========  "+bean.filesize+"--w:"+width+" ,h:"+height);

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.writeExceptionLog(e);
		}
	}

}
