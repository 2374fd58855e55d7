package com.solrano.mllt.start;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.solrano.TestUtil;
import com.solrano.mllt.MainActivity;
import com.solrano.mllt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
	@Test
	public void launch() throws Exception {
		final MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (int i = 0; i < 30; i++) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(100); }
		System.out.println("VIS " + a.findViewById(R.id.show_error_status_layout).getVisibility() + " list " + a.findViewById(R.id.phone_ace_list_main_home_id) + " txt " + ((TextView) a.findViewById(R.id.show_error_status_text)).getText());
		System.out.println("ERR " + ((TextView) a.findViewById(R.id.show_error_status_text)).getText() + " forum " + MainActivity.forumid + " title " + a.getTitle());
	}
}
