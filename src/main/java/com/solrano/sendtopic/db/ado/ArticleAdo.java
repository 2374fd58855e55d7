/*
 * Saves and loads draft articles through two stores: PhoneNewTopicAdo holds the topic record and
 * PhoneTopicAdo holds its attachments, keyed by the topic id. saveDraft inserts a new draft when
 * that id is not found and otherwise hands off to updateDraft. updateDraft replaces the
 * attachments by deleting and then reinserting them. getById rebuilds an Article from both stores,
 * and isHaveSend reports how many drafts are listed for the current user.
 */
package com.solrano.sendtopic.db.ado;

import android.content.Context;

import com.solrano.common.user.UserBean;
import com.solrano.sendtopic.bean.Article;
import com.solrano.sjgslib.bean.TopicAttachmentBean;
import com.solrano.sjgslib.bean.TopicDraftBean;
import com.solrano.sjgslib.cache.PhoneNewTopicAdo;
import com.solrano.sjgslib.cache.PhoneTopicAdo;

import java.util.ArrayList;
import java.util.List;

public class ArticleAdo {
	private Context ctx;
	public ArticleAdo(Context ctx) {
		this.ctx = ctx;
	}
	/**
	 * 保存草稿
	 * @param article
	 */
	public void saveDraft(Article article){
		if (article != null) {
			PhoneNewTopicAdo ado = new PhoneNewTopicAdo(ctx);
			boolean isExist = false;
			if (article.topicBean!=null) {
				isExist = ado.isExistId(article.topicBean.id);
			}
			if (!isExist) {
				long id = ado.insertNewDraftTopic(article.topicBean);
				// The generated row id is written back into the bean, so later updateDraft and
				// deleteDraft calls on this same Article address the inserted row.
				article.topicBean.id = (int)id;
				
				// The attachments are copied into a fresh list before insertion, so the store
				// never receives the article's own list.
				List<TopicAttachmentBean> list = new ArrayList<TopicAttachmentBean>();
				list.addAll(article.adjunctList);
				//保存附件
				PhoneTopicAdo phoneTopicAdo = new PhoneTopicAdo(ctx);
				phoneTopicAdo.insertTopicAttachmentList(id, list);
				System.out.println("add new article -->"+article.topicBean.title+"  id: "+id);
			}else {
				updateDraft(article);
				
			}
		}
	}
	public void updateDraft(Article article){
		PhoneNewTopicAdo ado = new PhoneNewTopicAdo(ctx);
		boolean flg = ado.updateDraftTopic(article.topicBean);
		// Attachments are only rewritten when the topic update reports success; on failure the
		// stored attachments stay as they were.
		if (flg) {
			  
			PhoneTopicAdo phoneTopicAdo = new PhoneTopicAdo(ctx);
			int id = article.topicBean.id;
			//附件先刪，再加
			phoneTopicAdo.delAttachment(id);
			List<TopicAttachmentBean> list = new ArrayList<TopicAttachmentBean>();
			list.addAll(article.adjunctList);
			phoneTopicAdo.insertTopicAttachmentList(id, list);
			  
		} 
	}

	/**
	 * 只保存topicBean
	 * @param article
	 */
	public void updateDraft2TopicBean(Article article){
		PhoneNewTopicAdo ado = new PhoneNewTopicAdo(ctx);
		ado.updateDraftTopic(article.topicBean);
	}
	/**
	 * 保存附件
	 * @param bean
	 */
	public void updateAttachment(TopicAttachmentBean bean){
		PhoneTopicAdo ado = new PhoneTopicAdo(ctx);
		ado.updateAttachment(bean);
	}
	/**
	 * 刪除草稿
	 * @param article
	 */
	public void deleteDraft(Article article){
		// Any failure is printed and swallowed, so the caller gets no signal that the delete
		// failed.
		try {
			PhoneNewTopicAdo ado = new PhoneNewTopicAdo(ctx);
			int flg = ado.delNewDraftTopic(article.topicBean.id);
			System.out.println("ADO:  del  id:"+article.topicBean.id+"  del flg:"+flg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 根据id 获取帖子
	 * @param id 
	 * @return
	 */
	public static Article getById(Context ctx,int id){
		Article article = new Article();
		PhoneNewTopicAdo ado = new PhoneNewTopicAdo(ctx);
		article.topicBean = ado.getDraftTopicById(id);
		
		PhoneTopicAdo phoneTopicAdo = new PhoneTopicAdo(ctx);
		// Attachments are looked up by the requested id, not by the loaded bean's id, and each one
		// is added through Article.add.
		List<TopicAttachmentBean> list = phoneTopicAdo.getAttachmentList(id);
		if (list!=null) {
			for (TopicAttachmentBean bean:list) {
				article.add(bean);
			}
		}
		
		return article;
	}
	
	public static int isHaveSend(Context ctx){
		int i=0;
		try {
			PhoneNewTopicAdo ado = new PhoneNewTopicAdo(ctx);
			// Returns the size of the list for UserBean.userid with second argument 0, or 0 when
			// the list is null or the query throws.
			List<TopicDraftBean> tlist = ado.getNewDraftTopicList(UserBean.userid, 0);
			if (tlist!=null) {
				i = tlist.size();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}
}
