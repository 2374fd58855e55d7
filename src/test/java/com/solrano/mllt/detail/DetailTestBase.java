/*
 * Base class that gives each detail test a freshly started stub forum server and user 1001 signed
 * in, plus helpers that open DetailAct and ReplyActivity with the intents the app itself uses.
 * open builds DetailAct through its full lifecycle and returns only once the detail is laid out;
 * openReplies clicks 查看更多 and builds the activity it started, so that screen gets the detail's
 * extras. The small readers text, shown and waitToast are shared by all subclasses.
 */
package com.solrano.mllt.detail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solrano.TestUtil;
import com.solrano.common.user.UserBean;
import com.solrano.mllt.DetailAct;
import com.solrano.mllt.R;
import com.solrano.mllt.ReplyActivity;
import com.solrano.sjgslib.data.TopicOperate;
import com.solrano.stubs.ForumServer;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Server with fresh seed data, user 1001 signed in; helpers to open the screens as the app does. */
public abstract class DetailTestBase {

	@Before
	public void signIn() {
		// Runs before every test, so each test sees the seed data and not what an earlier test
		// posted.
		ForumServer.start();
		// The session lives in UserBean's static fields, and these values must match what the
		// server accepts for user 1001.
		UserBean.userid = 1001;
		UserBean.nick = "小明";
		UserBean.lxt = "lxt-1001-a7";
		UserBean.userface = "http://files.example/img/avatar1.png";
	}

	static TopicOperate op() {
		return new TopicOperate(RuntimeEnvironment.getApplication());
	}

	/** DetailAct with TopicAdapter's extras, once its detail is shown. */
	static DetailAct open(int topicid) throws Exception {
		// topicid selects the topic; title and topictype are set as TopicAdapter sets them.
		Intent in = new Intent(RuntimeEnvironment.getApplication(), DetailAct.class).putExtra("topicid", topicid)
				.putExtra("title", "t").putExtra("topictype", 0);
		final DetailAct a = Robolectric.buildActivity(DetailAct.class, in).setup().get();
		// The title view exists only after the detail has loaded, so waiting on it means the
		// detail is shown.
		TestUtil.waitFor(() -> a.findViewById(R.id.ace_post_title_text_id) != null);
		return a;
	}

	/** The all-replies screen as started by the detail's 查看更多. */
	static ReplyActivity openReplies(int topicid) throws Exception {
		return openReplies(open(topicid));
	}

	static ReplyActivity openReplies(DetailAct a) throws Exception {
		a.findViewById(R.id.ace_dstail_look_more).performClick();
		// The detail only records the started intent; the ReplyActivity is built from it so it
		// receives exactly the detail's extras.
		Intent next = shadowOf(a).getNextStartedActivity();
		return Robolectric.buildActivity(ReplyActivity.class, next).setup().get();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	static void waitToast(final String s) throws Exception {
		// Polls until the latest toast has exactly this text, so an earlier toast with other text
		// doesn't end the wait.
		TestUtil.waitFor(() -> s.equals(ShadowToast.getTextOfLatestToast()));
	}
}
