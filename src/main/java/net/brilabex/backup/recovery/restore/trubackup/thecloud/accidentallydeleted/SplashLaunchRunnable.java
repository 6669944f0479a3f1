/*
 * Opens MainFragmentActivity, then finishes the splash activity so Back from the main screen does
 * not return to it.
 */
package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import android.content.Intent;

class SplashLaunchRunnable implements Runnable {
    final SplashActivity activity;

    SplashLaunchRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        Intent i = new Intent(activity, MainFragmentActivity.class);
        activity.startActivity(i);

        activity.finish();
    }

}
