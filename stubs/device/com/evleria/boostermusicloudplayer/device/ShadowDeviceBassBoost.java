// Device stand-in for Robolectric: a BassBoost that supports strength, 0 until one is set
// (a set strength is kept by Robolectric's ShadowAudioEffect).
package com.evleria.boostermusicloudplayer.device;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.BassBoost;
import java.nio.ByteBuffer;
import java.util.Optional;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioEffect;

@Implements(BassBoost.class)
public class ShadowDeviceBassBoost extends ShadowAudioEffect {
	// The parameter ids BassBoost and Virtualizer share
	private static final int PARAM_STRENGTH_SUPPORTED = 0;
	private static final int PARAM_STRENGTH = 1;

	@Override
	protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
		if (parameter.equals(ByteBuffer.wrap(AudioEffect.intToByteArray(PARAM_STRENGTH_SUPPORTED)))) {
			return Optional.of(ByteBuffer.wrap(AudioEffect.intToByteArray(1)));
		}
		if (parameter.equals(ByteBuffer.wrap(AudioEffect.intToByteArray(PARAM_STRENGTH)))) {
			return Optional.of(ByteBuffer.wrap(AudioEffect.shortToByteArray((short) 0)));
		}
		return super.getDefaultParameter(parameter);
	}
}
