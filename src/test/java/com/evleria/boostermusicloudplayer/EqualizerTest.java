/*
 * Tests the equalizer page, which setUp reaches by clicking the equalizer button and letting the
 * flip run. One test checks that dragging the 60 Hz slider sets its label, switches the preset
 * name to Custom and sets band 0 of the activity's Equalizer. The other checks that the toggle
 * locks the sliders, knob and preset list, disables all three effects and later restores them. The
 * effects are read from the activity's private fields by reflection.
 */
package com.evleria.boostermusicloudplayer;

import static com.evleria.boostermusicloudplayer.MainActivityTest.band;
import static com.evleria.boostermusicloudplayer.MainActivityTest.start;
import static com.evleria.boostermusicloudplayer.MainActivityTest.text;
import static com.evleria.boostermusicloudplayer.MainActivityTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.BassBoost;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class EqualizerTest {
	private MainActivity activity;
	private VerticalSeekBar slider;

	@Before
	public void showEqualizerPage() {
		this.activity = start();
		this.activity.findViewById(R.id.ivEqualizer).performClick();
		// One second of main-looper time lets the page flip finish, so the back page is visible
		// before the tests touch it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		this.slider = this.activity.findViewById(R.id.eqSeekbar60);
	}

	private boolean enabled(String effect) {
		return ((AudioEffect) ReflectionHelpers.getField(this.activity, effect)).getEnabled();
	}

	@Test
	public void dragSetsBandLevel() {
		// y 0 is the slider's top, progress 0, which shows as 15 and sets band 0 to 1500, since
		// Equalizer band levels are in millibels.
		touch(this.slider, MotionEvent.ACTION_DOWN, 5, 0);
		assertEquals("15", text(this.activity, R.id.eq60Text));
		assertEquals("Custom", text(this.activity, R.id.presetSoundEffectName));
		assertEquals(1500, band(this.activity, 0));
		// Moving to the bottom edge gives progress 1, the other end, -15 dB.
		touch(this.slider, MotionEvent.ACTION_MOVE, 5, this.slider.getHeight());
		assertEquals("-15", text(this.activity, R.id.eq60Text));
		assertEquals(-1500, band(this.activity, 0));
	}

	@Test
	public void toggleOffLocksControlsAndOnRestoresSliders() {
		touch(this.slider, MotionEvent.ACTION_DOWN, 5, 0);
		ImageView toggle = this.activity.findViewById(R.id.ivToggle);
		toggle.performClick();
		assertEquals(View.VISIBLE, this.activity.findViewById(R.id.shadow).getVisibility());
		assertEquals(R.drawable.eq_toggle_off, shadowOf(toggle.getDrawable()).getCreatedFromResId());
		// While off, band 0 reads 300, the 3 dB at index 0 of EQValues.se60Hz, rather than the
		// dragged 1500.
		assertEquals(300, band(this.activity, 0));
		// A touch at the bottom would mean -15, so the unchanged 15 shows that the locked slider
		// ignored it.
		touch(this.slider, MotionEvent.ACTION_DOWN, 5, this.slider.getHeight());
		assertEquals("15", text(this.activity, R.id.eq60Text));
		VolumnBar bass = this.activity.findViewById(R.id.vbBass);
		// A touch at the knob's top edge would turn it, so a zero strength shows that the knob is
		// locked too.
		touch(bass, MotionEvent.ACTION_DOWN, bass.getWidth() / 2, 0);
		assertEquals(0, ((BassBoost) ReflectionHelpers.getField(this.activity, "bassBoost")).getRoundedStrength());
		assertFalse(enabled("equalizer") || enabled("bassBoost") || enabled("stereo"));
		// Tapping the preset name while off must leave the list closed.
		this.activity.findViewById(R.id.prestSoundEffect).performClick();
		assertEquals(View.GONE, this.activity.findViewById(R.id.prsetEQList).getVisibility());

		toggle.performClick();
		assertEquals(View.GONE, this.activity.findViewById(R.id.shadow).getVisibility());
		// Switching back on restores the dragged 15 dB and re-enables every effect.
		assertEquals(1500, band(this.activity, 0));
		assertTrue(enabled("equalizer") && enabled("bassBoost") && enabled("stereo"));
	}
}
