package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import com.google.android.gms.ads.AdListener;

/**
 * Reloads the interstitial after it closes, so the next show has a loaded ad.
 */
class BackupAdReloadListener extends AdListener{
	
	final BackupExportTask backupTask;
	
	/*
	 * Constructor
	 */
	BackupAdReloadListener(BackupExportTask backupTask){
		this.backupTask = backupTask;
	}
	
	/*
	 * Called when Ad is closed
	 * (non-Javadoc)
	 * @see com.google.android.gms.ads.AdListener#onAdClosed()
	 */
	@Override
	  public void onAdClosed() {
		
		// A new ad object and listener replace the old ones.
		backupTask.loadInterstitialAd();	//Load a new ad for the next time
		super.onAdClosed();
	    
	  }

}
