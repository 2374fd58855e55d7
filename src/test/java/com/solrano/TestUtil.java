/*
 * Polls a test condition while letting the main looper run posted work.
 */
package com.solrano;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/**
 * Background work runs on real threads; its results reach the main thread when the main looper idles.
 */
public class TestUtil {

	/** Idles the main looper until cond holds; fails after 10 s. */
	public static void waitFor(Callable<Boolean> cond) throws Exception {
		// Idling the looper first applies results posted from background threads. The deadline is
		// checked after the condition, so a condition met on the last poll still passes.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.call())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("condition not met in 10 s");
			Thread.sleep(20);
		}
	}
}
