/*
 * Base for the app's fragments that fixes the setup order and offers a shared error panel.
 * onActivityCreated takes the host as BaseFragmentActivity and then calls initCommonView,
 * initView, initData and initEvent in that order inside one try block. An exception in any step is
 * printed and the later steps are skipped. Subclasses must assign view in onCreateView, because
 * initCommonView looks the error widgets up in it. showError and hideError then toggle those
 * widgets, and they do nothing while the widgets are null.
 */
package com.solrano.mllt.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.mllt.BaseFragmentActivity;
import com.solrano.mllt.R;

public abstract class BaseFragment extends Fragment implements View.OnClickListener{
	

	public String TAG = "BaseFragment";
	public int opt_intent = -1;
	public boolean isShowView = false;
    protected View error_layout;
    protected TextView error_text;
    protected ImageView error_image;

	/**
	 * Set in onActivityCreated, so it is null before that point.
	 */
	BaseFragmentActivity activity;
	/**
	 * Stays null when the host does not implement SJFragmentListiner, because the failed cast in
	 * onAttach is caught and printed.
	 */
	SJFragmentListiner fragmentListiner;
	
	View view;
	@Override
	public void onAttach(Activity activity) {
		try {
			fragmentListiner = (SJFragmentListiner) activity;
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		 
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onDestroy() {
		System.out.println(TAG+"   onDestroy.......");
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		 
		super.onPause();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		try {
			activity = (BaseFragmentActivity) getActivity();
			initCommonView();
			initView();
			initData();
			initEvent();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		System.out.println("onSaveInstanceState........................ ");
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
		super.onSaveInstanceState(outState);
	}
	
	
	protected void initCommonView() {
		try {
			// If view is still null this throws; the exception is printed and all three error
			// fields stay null.
			error_layout = view.findViewById(R.id.show_error_status_layout);
			error_text = (TextView) view.findViewById(R.id.show_error_status_text);
			error_image = (ImageView) view.findViewById(R.id.show_error_status_image);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View v) {
		System.out.println("click....................");
	}	
	
	abstract public void initEvent();
	
	abstract public void initData();
	
	abstract public void initView();

	public void showView() {

	}

	/**
	 * A resid above 0 replaces the image. A resid of 0, as passed by the two-argument forms, keeps
	 * the current image and only toggles its visibility. The text is set only when both the layout
	 * and the text view were found.
	 */
	protected void showError(String tip, boolean showimage,int resid) {
        if (error_layout != null && error_text != null) {
            error_layout.setVisibility(View.VISIBLE);
            error_text.setText(tip);
        }
        if (error_image != null) {
        	if(resid>0){
            	error_image.setImageResource(resid);
        	}
            error_image.setVisibility(showimage ? View.VISIBLE : View.GONE);
        }
    }

    protected void showError(String tip, boolean showimage) {
    	showError(tip,showimage,0);
    	
    }

    /**
     * getString needs the fragment to be attached, so this form works only while it has a host.
     */
    protected void showError(int resId, boolean showimage,int resid) {
    	showError(getString(resId),showimage,resid);
    }

    protected void showError(int resId, boolean showimage) {
    	showError(getString(resId),showimage,0);
    }

    protected void hideError() {
        if (error_layout != null) {
            error_layout.setVisibility(View.GONE);
        }
    }
}
