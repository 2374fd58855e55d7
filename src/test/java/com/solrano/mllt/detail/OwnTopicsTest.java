package com.solrano.mllt.detail;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.solrano.TestUtil;
import com.solrano.common.user.UserBean;
import com.solrano.mllt.ModifyTopicActivity;
import com.solrano.mllt.R;
import com.solrano.mllt.adapter.TopicAdapter;
import com.solrano.sjgslib.bean.TopicBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** TopicAdapter in own-topics mode over user 1001's topics from the server. */
@RunWith(RobolectricTestRunner.class)
public class OwnTopicsTest extends DetailTestBase {

	Activity host;
	ListView lv;
	TopicAdapter adapter;

	static List<TopicBean> mine() {
		List<TopicBean> l = new ArrayList<TopicBean>();
		for (TopicBean t : op().TopicList(10353, 0, 0, 0, 0, 0, 0, 1, 50).topiclist)
			if (t.userid == 1001)
				l.add(t);
		return l;
	}

	@Before
	public void list() {
		host = Robolectric.buildActivity(Activity.class).setup().get();
		lv = new ListView(host);
		host.setContentView(lv);
		adapter = new TopicAdapter(host, lv, Executors.newFixedThreadPool(2));
		adapter.setIsMyself(true);
		adapter.setTypeid(1);
		adapter.setList(mine());
		lv.setAdapter(adapter);
	}

	AlertDialog askDelete() {
		adapter.getView(0, null, lv).findViewById(R.id.ace_post_delete_topic).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你确定删除吗?", shadowOf(d).getMessage().toString());
		return d;
	}

	@Test
	public void deleteAsksCancelKeepsOkRemoves() throws Exception {
		int n = adapter.getCount();
		final int id = adapter.getItem(0).topicid;
		askDelete().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(n, adapter.getCount());
		askDelete().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitToast("删除成功");
		assertEquals(n - 1, adapter.getCount());
		assertNotEquals(id, adapter.getItem(0).topicid);
		for (TopicBean t : mine())
			assertNotEquals(id, t.topicid);
	}

	@Test
	public void refusedDeleteShowsMessageAndKeepsRow() throws Exception {
		UserBean.lxt = "expired";
		int n = adapter.getCount();
		askDelete().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitToast("请先登录");
		assertEquals(n, adapter.getCount());
		assertEquals(n, mine().size());
	}

	@Test
	public void editSavesNewTitleOnServerAndRow() throws Exception {
		adapter.getView(1, null, lv).findViewById(R.id.ace_post_editor_topic).performClick();
		ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
		assertEquals(101, started.requestCode);
		final ModifyTopicActivity m = Robolectric.buildActivity(ModifyTopicActivity.class, started.intent).setup().get();
		EditText title = (EditText) m.findViewById(R.id.modify_title_edit);
		assertEquals(adapter.getItem(1).title, title.getText().toString());
		title.setText("新标题");
		m.findViewById(R.id.modify_save_btn).performClick();
		TestUtil.waitFor(() -> m.isFinishing());
		Intent res = shadowOf(m).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(m).getResultCode());
		adapter.updateTitle(res.getStringExtra("title"), res.getIntExtra("pos", -1));
		assertEquals("新标题", adapter.getItem(1).title);
		assertEquals("新标题", mine().get(1).title);
	}

	@Test
	public void emptyTitleIsRefused() throws Exception {
		Intent in = new Intent(host, ModifyTopicActivity.class).putExtra("topicid", adapter.getItem(0).topicid)
				.putExtra("title", "").putExtra("pos", 0);
		ModifyTopicActivity m = Robolectric.buildActivity(ModifyTopicActivity.class, in).setup().get();
		m.findViewById(R.id.modify_save_btn).performClick();
		waitToast("标题不能为空");
		assertFalse(m.isFinishing());
	}
}
