/*
 * Stand-in for the ad service's AdListener: the app runs here with no ad service, so this only
 * carries the callback that the app's listeners override.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	/** Called when a shown ad is closed. */
	public void onAdClosed() {
	}
}
