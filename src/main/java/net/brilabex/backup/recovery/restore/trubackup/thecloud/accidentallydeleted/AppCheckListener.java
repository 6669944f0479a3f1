/*
 * Stores a row checkbox's new state on the AppItem at the position held in the checkbox's Integer
 * tag, so selection survives rebinding.
 */
package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import android.widget.CompoundButton;

class AppCheckListener implements CompoundButton.OnCheckedChangeListener {
	final AppListAdapter adapter;

	AppCheckListener(AppListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
		adapter.getAppItem((Integer)checkBox.getTag()).selected = isChecked;
	}

}
