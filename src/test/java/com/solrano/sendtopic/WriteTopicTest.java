/*
 * Drives the topic compose screen end to end under Robolectric, with ForumServer answering over
 * HTTP. Each test fills in a title and body and starts a picker. The pick helper runs that picker
 * activity for real and feeds its result back to the host. The test then sends or saves, and
 * checks what the server stored, the local draft tables or the sending list. setUp restarts the
 * server so its seed data is reloaded, but the drafts' database and the static UserBean fields
 * carry over, so tests must clean up after themselves.
 */
package com.solrano.sendtopic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.text.Editable;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrano.TestUtil;
import com.solrano.common.user.UserBean;
import com.solrano.lexungallery.activity.PhotoDetilActivity;
import com.solrano.lexungallery.entity.infoBean;
import com.solrano.mllt.DetailAct;
import com.solrano.sendtopic.bean.CAPP;
import com.solrano.sendtopic.db.ado.ArticleAdo;
import com.solrano.sjgslib.bean.PartContentBean;
import com.solrano.sjgslib.bean.TopicBean;
import com.solrano.sjgslib.cache.PhoneNewTopicAdo;
import com.solrano.sjgslib.data.TopicOperate;
import com.solrano.sjgslib.pagebean.TopicDetailPageBean;
import com.solrano.sendtopic.bean.Constant;
import com.solrano.sendtopic.view.ResListView;
import com.solrano.stubs.ForumServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.List;

import javax.imageio.ImageIO;

