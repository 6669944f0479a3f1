/*
 * Stand-in for the ad service's AdRequest: an empty request, built as the app builds it.
 */
package com.google.android.gms.ads;

public final class AdRequest {

	AdRequest() {
	}

	public static final class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
