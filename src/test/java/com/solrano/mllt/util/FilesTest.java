/*
 * Robolectric tests of file and image handling against the stub server: the CIM image loader,
 * DownLoadFile's own download into the app's download folder, and its DownloadManager path. Each
 * test restarts the server and builds a plain Activity as context. The CIM test resets the
 * loader's static instance by reflection so its memory cache starts empty, then checks locking,
 * caching and a missing image in order on the same loader. The DownloadManager test drives the
 * request and its completion broadcast through Robolectric's shadows.
 */
package com.solrano.mllt.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import com.solrano.TestUtil;
import com.solrano.mllt.R;
import com.solrano.stubs.ForumServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Images and files from files.example: CIM, CDownload, DownLoadFile.
 */
@RunWith(RobolectricTestRunner.class)
public class FilesTest {

	/**
	 * A bare activity used as context and as the screen that shows toasts and starts activities.
	 */
	private Activity act;

	@Before
	public void setUp() {
		ForumServer.start();
		act = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void cimLoadsCachesAndWaitsWhileLocked() throws Exception {
		final List<Bitmap> got = new ArrayList<Bitmap>();
		CIM.ImageManageListener l = new CIM.ImageManageListener() {
			public void onCompleted(Bitmap bitmap) {
				got.add(bitmap);
			}
		};
		// Clearing the static field makes CIM.from build a new loader instead of reusing the
		// shared one.
		Field single = CIM.class.getDeclaredField("cim");// a fresh loader: other tests fill the shared cache
		single.setAccessible(true);
		single.set(null, null);
		CIM cim = CIM.from(act);
		cim.Lock();// a locked loader starts nothing until restored
		cim.displayImage(act, null, "http://files.example/img/blue.png", 0, Executors.newSingleThreadExecutor(), 0, l);
		// The wait and the idle give a loader that ignored the lock time to deliver, so the empty
		// list is meaningful.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(got.isEmpty());
		cim.Restore();
		// Restore lets the held request run; exactly one bitmap must arrive.
		TestUtil.waitFor(() -> got.size() == 1);
		assertNotNull(got.get(0));

		ImageView iv = new ImageView(act);// now from the memory cache, at once
		cim.displayImage(act, iv, "http://files.example/img/blue.png", R.drawable.picture_default_small_img, null, 0, l);
		// The second call delivers at once, before any wait, and the very same Bitmap object, so
		// it came from the memory cache.
		assertSame(got.get(0), got.get(1));
		// getCreatedFromResId is -1 because the view now shows the loaded bitmap, not the default
		// resource.
		assertEquals(-1, shadowOf(iv.getDrawable()).getCreatedFromResId());

		// a missing image: the default stays, the listener hears null
		cim.displayImage(act, iv, "http://files.example/img/none.png", R.drawable.picture_default_small_img, null, 0, l);
		TestUtil.waitFor(() -> got.size() == 3);
		assertNull(got.get(2));
		// For the missing image the view keeps the default drawable set at the start of the call.
		assertEquals(R.drawable.picture_default_small_img, shadowOf(iv.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void downdLoadBySolranoSavesTheFileUnderDownload() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		DownLoadFile.create(act).downdLoadBySolrano(app, act, "http://files.example/img/readme.txt", "readme");
		final File f = new File(SystemUtil.getSolranoBasePath(act) + "/download/readme.txt");
		// The toast is the signal that the file is written, so the file is read only after it
		// appears.
		TestUtil.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);// the tip comes once the file is written
		assertEquals("已下载到 " + f.getPath(), ShadowToast.getTextOfLatestToast());
		// The saved file must match the stub server's source file byte for byte.
		assertArrayEquals(Files.readAllBytes(new File("stubs/files/readme.txt").toPath()), Files.readAllBytes(f.toPath()));
	}

	@Test
	public void downLoadFileEnqueuesAndOpensTheFinishedFile() throws Exception {
		// A DownLoadFile is first created for an activity that is already destroyed; the one used
		// below is created for the live act.
		DownLoadFile.create(Robolectric.buildActivity(Activity.class).setup().destroy().get());// an earlier screen, gone
		DownLoadFile d = DownLoadFile.create(act);
		ShadowDownloadManager dm = shadowOf((DownloadManager) act.getSystemService(Context.DOWNLOAD_SERVICE));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		d.downdLoad("http://files.example/img/red.png", "红");
		// With storage removed the call only toasts the storage error and enqueues nothing.
		assertEquals(act.getString(R.string.tips_sdcard_error), ShadowToast.getTextOfLatestToast());
		assertEquals(0, dm.getRequestCount());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		d.downdLoad("http://files.example/img/a%20b.png", "图");
		// The download id is stored under updatedownloadid, and the test uses it to find the
		// request.
		long id = SystemConfig.getLong(act, "updatedownloadid", 0);
		ShadowDownloadManager.ShadowRequest r = Shadow.extract(dm.getRequest(id));
		assertEquals("http://files.example/img/a%20b.png", r.getUri().toString());
		// The %20 in the URL becomes a space in the saved file name, while the request keeps the
		// encoded URL.
		String path = SystemUtil.getSolranoBasePath(act) + "/download/a b.png";
		assertEquals(path, r.getDestination().getPath());
		// The MIME type follows the png extension.
		assertEquals("image/png", r.getMimeType());

		r.setStatus(DownloadManager.STATUS_SUCCESSFUL);
		// Marking the request successful and sending the completion broadcast with its id is what
		// lets DownLoadFile find the finished file.
		act.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		shadowOf(Looper.getMainLooper()).idle();
		Intent view = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("image/*", view.getType());
		// The finished file is opened with ACTION_VIEW for any image type, pointing at the
		// destination path.
		assertEquals(path, view.getData().getPath());
	}
}
