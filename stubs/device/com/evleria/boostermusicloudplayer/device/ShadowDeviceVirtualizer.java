// Device stand-in for Robolectric: a Virtualizer that supports strength, as the BassBoost one does.
package com.evleria.boostermusicloudplayer.device;

import android.media.audiofx.Virtualizer;
import org.robolectric.annotation.Implements;

@Implements(Virtualizer.class)
public class ShadowDeviceVirtualizer extends ShadowDeviceBassBoost {
}
