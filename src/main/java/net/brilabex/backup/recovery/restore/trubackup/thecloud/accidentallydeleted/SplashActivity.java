/*
 * Shows the splash layout with no title bar, then opens the main screen after SPLASH_TIME.
 */
package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

/**
 * Launcher activity: shows the splash, then SplashLaunchRunnable opens the main screen.
 */
public class SplashActivity extends Activity {

	/**
	 * In milliseconds, so the splash lasts two seconds.
	 */
	static final int SPLASH_TIME = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);
		// A Handler made in onCreate belongs to the main thread, so the runnable runs on the UI
		// thread.
		new Handler().postDelayed(new SplashLaunchRunnable(this), SPLASH_TIME);
	}
}
