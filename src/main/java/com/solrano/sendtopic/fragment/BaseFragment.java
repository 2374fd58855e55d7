package com.solrano.sendtopic.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.solrano.mllt.fragment.SJFragmentListiner;
import com.solrano.sendtopic.bean.Article;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
	// SKELETON
	public String TAG = "BaseFragment";
	public int opt_intent = -1;
	public Article article;
	protected FragmentActivity activity;
	protected SJFragmentListiner fragmentListiner;
	protected View view;

	abstract public void initView();
	abstract public void initData();
	abstract public void initEvent();
	public boolean saveCheck(boolean isSend) { return true; }
	public boolean save() { return true; }
	public void onClick(View v) { }
}
