/*
 * Maps the five pager positions to new fragments: SMS, contacts, call log, images and
 * applications, in that order; any other position yields null.
 */
package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import android.support.v4.app.Fragment;

public class MainPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
	
	/**
	 * Must match the number of cases handled in getItem.
	 */
	final int pageCount = 5;

	public MainPagerAdapter(android.support.v4.app.FragmentManager fm){
		super(fm);
	}

	// Fragment shown on the given page
	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		switch(position){
		case 0:
			fragment = new SmsFragments();
			break;
		case 1:
			fragment = new ContactFragments();
			break;
		case 2:
			fragment = new CallLogFragments();
			break;
		case 3:
			fragment = new ImageFragments();
			break;
		case 4:
			fragment = new ApplicationFragments();
			break;
		}
		return fragment;
	}

	// Number of pages
	@Override
	public int getCount() {
		return pageCount;
	}
	
	
}
