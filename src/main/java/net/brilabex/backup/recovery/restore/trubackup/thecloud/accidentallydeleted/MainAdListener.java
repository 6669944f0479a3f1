/*
 * When an ad is closed, asks the main activity to load another one through reloadAd before the
 * base handling runs.
 */
package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import com.google.android.gms.ads.AdListener;

class MainAdListener extends AdListener {
	
	final MainFragmentActivity activity;
	
	MainAdListener(MainFragmentActivity mainFragmentActivity){
		activity = mainFragmentActivity;
	}

	@Override
	public void onAdClosed() {
		activity.reloadAd();
		super.onAdClosed();
	}
}
