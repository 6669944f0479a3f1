/*
 * Covers the launch path and the main screen: the splash activity starts the main activity once
 * SplashActivity.SPLASH_TIME has passed, the five action-bar tabs and five pager pages follow each
 * other and set the static MainFragmentActivity.backupType, a tab change on some tabs shows and
 * replaces the interstitial ad, and back opens an exit dialog. Being static, backupType is checked
 * to read 0 right after the screen opens.
 */
package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Telephony;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephony;

import com.google.android.gms.ads.InterstitialAd;

public class MainScreenTest extends PageTest {

	@Test
	public void splashOpensMainScreenAfterItsDelay() {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Nothing is started until the main looper's clock passes the delay.
		assertEquals(null, shadowOf(splash).getNextStartedActivity());

		// The main looper runs the delayed post only when its clock is advanced, here by exactly
		// SPLASH_TIME.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_TIME));

		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainFragmentActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// The main activity is built from the intent the splash started, as the system would.
		MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class, next).setup().get();
		assertEquals(5, main.getActionBar().getTabCount());
		assertEquals(5, main.viewPager.getAdapter().getCount());
	}

	@Test
	public void tabsAndPagerFollowEachOtherAndSetTheBackupType() {
		openMainScreen();
		assertEquals(0, MainFragmentActivity.backupType);

		// Selecting tab 2 must move the pager to page 2 and set backupType to the same index; page
		// 4 checks the other direction.
		activity.getActionBar().setSelectedNavigationItem(2);
		assertEquals(2, activity.viewPager.getCurrentItem());
		assertEquals(2, MainFragmentActivity.backupType);

		activity.viewPager.setCurrentItem(4);
		assertEquals(4, activity.getActionBar().getSelectedNavigationIndex());
		assertEquals(4, MainFragmentActivity.backupType);
		assertTrue(page(4) instanceof ApplicationFragments);
	}

	@Test
	public void tabAdShowsOnTabsOneAndThreeAndReloadsWhenClosed() {
		openMainScreen();
		InterstitialAd first = activity.interstitialAd;

		activity.getActionBar().setSelectedNavigationItem(2);
		// Tab 2 shows no ad, so the same ad object remains.
		assertEquals(first, activity.interstitialAd);

		activity.getActionBar().setSelectedNavigationItem(3);
		// The InterstitialAd used here closes at once on show() and calls onAdClosed, so these
		// checks require the close handler to put a newly loaded ad in place.
		assertNotSame(first, activity.interstitialAd);
		assertTrue(activity.interstitialAd.isLoaded());
	}

	@Test
	public void backOpensExitDialogWhoseButtonsOpenTheStoreAndHandBackTheSmsRole() {
		// Another package holds the default SMS role before the screen opens; Exit must ask to
		// hand the role back to it.
		ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.example.messages");
		openMainScreen();
		activity.onBackPressed();
		ExitDialog dialog = (ExitDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());

		dialog.findViewById(R.id.other_apps).performClick();
		Intent store = nextStarted();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getData().toString().startsWith("https://play.google.com/store/apps/developer"));

		dialog.findViewById(R.id.exit).performClick();
		Intent role = nextStarted();
		assertEquals(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT, role.getAction());
		assertEquals("com.example.messages", role.getStringExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME));
		// Exit also finishes the activity.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void superBackupOpensTheMainLayout() {
		Activity superBackup = Robolectric.buildActivity(SuperBackup.class).setup().get();
		assertNotNull(superBackup.findViewById(R.id.pager));
	}
}
