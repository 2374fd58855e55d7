package com.solrano.mllt;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrano.common.user.UserBean;
import com.solrano.common.utils.UPreference;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 列表页的基类: 登录用户, 线程池, 列表底部"加载更多", 页面级的错误提示
 */
public class BaseFragmentActivity extends FragmentActivity {

	public ExecutorService pool;
	private View error_layout;
	private TextView error_text;
	private ImageView error_image;
	private ClickErrorLayout clickErrorLayout;

	public interface ClickErrorLayout {
		void onClick();
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		// 在fragment加入之前找, 取到的是本页面布局里的错误提示
		error_layout = findViewById(R.id.show_error_status_layout);
		error_text = (TextView) findViewById(R.id.show_error_status_text);
		error_image = (ImageView) findViewById(R.id.show_error_status_image);
		error_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickErrorLayout.onClick();
			}
		});
	}

	/** 读取保存的登录用户 */
	public void initLogin() {
		UserBean.userid = UPreference.getInt(this, "userid", 0);
		UserBean.nick = UPreference.getString(this, "nick", "");
		UserBean.userface = UPreference.getString(this, "userface", "");
		UserBean.lxt = UPreference.getString(this, "lxt", "");
	}

	public void initPool() {
		if (pool == null)
			pool = Executors.newFixedThreadPool(3);
	}

	/** 给列表加"加载更多"的底部view, 返回要显示/隐藏的view */
	public View setBottomView(ListView listview) {
		View footer = getLayoutInflater().inflate(R.layout.start_list_bottom, listview, false);
		listview.addFooterView(footer, null, false);
		View bottom = footer.findViewById(R.id.start_list_bottom_content);
		bottom.setVisibility(View.GONE);
		return bottom;
	}

	public void showError(String tip, boolean showimage) {
		error_layout.setVisibility(View.VISIBLE);
		error_text.setText(tip);
		error_image.setVisibility(showimage ? View.VISIBLE : View.GONE);
	}

	public void hideError() {
		error_layout.setVisibility(View.GONE);
	}

	public void setClickErrorLayoutListener(ClickErrorLayout listener) {
		clickErrorLayout = listener;
	}

	@Override
	protected void onDestroy() {
		if (pool != null)
			pool.shutdownNow();
		super.onDestroy();
	}
}
