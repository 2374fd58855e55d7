package com.solrano.mllt;

import android.app.Activity;

import com.solrano.sjgslib.bean.RlyBean;

import java.util.List;

public class DetailAct extends Activity {
	// SKELETON
	public List<RlyBean> floorList;

	public void scrollToCommentTop() { }
}
