package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import android.app.ActionBar;
import android.os.Bundle;
import android.provider.Telephony;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Main screen: five pages in a ViewPager, with action bar tabs kept in step with the pager. The
 * selected tab is the backupType that the backup, restore and send-to code reads.
 */
public class MainFragmentActivity extends FragmentActivity {

	/** 0 SMS, 1 Contacts, 2 Call Log, 3 Images, 4 Apps. */
	static int backupType = 0;
	static String appPackageName;
	static String defaultSmsApp;

	final String[] tabs = { "SMS", "Contacts", "Call Log", "Images", "Apps" };
	ViewPager viewPager;
	ActionBar indicator;
	InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		appPackageName = getPackageName();
		// Kept before any change, so leaving the app can hand the role back
		defaultSmsApp = Telephony.Sms.getDefaultSmsPackage(this);

		// Requested first so an ad may be ready by the first tab change.
		reloadAd();

		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));

		indicator = getActionBar();
		indicator.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		// Tabs are added in the order of tabs, which must match the pager's page order and the
		// backupType numbers.
		for (String tab : tabs) {
			indicator.addTab(indicator.newTab().setText(tab).setTabListener(new MainTabListener(this)));
		}
		viewPager.setOnPageChangeListener(new MainPageListener(this));
	}

	/*
	 * Load a fresh InterstitialAd
	 */
	public void reloadAd() {
		// An interstitial can be shown only once, so each reload makes a new one.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		interstitialAd.setAdListener(new MainAdListener(this));
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}

	/*
	 * Show the loaded ad on a tab change
	 */
	public void loadTabAd() {
		// If no ad has loaded, the tab change goes on with none.
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}

	@Override
	public void onBackPressed() {
		new ExitDialog(this, this).show();
	}
}
