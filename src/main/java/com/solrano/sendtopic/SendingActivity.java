package com.solrano.sendtopic;

import android.app.Activity;

import com.solrano.sendtopic.bean.Article;

public class SendingActivity extends Activity {
	// SKELETON
	public static void removeArticle2List(Article article) { }
}
