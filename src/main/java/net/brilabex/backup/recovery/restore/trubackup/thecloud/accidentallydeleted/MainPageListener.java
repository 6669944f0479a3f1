package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import android.support.v4.view.cb;

/**
 * Pager listener that keeps the indicator in step with the pager.
 */
class MainPageListener extends cb{
	
	final MainFragmentActivity activity;
	
	MainPageListener(MainFragmentActivity mainFragmentActivity){
		activity = mainFragmentActivity;
	}

	// Receives the newly selected page and moves the indicator to it
	@Override
	public void a(int position) {
		super.a(position);
		activity.indicator.setSelectedPage(position);
	}
}
