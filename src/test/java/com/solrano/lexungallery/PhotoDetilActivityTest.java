/*
 * Drives the picture viewer against the stub server, either by tapping an image on a real topic
 * screen or by building the viewer's intent directly. It then polls the gallery's selected view
 * until a downloaded bitmap or an error tip appears. open stores the gallery of the last viewer in
 * a field that showsServed and showsTip read, so those helpers must come after open or tap. The
 * last test calls the decode and sizing helpers directly.
 */
package com.solrano.lexungallery;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.TestUtil;
import com.solrano.lexungallery.activity.PhotoDetilActivity;
import com.solrano.lexungallery.constants.GalleryConstants;
import com.solrano.lexungallery.downdloadutil.ImageManager2;
import com.solrano.lexungallery.downdloadutil.photomemoryout_BitMapUtil;
import com.solrano.lexungallery.entity.infoBean;
import com.solrano.lexungallery.util.Tool;
import com.solrano.mllt.DetailAct;
import com.solrano.stubs.ForumServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

/**
 * The picture viewer against the server replacement: pictures are downloaded into the cache folder and shown.
 * Opened by tapping a picture on the real detail screen (SoftTopic / DetailHelper build RESULT_LIST + POSITION).
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoDetilActivityTest {
	/**
	 * Prefix of the stub server's image URLs; showsServed strips it off to find the local copy of
	 * a file.
	 */
	static final String IMG = "http://files.example/img/";
	Gallery gallery;

	@Before
	public void setUp() {
		ForumServer.start();
		// a device with an sd card; undecodable data gives null, as on a device
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowBitmapFactory.setAllowInvalidImageData(false);
	}

	PhotoDetilActivity open(Intent it) {
		PhotoDetilActivity act = Robolectric.buildActivity(PhotoDetilActivity.class, it).setup().get();
		gallery = (Gallery) act.findViewById(R.id.gallery_photo);
		return act;
	}

	/** Opens the topic in DetailAct, taps the view found there and opens the viewer the tap started. */
	PhotoDetilActivity tap(int topicid, final String text, final int id) throws Exception {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), DetailAct.class).putExtra("topicid", topicid);
		final DetailAct a = Robolectric.buildActivity(DetailAct.class, in).setup().get();
		// A one-slot array lets the anonymous Callable store the view it finds; the search repeats
		// until the topic has loaded and laid out that view.
		final View[] v = new View[1];
		TestUtil.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return (v[0] = find(a.getWindow().getDecorView(), text, id)) != null;
			}
		});
		v[0].performClick();
		// The click only records the started intent in the shadow; open then builds the viewer
		// from that intent.
		return open(shadowOf(a).getNextStartedActivity());
	}

	static View find(View v, String text, int id) {
		// && binds before ||. A view matches by id only when id is not 0, or as a TextView whose
		// text starts with text when text is not null; passing 0 or null switches that test off.
		// The search is depth-first, so the first match in layout order wins.
		if (v.getId() == id && id != 0 || v instanceof TextView && text != null && ((TextView) v).getText().toString().startsWith(text))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text, id);
			if (f != null)
				return f;
		}
		return null;
	}

	/** Waits until the selected picture shows the bitmap of the served file (same size and colour). */
	void showsServed(String url) throws Exception {
		// For example, IMG + "green.png" decodes stubs/files/green.png, the file the stub server
		// sends for that URL.
		final Bitmap served = BitmapFactory.decodeFile("stubs/files/" + url.substring(IMG.length()));
		TestUtil.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				View v = gallery.getSelectedView();
				// Anything other than an ImageView holding a bitmap, such as the error tip layout,
				// means the picture is not there yet.
				if (!(v instanceof ImageView) || !(((ImageView) v).getDrawable() instanceof BitmapDrawable))
					return false;
				Bitmap b = ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap();
				// Size plus one pixel is enough to tell the differently coloured test files apart.
				return b.getWidth() == served.getWidth() && b.getHeight() == served.getHeight()
						&& b.getPixel(1, 1) == served.getPixel(1, 1);
			}
		});
	}

	@Test
	public void tappedAttachmentOpensMovesOnAndIsCached() throws Exception {
		// resource topic 20008: attachments 第一步 red.png, 第二步 green.png, 第三步 blue.png, a txt
		PhotoDetilActivity act = tap(20008, "第二步", 0);
		showsServed(IMG + "green.png");
		assertEquals("第二步", act.imgDesText.getText().toString());
		// Building the neighbouring view must leave the selected picture's description unchanged.
		gallery.getAdapter().getView(2, null, gallery);// the next picture, as the gallery makes it while scrolling
		assertEquals("第二步", act.imgDesText.getText().toString());
		gallery.setSelection(2);
		showsServed(IMG + "blue.png");
		// The cache folder is polled rather than checked once, because saving can finish after the
		// picture is shown. red.png is never selected in this test, yet it must be cached too.
		TestUtil.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				List<String> files = Arrays.asList(new File(GalleryConstants.Path.GALLERY_IMG_CACHE_PATH).list());
				for (String n : new String[] { "red.png", "green.png", "blue.png" })
					if (!files.contains(new File(ImageManager2.urlToFilePath(IMG + n)).getName()))
						return false;
				return true;
			}
		});
	}

	@Test
	public void tappedContentImageShows() throws Exception {
		// Matched by id alone, since text is null.
		tap(20003, null, com.solrano.mllt.R.id.id_mygif);// its one content image
		showsServed(IMG + "blue.png");
	}

	@Test
	public void missingPictureShowsErrorNextShowsDecoded() throws Exception {
		// DetailHelper's list for content images, opened at the missing one
		open(pictures(IMG + "nosuch.png", IMG + "red.png"));
		showsTip("图片资源不存在");
		// The missing picture does not stop the gallery; the next one still downloads and shows.
		gallery.setSelection(1);
		showsServed(IMG + "red.png");
		// The new viewer replaces the gallery field, so showsTip now reads this viewer's gallery.
		open(pictures("https://files.example/img/blue.png"));// a secure address, not served here
		showsTip("图片加载失败！");
	}

	/** The viewer's intent for these pictures, opened at the first. */
	static Intent pictures(String... urls) {
		ArrayList<infoBean> list = new ArrayList<infoBean>();
		for (String u : urls)
			list.add(new infoBean(0, u, ""));
		Bundle bd = new Bundle();
		// One entry per URL; the viewer reads the list and the start index under these two keys.
		bd.putSerializable("RESULT_LIST", list);
		bd.putInt("POSITION", 0);
		return new Intent(RuntimeEnvironment.getApplication(), PhotoDetilActivity.class).putExtras(bd);
	}

	/** Waits until the selected picture shows this tip instead of a picture. */
	void showsTip(final String tip) throws Exception {
		TestUtil.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				View v = gallery.getSelectedView();
				// A tip shows as a ViewGroup whose first child is the TextView with the message,
				// in place of an ImageView.
				return v instanceof ViewGroup && ((ViewGroup) v).getChildAt(0) instanceof TextView
						&& tip.equals(((TextView) ((ViewGroup) v).getChildAt(0)).getText().toString());
			}
		});
	}

	@Test
	public void decodeIsSampledToFitAndSizesKeepRatio() throws Exception {
		File f = File.createTempFile("big", ".png");
		ImageIO.write(new BufferedImage(800, 400, BufferedImage.TYPE_INT_RGB), "png", f);
		// The 800x400 file must fit 320x320; the expected 200x100 is a quarter of each side and
		// keeps the 2:1 ratio.
		Bitmap b = photomemoryout_BitMapUtil.getBitmapNew("u", f.getPath(), 0, 320, 320);
		assertEquals(200, b.getWidth());
		assertEquals(100, b.getHeight());
		// The decoded bitmap is kept under the key "u" and returned later as the same object.
		assertSame(b, photomemoryout_BitMapUtil.getBitmap("u"));
		// Fitting a 100x100 box scales the longer side down to 100: 200x100 gives 100x50 and
		// 100x200 gives 50x100.
		assertArrayEquals(new int[] { 100, 50 }, Tool.resizeBitmapSize(200, 100, 100, 100));
		assertArrayEquals(new int[] { 50, 100 }, Tool.resizeBitmapSize(100, 200, 100, 100));
		assertTrue(Tool.isGifImg("x/A.GIF"));
		assertFalse(Tool.isGifImg("x/a.png"));
	}
}
