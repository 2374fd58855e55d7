/*
 * Lets the user rename one of their own topics: the current title comes from the launching intent,
 * and save sends the edited text through an OperateTask. On success it returns RESULT_OK with the
 * new title and the list position the caller passed in. On failure it shows a message and stays
 * open.
 */
package com.solrano.mllt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.solrano.mllt.task.OperateTask;
import com.solrano.mllt.util.Msg;
import com.solrano.sjgslib.data.TopicOperate;
import com.solrano.sjgslib.pagebean.BasePageBean;

/**
 * 修改自己话题的标题(extras topicid,title,pos); 成功后返回新标题和pos(请求101), 交给TopicAdapter.updateTitle
 */
public class ModifyTopicActivity extends Activity {

	private EditText title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_topic);
		final Intent in = getIntent();
		title = (EditText) findViewById(R.id.modify_title_edit);
		title.setText(in.getStringExtra("title"));
		findViewById(R.id.modify_save_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save(in.getIntExtra("topicid", 0), in.getIntExtra("pos", -1));
			}
		});
	}

	private void save(final int topicid, final int pos) {
		// The text is read once before the task starts, so the string sent to the server is the
		// same one returned to the caller.
		final String t = title.getText().toString();
		Msg.showdialog(this, "正在保存...");
		new OperateTask<BasePageBean>() {
			@Override
			protected BasePageBean call(TopicOperate op) {
				return op.EditTitle(topicid, t);
			}

			@Override
			protected void over(BasePageBean result) {
				Msg.hideDialog();
				// A null result means the call threw. An errortype above 0 means the server
				// refused, and its msg is shown.
				if (result == null || result.errortype > 0) {
					Msg.show(ModifyTopicActivity.this, result == null ? "修改失败" : result.msg);
					return;
				}
				Msg.show(ModifyTopicActivity.this, "修改成功");
				setResult(RESULT_OK, new Intent().putExtra("title", t).putExtra("pos", pos));
				finish();
			}
		}.start(this);
	}
}
