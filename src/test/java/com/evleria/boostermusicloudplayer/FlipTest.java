/*
 * Covers MainActivity's page flip, both animated and instant, the waveform drawn from a Visualizer
 * capture, and the release of the old Visualizer when the activity pauses and resumes. assertPages
 * takes the front page as the grandparent of the equalizer button and the back page as the parent
 * of the back button, then compares their visibility.
 */
package com.evleria.boostermusicloudplayer;

import static com.evleria.boostermusicloudplayer.MainActivityTest.controller;
import static com.evleria.boostermusicloudplayer.MainActivityTest.settings;
import static com.evleria.boostermusicloudplayer.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.audiofx.Visualizer;
import android.os.Looper;
import android.view.View;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FlipTest {
	private void assertPages(MainActivity activity, int front, int back) {
		assertEquals(front, ((View) activity.findViewById(R.id.ivEqualizer).getParent().getParent()).getVisibility());
		assertEquals(back, ((View) activity.findViewById(R.id.ivBack).getParent()).getVisibility());
	}

	@Test
	public void flipTurnsPages() {
		MainActivity activity = start();
		activity.findViewById(R.id.ivEqualizer).performClick();
		// The animated flip needs looper time; after one second, Rotate3DView has passed 90
		// degrees and swapped which page is visible.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertPages(activity, View.GONE, View.VISIBLE);
		activity.findViewById(R.id.ivBack).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertPages(activity, View.VISIBLE, View.GONE);
	}

	@Test
	public void flipWithoutAnimationSwapsPages() {
		// commit writes synchronously, so the activity started next sees flipAnimation off; the
		// pages then swap with no looper idling.
		settings().edit().putBoolean("flipAnimation", false).commit();
		MainActivity activity = start();
		activity.findViewById(R.id.ivEqualizer).performClick();
		assertPages(activity, View.GONE, View.VISIBLE);
		activity.findViewById(R.id.ivBack).performClick();
		assertPages(activity, View.VISIBLE, View.GONE);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void visualizerDrawsWaveform() {
		MainActivity activity = start();
		Visualizer visualizer = ReflectionHelpers.getField(activity, "visualizer");
		shadowOf(visualizer).setSource(new ShadowVisualizer.VisualizerSource() {
			public int getWaveForm(byte[] waveform) {
				Arrays.fill(waveform, (byte) 192);
				return Visualizer.SUCCESS;
			}
		});
		// The capture is expected to reach the view through the activity, so the draw below shows
		// the filled waveform.
		shadowOf(visualizer).triggerDataCapture();
		View view = activity.findViewById(R.id.visualizerView);
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// 192 is a quarter of the height above silence; the background is #212121
		assertNotEquals(0xFF212121, bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 4));
		// The centre row, where silence would draw, keeps the background, which proves the line
		// was drawn at 192 and not at 128.
		assertEquals(0xFF212121, bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2));
	}

	@Test
	public void resumeReleasesTheOldVisualizer() {
		ActivityController<MainActivity> controller = controller();
		Visualizer old = ReflectionHelpers.getField(controller.get(), "visualizer");
		// The test then expects the pause and resume to have released the first Visualizer.
		controller.pause().resume();
		// a released visualizer is uninitialized
		assertThrows(IllegalStateException.class, old::getEnabled);
	}
}
