// Stand-in for Google's mobile ads SDK (not served here): told of ad events.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}
