/*
 * Offers a frameless, translucent chooser with three buttons: one runs the gallery callback, one
 * runs the camera callback, and one only closes. Callers set the two callbacks with setOpt and the
 * labels with setItemText before showing it. onCreateView inflates the layout and caches the three
 * buttons; onActivityCreated first wires the clicks and then applies any non-empty labels. Each
 * action button requests dismissal before running its callback.
 */
package com.solrano.sendtopic.fragment.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.solrano.sendtopic.R;

public class SelectPicDialogFragment extends DialogFragment {

	public View.OnClickListener carmerListen,selPicListen;
	DialogFragment dialogFragment;

	/**
	 * Either listener may be null; the matching button then only closes the dialog.
	 */
	public SelectPicDialogFragment setOpt(View.OnClickListener carmerListen,View.OnClickListener selPicListen)
	{
		this.carmerListen=carmerListen;
		this.selPicListen=selPicListen;
		return this;
	}
	
	
	/**
	 * Empty defaults keep the layout's labels unless setItemText supplies non-empty text.
	 */
	String text1="",text2="",text3="";
	/**
	 * Arguments map in order to the gallery, camera and cancel buttons.
	 */
	public SelectPicDialogFragment setItemText(String text1,String text2,String text3)
	{
		try
		{
			this.text1=text1;
			this.text2=text2;
			this.text3=text3;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return this;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
	}

	View view;

	Button btn1,btn2,btn3;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		System.out.println("onCreateView..");
		view = inflater.inflate(R.layout.post_post_res,
				container, false);
		btn1=(Button) view.findViewById(R.id.pic_from_gallery_id);
		btn2=(Button) view.findViewById(R.id.camera_from_camera_id);
		btn3=(Button) view.findViewById(R.id.solrano_ben_jumped_cancel_id);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle arg0) {
		System.out.println("onActivityCreated..");

		dialogFragment = this;

		initEvent();
		initData();
		super.onActivityCreated(arg0);
	}

	/**
	 * Uses the buttons cached in onCreateView, so it must run after it.
	 */
	private void initData() {
		try
		{
			if(!TextUtils.isEmpty(text1))
				btn1.setText(text1);
			if(!TextUtils.isEmpty(text2))
				btn2.setText(text2);
			if(!TextUtils.isEmpty(text3))
				btn3.setText(text3);
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	private void initEvent() {
		System.out.println(" initEvent....   ");

		
		Button pic_btn = (Button) view
				.findViewById(R.id.pic_from_gallery_id);
		if (pic_btn != null) {
			pic_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dialogFragment != null) {
						dialogFragment.dismiss();
					}

					// The clicked button is passed through as the callback's view.
					if (selPicListen != null)
						selPicListen.onClick(v);
				}
			});

		}
		
		
		
		Button camera = (Button) view
				.findViewById(R.id.camera_from_camera_id);
		if (camera != null) {
			camera.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (dialogFragment != null) {
						dialogFragment.dismiss();
					}

					if (carmerListen != null)
						carmerListen.onClick(v);
				}
			});

		}

		// Only dismisses; no caller callback is attached to this button.
		View cancel=view.findViewById(R.id.solrano_ben_jumped_cancel_id);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (dialogFragment != null) {
					dialogFragment.dismiss();
				}
			}
		});
		
	}

}
