package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import android.support.v4.view.ViewPager;

/**
 * Pager listener that keeps the indicator in step with the pager.
 */
class MainPageListener extends ViewPager.SimpleOnPageChangeListener{
	
	final MainFragmentActivity activity;
	
	MainPageListener(MainFragmentActivity mainFragmentActivity){
		activity = mainFragmentActivity;
	}

	// Receives the newly selected page and moves the indicator to it
	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		activity.indicator.setSelectedNavigationItem(position);
	}
}
