package com.solrano.mllt;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import java.util.concurrent.ExecutorService;

public class BaseFragmentActivity extends FragmentActivity {
	// SKELETON
	public ExecutorService pool;

	public interface ClickErrorLayout {
		void onClick();
	}

	public void initLogin() { }
	public void initPool() { }
	public View setBottomView(ListView listview) { return null; }
	public void showError(String tip, boolean showimage) { }
	public void hideError() { }
	public void setClickErrorLayoutListener(ClickErrorLayout listener) { }
}
