/*
 * Renders the home screen once against the stub server for a person to look at. It waits for the
 * first rows, prints the window title and each row's visible texts, then saves the drawn window as
 * a PNG. It asserts nothing apart from the wait, so it fails only if rows never arrive or a
 * looked-up view is missing.
 */
package com.solrano.mllt;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrano.TestUtil;
import com.solrano.stubs.ForumServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app against ForumServer (mvn -q -B -o test -Pstart): prints the home page and writes
 * target/screenshots/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class AppLauncher {

	@Test
	public void start() throws Exception {
		ForumServer.start();
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ListView lv = ((PullToRefreshListView) a.findViewById(R.id.phone_ace_list_main_home_id)).getRefreshableView();
		// getCount also counts the list's header and footer views, so more than 3 means some topic
		// rows are present.
		TestUtil.waitFor(() -> lv.getAdapter() != null && lv.getCount() > 3);
		// About one second of idling with pauses, so images fetched in the background can be
		// placed before drawing.
		for (int i = 0; i < 20; i++) {// the avatars arrive
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		System.out.println("== " + a.getTitle());
		for (int i = 0; i < lv.getChildCount(); i++) {
			View row = lv.getChildAt(i);
			TextView title = (TextView) row.findViewById(R.id.ace_post_title_text_id);
			// Children without a title view, such as headers, are skipped.
			if (title == null)
				continue;
			String s = "";
			for (int id : new int[] { R.id.ace_post_title_tag_id, R.id.ace_post_post_nickname_text_id,
					R.id.ace_post_post_time_text_id, R.id.ace_mark_bounty_text_id, R.id.ace_mark_text_id_answernum })
				if (row.findViewById(id).getVisibility() == View.VISIBLE)
					s += ((TextView) row.findViewById(id)).getText() + "  ";
			System.out.println(title.getText() + "\n    " + s + "阅读 "
					+ ((TextView) row.findViewById(R.id.ace_post_browse_number_id)).getText() + " / 回复 "
					+ ((TextView) row.findViewById(R.id.ace_post_comment_number_id)).getText());
		}
		View root = a.getWindow().getDecorView();
		// The window's size comes from the configured 360x720dp qualifiers, and NATIVE graphics
		// mode draws real pixels into this bitmap.
		Bitmap bm = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bm));
		File out = new File("target/screenshots/home.png");
		out.getParentFile().mkdirs();
		FileOutputStream fos = new FileOutputStream(out);
		bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
		fos.close();
		System.out.println("screenshot: " + out.getAbsolutePath());
	}
}
