/*
 * Shows a frameless, translucent dialog with a content text and a single button whose only action
 * is to dismiss the dialog. Callers set the texts through setOpt before the dialog is shown;
 * onCreateView inflates the layout and keeps it in view, and onActivityCreated then applies the
 * texts and wires the button.
 */
package com.solrano.sendtopic.fragment.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solrano.sendtopic.R;

public class CustomDialogFragmentVedio extends DialogFragment {

	
	DialogFragment dialogFragment;
	public String negtiveTile;
	
	public String content;
	
	/**
	 * Returns this so it can be chained before show; a null or empty value leaves the layout's own
	 * text in place.
	 */
	public CustomDialogFragmentVedio setOpt(String negtiveTile,String content)
	{
		this.negtiveTile=negtiveTile;
		this.content=content;
		return this;
	}
	

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
	}
	
	View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		System.out.println("onCreateView..");
		view = inflater.inflate(R.layout.tips_one_btn_normal,container, false);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle arg0) {
		System.out.println("onActivityCreated..");
		
		// Held so the anonymous click listener can dismiss this fragment.
		dialogFragment = this;
		
		initEvent();
		super.onActivityCreated(arg0);
	}
	private void initEvent() 
	{
		System.out.println(" initEvent....   ");
		
		// Reads the view kept by onCreateView, which the fragment lifecycle runs before
		// onActivityCreated.
		TextView contentView=(TextView) view.findViewById(R.id.ace_post_dialog_content_id);
		if(!TextUtils.isEmpty(content))
			contentView.setText(content);
		 
		
		Button posTiveView=(Button) view.findViewById(R.id.ace_post_tips_btn_left_id);
		if(posTiveView!=null)
		{
			if(!TextUtils.isEmpty(negtiveTile))
				posTiveView.setText(negtiveTile);
			
			
			posTiveView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (dialogFragment != null) {
						dialogFragment.dismiss();
					}
					
				}
			});
		}
		
	}
	
}
