package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

/**
 * Tab listener that keeps the pager and the current tab index in step with the selected tab.
 */
class MainTabListener implements android.support.v7.app.d{
	
	final MainFragmentActivity activity;
	
	MainTabListener(MainFragmentActivity mainFragmentActivity){
		activity = mainFragmentActivity;
	}

	// Tab selected: show its page and remember it
	@Override
	public void a(android.support.v7.app.c tab, android.support.v4.app.aa transaction) {
		activity.viewPager.setCurrentItem(tab.a());
		activity.currentTab = tab.a();
		// Selecting tab 1 or 3 also loads a tab ad.
		if(tab.a() == 1 || tab.a() == 3)
		{
			activity.loadTabAd();
		}
	}

	@Override
	public void b(android.support.v7.app.c tab, android.support.v4.app.aa transaction) {
		
	}

	@Override
	public void c(android.support.v7.app.c tab, android.support.v4.app.aa transaction) {
		
	}
}
