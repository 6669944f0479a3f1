package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

/**
 * Tab listener that keeps the pager and the backup type in step with the selected tab.
 */
class MainTabListener implements android.app.ActionBar.TabListener{
	
	final MainFragmentActivity activity;
	
	MainTabListener(MainFragmentActivity mainFragmentActivity){
		activity = mainFragmentActivity;
	}

	// Tab selected: show its page and remember it
	@Override
	public void onTabSelected(android.app.ActionBar.Tab tab, android.app.FragmentTransaction transaction) {
		activity.viewPager.setCurrentItem(tab.getPosition());
		MainFragmentActivity.backupType = tab.getPosition();
		// Selecting tab 1 or 3 also loads a tab ad.
		if(tab.getPosition() == 1 || tab.getPosition() == 3)
		{
			activity.loadTabAd();
		}
	}

	@Override
	public void onTabUnselected(android.app.ActionBar.Tab tab, android.app.FragmentTransaction transaction) {
		
	}

	@Override
	public void onTabReselected(android.app.ActionBar.Tab tab, android.app.FragmentTransaction transaction) {
		
	}
}
