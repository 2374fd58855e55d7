/*
 * Base for the post editor fragments. onAttach takes the host activity as the SJFragmentListiner,
 * and onActivityCreated runs the three init steps in order. So initView must build the views that
 * initData fills and that initEvent wires up.
 */
package com.solrano.sendtopic.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.solrano.mllt.fragment.SJFragmentListiner;
import com.solrano.sendtopic.bean.Article;

/**
 * 发帖编辑页的基类. 宿主在添加前设置 article 和 opt_intent(6 = 打开已有草稿);
 * onActivityCreated 依次运行 initView, initData, initEvent
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
	public String TAG = "BaseFragment";
	public int opt_intent = -1;
	public Article article;
	protected FragmentActivity activity;
	protected SJFragmentListiner fragmentListiner;
	protected View view;

	@Override
	public void onAttach(Activity activity) {
		try {
			// A host that does not implement SJFragmentListiner is only logged here, which leaves
			// fragmentListiner null for later calls.
			fragmentListiner = (SJFragmentListiner) activity;
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onAttach(activity);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		try {
			// An exception in any step stops the remaining steps but is only printed, so a
			// half-built page can still appear.
			activity = getActivity();
			initView();
			initData();
			initEvent();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onActivityCreated(savedInstanceState);
	}

	abstract public void initView();

	abstract public void initData();

	abstract public void initEvent();

	/** 把输入存进 article; isCheck 时先检查能否发送, 不能则提示并返回false */
	abstract public boolean saveCheck(boolean isCheck);

	/** 存草稿(经 fragmentListiner.doSave) */
	abstract public boolean save();
}
