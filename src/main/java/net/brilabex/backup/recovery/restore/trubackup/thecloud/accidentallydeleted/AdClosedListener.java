/*
 * Ad listener that, whenever an interstitial ad is closed, asks the owning FileCopyTask to load
 * the next one.
 */
package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import com.google.android.gms.ads.AdListener;

class AdClosedListener extends AdListener {

    final FileCopyTask controller;

    AdClosedListener(FileCopyTask controller) {
        this.controller = controller;
    }

    @Override
    public void onAdClosed() {
        controller.loadInterstitialAd();
        super.onAdClosed();
    }
}
