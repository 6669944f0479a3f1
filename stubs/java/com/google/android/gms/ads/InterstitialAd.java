/*
 * Stand-in for the ad service's InterstitialAd: no ad is fetched or drawn. loadAd makes it loaded,
 * and show() closes it at once, telling its listener, as a user closing the ad would.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	/** No ad is fetched here, so the unit id is not kept. */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * Loaded at once here, unlike the ad service, which loads asynchronously.
	 */
	public void loadAd(AdRequest adRequest) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
		if (adListener != null) {
			adListener.onAdClosed();
		}
	}
}
