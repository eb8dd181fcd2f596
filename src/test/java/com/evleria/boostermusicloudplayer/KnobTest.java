/*
 * Touches the volume, bass and stereo knobs on their rims at chosen canvas angles. It then checks
 * the resulting music stream volume and the BassBoost and Virtualizer strengths, read from the
 * activity's fields.
 */
package com.evleria.boostermusicloudplayer;

import static com.evleria.boostermusicloudplayer.MainActivityTest.start;
import static com.evleria.boostermusicloudplayer.MainActivityTest.touch;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.media.AudioManager;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Virtualizer;
import android.view.MotionEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class KnobTest {
	private final MainActivity activity = start();

	// Touches a knob at a canvas angle (0 at three o'clock, clockwise) on its rim
	private void turn(int id, double degrees) {
		VolumnBar knob = this.activity.findViewById(id);
		float radius = knob.getWidth() / 2.0F;
		// The rim point is the centre plus the radius along the angle, so 270 gives top-centre (r,
		// 0) and 0 gives the right edge (2r, r).
		touch(knob, MotionEvent.ACTION_DOWN, radius + radius * (float) Math.cos(Math.toRadians(degrees)),
				radius + radius * (float) Math.sin(Math.toRadians(degrees)));
	}

	@Test
	public void volumeKnobSetsMusicVolume() {
		AudioManager audio = (AudioManager) this.activity.getSystemService(Context.AUDIO_SERVICE);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Top-centre is expected to be halfway along the volume arc, so the stream volume is half
		// the maximum, rounded.
		turn(R.id.volumnBar, 270);
		assertEquals(Math.round(max * 0.5F), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// 60 degrees is expected to put the volume at its maximum.
		turn(R.id.volumnBar, 60);
		assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void bassKnobSetsStrength() {
		turn(R.id.vbBass, 270);
		// Half the arc is expected to give half of BassBoost's 0..1000 strength range.
		assertEquals(500, ((BassBoost) ReflectionHelpers.getField(this.activity, "bassBoost")).getRoundedStrength());
	}

	@Test
	public void stereoKnobSetsStrength() {
		turn(R.id.vbStereo, 10);
		// Virtualizer strength uses the same 0..1000 scale, so 10 degrees is expected to land near
		// its top.
		assertEquals(884, ((Virtualizer) ReflectionHelpers.getField(this.activity, "stereo")).getRoundedStrength());
	}
}