/** The compose screen, its pickers and the sending list. */
@RunWith(RobolectricTestRunner.class)
public class WriteTopicTest {
	Application app;
	/**
	 * Path of the test picture. Later assertions compare CAPP.uploadfileList entries with this
	 * exact string.
	 */
	String pic;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The app sends these static credentials with each request. The server accepts a request
		// only when userid and lxt match a seeded user, so the tests swap lxt to make sends be
		// refused.
		UserBean.userid = 1001;
		UserBean.lxt = "lxt-1001-a7";
		// The tests pick the picture as row 0 of the photo picker. mkdirs makes sure DCIM exists
		// on Robolectric's external storage before the write.
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
		dir.mkdirs();
		pic = new File(dir, "pic.png").getPath();
		// showsPicture and shown check for a width of 90, which tells this decoded picture apart
		// from a placeholder or a sampled-down bitmap.
		ImageIO.write(new BufferedImage(90, 60, BufferedImage.TYPE_INT_RGB), "png", new File(pic));
		// start also sets the JVM proxy host and port to the server. This undoes any proxy port
		// that an earlier test redirected.
		ForumServer.start();
	}

	WriteTopicActivity open(Intent i) {
		// setup() runs create, start, resume and visible, so the views are laid out and can be
		// clicked right away.
		return Robolectric.buildActivity(WriteTopicActivity.class, i).setup().get();
	}

	WriteTopicActivity compose(int cid) {
		// cid chooses the kind of topic: the tests use 1 for a general topic, 101 and 102 for
		// resource topics and 107 for a video. 10353 is the forum that listed searches.
		return open(new Intent(app, WriteTopicActivity.class).putExtra("cid", cid).putExtra("forumid", 10353));
	}

	/** Runs the picker the host started for real, picks the rows pos, hands its result back as the framework does. */
	void pick(Activity host, Class<? extends Activity> cls, int... pos) throws Exception {
		// getNextStartedActivityForResult consumes the host's latest startActivityForResult. So
		// each pick call handles exactly one picker launch, and it must follow the click that
		// opened the picker.
		IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
		assertEquals(cls.getName(), started.intent.getComponent().getClassName());
		Activity act = Robolectric.buildActivity(cls, started.intent).setup().get();
		// Photo pickers have send_photo_grid. Other pickers are expected to have their AdapterView
		// as the first child of the content view.
		View grid = act.findViewById(R.id.send_photo_grid);
		AdapterView<?> list = (AdapterView<?>) (grid != null ? grid
				: ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0));
		// Waits until the adapter has a row at the last requested position, so a list that is
		// filled later still has it. This only covers all rows if positions are passed in
		// ascending order; for example, picking 0 and 1 waits for a count above 1.
		TestUtil.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > pos[pos.length - 1]);
		for (int p : pos)
			list.performItemClick(null, p, 0);
		// Only the grid picker needs its OK button to return the selection. List pickers must
		// already be finishing after the item click, which the next assertion checks.
		if (grid != null)
			act.findViewById(R.id.send_photo_ok).performClick();
		assertTrue(act.isFinishing());
		// receiveResult finds the request code from the started intent and calls the host's
		// onActivityResult with the picker's result code and intent.
		shadowOf(host).receiveResult(started.intent, shadowOf(act).getResultCode(), shadowOf(act).getResultIntent());
	}

	/** Sends, waits for the screen to close, returns the topic's detail from the server. */
	TopicDetailPageBean send(WriteTopicActivity a, String title) throws Exception {
		// The send runs on a background thread. Once the screen has finished, the topic is looked
		// up by title, so a title must be unique in the list that listed reads.
		a.findViewById(R.id.send_btn_send).performClick();
		TestUtil.waitFor(a::isFinishing);
		TopicBean t = listed(title);
		assertNotNull(title, t);
		// Reads the detail through the app's own TopicOperate, so it also goes through the app's
		// parsing of the server's answer.
		return new TopicOperate(app).TopicDetail(t.topicid);
	}

	/** The topic with this title in the home forum's list, or null. */
	TopicBean listed(String title) {
		// Titles are compared exactly. A topic that is not in the returned page gives null, the
		// same as one that was never posted.
		for (TopicBean t : new TopicOperate(app).TopicList(10353, 0, 0, 0, 0, 0, 0, 1, 50).topiclist) {
			if (title.equals(t.title))
				return t;
		}
		return null;
	}

	/** The bitmap shown is the test picture (90x60, decoded unsampled), not a placeholder. */
	static boolean showsPicture(ImageView iv) {
		// A drawable that is not a BitmapDrawable, or a bitmap of any other width, counts as not
		// showing the picture.
		return iv.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) iv.getDrawable()).getBitmap().getWidth() == 90;
	}

	@Test
	public void generalTopicWithBoldFaceAndTwoPicturesIsSentAndShown() throws Exception {
		// A second file makes rows 0 and 1 of the photo picker two different pictures.
		ImageIO.write(new BufferedImage(90, 60, BufferedImage.TYPE_INT_RGB), "png", new File(new File(pic).getParent(), "pic2.png"));
		WriteTopicActivity a = compose(1);
		type(a, R.id.post_edit_title_content_id, "新帖标题");
		EditText content = (EditText) a.findViewById(R.id.ace_post_edit_content_id);
		content.setText("开头");
		// One bold click inserts both tags with the cursor between them. The text inserted at the
		// selection therefore lands inside the tags, and the face from grid row 0 goes after the
		// closing tag.
		a.findViewById(R.id.ace_post_imgbt_blod_id).performClick();
		content.getText().insert(content.getSelectionStart(), "粗体");
		((GridView) a.findViewById(R.id.gridview_face)).performItemClick(null, 0, 0);
		assertEquals("开头(b)粗体(/b)BQ1001", content.getText().toString());
		a.findViewById(R.id.ace_post_imgbt_pic_id).performClick();
		pick(a, PhotoListAct.class, 0, 1);
		GridView pics = (GridView) a.findViewById(R.id.gridview_pic);
		// Two picked pictures give three cells, so the grid holds one cell more than the pictures.
		assertEquals(3, pics.getAdapter().getCount());
		assertTrue(showsPicture((ImageView) pics.getAdapter().getView(0, null, pics).findViewById(R.id.phone_ace_catt_img_id)));

		TopicDetailPageBean d = send(a, "新帖标题");
		StringBuilder text = new StringBuilder();
		boolean face = false;
		for (PartContentBean p : d.topiccontent) {
			// Only text parts are joined, so the bold tags must be absent from the stored text.
			// parttype 5 is the part type the server gives a face code.
			if (p.parttype == 1)
				text.append(p.msg);
			face |= p.parttype == 5 && "BQ1001".equals(p.img);
		}
		assertEquals("开头粗体", text.toString());
		assertTrue(face);
		// Each picked picture becomes one attachment on the server.
		assertEquals(2, d.topicexlist.size());

		// the last one (sent, the home list reloads) goes out when the sending thread ends
		TestUtil.waitFor(() -> {
			// The whole broadcast history is scanned, so the order of the three broadcasts does
			// not matter. All three must have been sent, including the home list reload with
			// isSendSucess 2.
			boolean result = false, general = false, reload = false;
			for (Intent i : shadowOf(app).getBroadcastIntents()) {
				result |= "com.solrano.action.broad.result".equals(i.getAction()) && i.getIntExtra("what", 0) == 11;
				general |= "com.solrano.action.broadcast".equals(i.getAction());
				reload |= "com.solrano.action.broad.sendsize.yy".equals(i.getAction()) && i.getIntExtra("isSendSucess", 0) == 2;
			}
			return result && general && reload;
		});
		assertTrue(a.article.topicBean.id > 0);// it was stored while sending, and is gone once sent
		assertNull(new PhoneNewTopicAdo(app).getDraftTopicById(a.article.topicBean.id));

		// the detail shows both pictures; a tap opens the viewer on the tapped one
		DetailAct det = Robolectric.buildActivity(DetailAct.class,
				new Intent(app, DetailAct.class).putExtra("topicid", d.topic.topicid)).setup().get();
		// The resources view exists only after the detail has loaded, so it is looked up after
		// this wait.
		TestUtil.waitFor(() -> det.findViewById(com.solrano.mllt.R.id.ace_post_list_resources_id) != null);// once loaded
		ViewGroup res = (ViewGroup) det.findViewById(com.solrano.mllt.R.id.ace_post_list_resources_id);
		// Two attachments give three children, with the picture rows at 0 and 2. Each picture row
		// must show the 90-wide bitmap downloaded from the server.
		TestUtil.waitFor(() -> res.getChildCount() == 3 && shown(res.getChildAt(0)) && shown(res.getChildAt(2)));
		// Child 2 is the second picture, so the viewer must open at POSITION 1. The child index
		// and the picture index differ here.
		res.getChildAt(2).performClick();
		Intent v = shadowOf(det).getNextStartedActivity();
		assertEquals(PhotoDetilActivity.class.getName(), v.getComponent().getClassName());
		assertEquals(1, v.getIntExtra("POSITION", -1));
		// The list passed to the viewer must carry the server's actpath for the tapped picture.
		assertEquals(d.topicexlist.get(1).actpath, ((List<infoBean>) v.getSerializableExtra("RESULT_LIST")).get(1).actpath);
	}

	/** An attachment row showing the served picture (90x60) under its text. */
	static boolean shown(View row) {
		// Index 3 of getCompoundDrawables is the bottom drawable, so the picture must sit under
		// the row's text.
		return ((TextView) row).getCompoundDrawables()[3] instanceof BitmapDrawable
				&& ((BitmapDrawable) ((TextView) row).getCompoundDrawables()[3]).getBitmap().getWidth() == 90;
	}

	@Test
	public void resourceTopicWithGameTypeAndFileIsSent() throws Exception {
		WriteTopicActivity a = compose(102);
		type(a, R.id.post_edit_title_content_id, "游戏资源");
		type(a, R.id.ace_post_edit_content_id, "好玩");
		a.findViewById(R.id.ace_post_btn_chose_type_id).performClick();
		// Row 1 of the type picker must come back as Constant.gameList entry 1, and the type
		// button then shows that name.
		pick(a, ArticleTypeActivity.class, 1);
		assertEquals(Constant.gameList.get(1).name,
				((TextView) a.findViewById(R.id.ace_post_btn_chose_type_id)).getText().toString());
		ResListView rows = (ResListView) a.findViewById(R.id.ace_post_list_add_att_id);
		// The logo button of the first attachment row opens the resource picker for that row.
		rows.getChildAt(0).findViewById(R.id.ace_post_imbtn_att_logo).performClick();
		pick(a, SelResActivity.class, 0);
		a.findViewById(R.id.ace_post_btn_continue_add_id).performClick();
		assertEquals(3, rows.getChildCount());
		// The picked file is decoded into row 0's mask view with a delay, hence the wait.
		TestUtil.waitFor(() -> showsPicture((ImageView) rows.getChildAt(0).findViewById(R.id.ace_post_imbtn_att_logo_mask)));

		TopicDetailPageBean d = send(a, "游戏资源");
		// For cids other than 1 and 7 the server stores the cid as topictype, so 102 comes back.
		assertEquals(102, d.topic.topictype);
		assertEquals(1, d.topicexlist.size());
		// exfiletype is the extension sent with the attachment, here the extension of the test
		// picture.
		assertEquals("png", d.topicexlist.get(0).exfiletype);
	}

	/** Sends, waits until the sending thread is done and the refusal is shown, the screen staying open. */
	void refused(WriteTopicActivity a, String msg) throws Exception {
		// Resetting first stops an earlier toast with the same text from satisfying the wait.
		ShadowToast.reset();
		a.findViewById(R.id.send_btn_send).performClick();
		// Both conditions must hold. An empty sendList shows the sending thread is done, and the
		// toast shows that the refusal reached the screen.
		TestUtil.waitFor(() -> SendingActivity.sendList.isEmpty() && msg.equals(ShadowToast.getTextOfLatestToast()));
		// A refused send must leave the compose screen open so the user can try again.
		assertFalse(a.isFinishing());
	}

	/** A new sending list and its rows. */
	SendingActivity sending(String... rows) {
		SendingActivity s = Robolectric.buildActivity(SendingActivity.class).setup().get();
		// Takes the sending list to be the first child of the content view. Each row's item is a
		// string made of the title, two spaces and the state label.
		ListView lv = (ListView) ((ViewGroup) s.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(rows.length, lv.getCount());
		for (int i = 0; i < rows.length; i++)
			assertEquals(rows[i], lv.getItemAtPosition(i));
		if (rows.length > 0)
			lv.performItemClick(null, 0, 0);
		return s;
	}

	/** Reopens the first row of the sending list: the compose screen with its title and content. */
	WriteTopicActivity reopen(SendingActivity s, String title, String content) {
		// Uses the intent that the sending list started, so reopen must follow a sending call that
		// had at least one row.
		WriteTopicActivity d = open(shadowOf(s).getNextStartedActivity());
		assertEquals(title, ((EditText) d.findViewById(R.id.post_edit_title_content_id)).getText().toString());
		assertEquals(content, ((EditText) d.findViewById(R.id.ace_post_edit_content_id)).getText().toString());
		return d;
	}

	@Test
	public void refusedSendIsKeptAsFailedReopensSavesAsDraftAndIsSentLater() throws Exception {
		UserBean.lxt = "lxt-1001-old";// a token the server no longer accepts
		WriteTopicActivity a = compose(1);
		type(a, R.id.post_edit_title_content_id, "被拒绝");
		type(a, R.id.ace_post_edit_content_id, "内容");
		// The first refusal comes from the server's sign-in check on the topic itself, because the
		// token no longer matches.
		refused(a, "请先登录");// the topic itself
		// A failed entry is listed as its title, two spaces and the failed-state label.
		String failed = "被拒绝  " + app.getString(R.string.send_state_failed);
		WriteTopicActivity r = reopen(sending(failed), "被拒绝", "内容");
		r.findViewById(R.id.ace_post_imgbt_pic_id).performClick();
		pick(r, PhotoListAct.class, 0);
		refused(r, "请先登录");// its picture's upload
		// Neither refusal created a topic on the server.
		assertNull(listed("被拒绝"));
		r = reopen(sending(failed), "被拒绝", "内容");
		// Reopening the failed entry restores the picked picture into CAPP.uploadfileList.
		assertEquals(pic, CAPP.uploadfileList.get(0));
		// changed and saved with 存草稿, it is a draft
		type(r, R.id.ace_post_edit_content_id, "改过");
		r.findViewById(R.id.send_btn_save).performClick();
		// After saving, the same entry carries the draft-state label and the changed content.
		r = reopen(sending("被拒绝  " + app.getString(R.string.send_state_draft)), "被拒绝", "改过");

		UserBean.lxt = "lxt-1001-a7";
		// With the accepted token restored, the draft sends with its one picture.
		assertEquals(1, send(r, "被拒绝").topicexlist.size());
		// The draft is removed from the table with a delay, so the test waits on the table rather
		// than asserting at once.
		TestUtil.waitFor(() -> new PhoneNewTopicAdo(app).getNewDraftTopicList(1001, 0).isEmpty());
		// An empty sending list: the sending helper asserts a count of 0 and clicks nothing.
		sending();
	}

	@Test
	public void unreadableUploadAnswerFailsTheSend() throws Exception {
		// This server answers every request with a short HTML page, which cannot be read as the
		// upload's JSON answer.
		HttpServer junk = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		junk.createContext("/", x -> {
			x.sendResponseHeaders(200, 6);
			x.getResponseBody().write("<html>".getBytes());
			x.close();
		});
		junk.start();
		WriteTopicActivity a = compose(1);
		type(a, R.id.post_edit_title_content_id, "读不出");
		type(a, R.id.ace_post_edit_content_id, "内容");
		a.findViewById(R.id.ace_post_imgbt_pic_id).performClick();
		pick(a, PhotoListAct.class, 0);
		System.setProperty("http.proxyPort", "" + junk.getAddress().getPort());
		try {
			refused(a, app.getString(R.string.send_upload_failed));
		} finally {
			// Stopping and restarting in finally points the proxy back at the forum server even if
			// the assertion fails.
			junk.stop(0);
			ForumServer.start();
		}
		// The failed send stays in the sending list under the failed label.
		sending("读不出  " + app.getString(R.string.send_state_failed));
		new ArticleAdo(app).deleteDraft(a.article);// the drafts' database outlives the test
	}

	void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void picturesAndAttachmentsAreEachKeptOnce() throws Exception {
		File note = new File(Environment.getExternalStorageDirectory(), "note.txt");
		// The note is written to the storage root so that the resource picker can list it.
		java.nio.file.Files.write(note.toPath(), "笔记".getBytes("UTF-8"));
		List<String> files = new java.util.ArrayList<String>();
		// Scans the storage the same way as the resource picker, so the note's row index does not
		// depend on which other files exist.
		com.solrano.sendtopic.file.FileUtil.scan(Environment.getExternalStorageDirectory(), false, files);
		for (boolean picturesFirst : new boolean[] { true, false }) {
			WriteTopicActivity a = compose(1);
			for (int i = 0; i < 2; i++) {
				// This is true on the picture step: at i 0 when pictures come first, and at i 1
				// otherwise.
				if (picturesFirst == (i == 0)) {
					a.findViewById(R.id.ace_post_imgbt_pic_id).performClick();
					pick(a, PhotoListAct.class, 0);
				} else {
					a.findViewById(R.id.ace_post_imgbt_atte_id).performClick();
					pick(a, SelResActivity.class, files.indexOf(note.getPath()));
				}
			}
			// Saving fills article.adjunctList, which is then checked directly without reopening.
			a.findViewById(R.id.send_btn_save).performClick();
			assertEquals(2, a.article.adjunctList.size());
			assertNotEquals(a.article.adjunctList.get(0).localurl, a.article.adjunctList.get(1).localurl);
			new ArticleAdo(app).deleteDraft(a.article);
		}
		note.delete();
	}

	@Test
	public void videoWithASecureAddressIsSent() throws Exception {
		WriteTopicActivity a = compose(107);
		type(a, R.id.post_edit_title_content_id, "视频");
		type(a, R.id.ace_post_edit_content_id, "看看");
		View row = ((ResListView) a.findViewById(R.id.ace_post_list_add_att_id)).getChildAt(0);
		EditText name = (EditText) row.findViewById(R.id.ace_post_edit_vidio_name_id);
		EditText url = (EditText) row.findViewById(R.id.ace_post_edit_description_att_id);
		// Focus is moved into each field before its text is set, then moved away, as typing would.
		// The url must survive the focus change and be sent as the attachment's actpath.
		name.requestFocus();
		name.setText("演示");
		url.requestFocus();
		url.setText("https://v.example/a.mp4");
		a.findViewById(R.id.post_edit_title_content_id).requestFocus();
		assertEquals("https://v.example/a.mp4", url.getText().toString());
		assertEquals("https://v.example/a.mp4", send(a, "视频").topicexlist.get(0).actpath);
	}

	@Test
	public void resourceTopicWithoutTypeIsRefused() {
		// No body and no type are set. The type check must come first and must reject the send
		// before anything is queued, so no wait is needed.
		WriteTopicActivity a = compose(101);
		type(a, R.id.post_edit_title_content_id, "没有分类");
		a.findViewById(R.id.send_btn_send).performClick();
		assertEquals(app.getString(R.string.tips_no_article_type), ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		assertTrue(SendingActivity.sendList.isEmpty());
	}

	@Test
	public void draftWithPictureIsListedAndReopens() throws Exception {
		WriteTopicActivity a = compose(1);
		type(a, R.id.post_edit_title_content_id, "草稿标题");
		// BQ1002 is a face code, which reopening shows as an ImageSpan in the body.
		type(a, R.id.ace_post_edit_content_id, "草稿内容BQ1002");
		// the gallery entry of the picture dialog: the picture lands in the attachment grid
		a.findViewById(R.id.ace_post_imgbt_akeyboard_id).performClick();
		// The dialog fragment is added with a delay, so the test waits until its tag can be found.
		TestUtil.waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("SelectPicDialogFragment") != null);
		((android.support.v4.app.DialogFragment) a.getSupportFragmentManager().findFragmentByTag("SelectPicDialogFragment"))
				.getView().findViewById(R.id.pic_from_gallery_id).performClick();
		pick(a, PhotoListAct.class, 0);
		a.findViewById(R.id.send_btn_save).performClick();
		assertTrue(a.isFinishing());
		compose(1);// a new topic does not carry the saved one's picture
		assertTrue(CAPP.uploadfileList.isEmpty());

		WriteTopicActivity d = reopen(sending("草稿标题  " + app.getString(R.string.send_state_draft)), "草稿标题", "草稿内容BQ1002");
		Editable body = ((EditText) d.findViewById(R.id.ace_post_edit_content_id)).getText();
		// The four characters of text come first, so the face code's span lies in characters 4 to
		// 10.
		assertEquals(1, body.getSpans(4, 10, ImageSpan.class).length);
		GridView res = (GridView) d.findViewById(R.id.gridview_res);
		// As in the picture grid, the count is one more than the attachments held.
		assertEquals(2, res.getAdapter().getCount());
		assertEquals(pic, CAPP.uploadfileList.get(0));

		assertEquals(1, send(d, "草稿标题").topicexlist.size());
		TestUtil.waitFor(() -> new PhoneNewTopicAdo(app).getNewDraftTopicList(1001, 0).isEmpty());
	}
}
