/*
 * Applies the select-all box state to every contact through selectAll, then calls
 * notifyDataSetChanged so the visible rows redraw their boxes from the updated items.
 */
package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import android.widget.CompoundButton;

class ContactSelectAllListener implements CompoundButton.OnCheckedChangeListener {
	
	final ContactFragments fragments;

	ContactSelectAllListener(ContactFragments fragments){
		this.fragments = fragments;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		if (isChecked) {
			fragments.selectAll(true);
			fragments.adapter.notifyDataSetChanged();
		} else {
			fragments.selectAll(false);
			fragments.adapter.notifyDataSetChanged();

		}

	}

}
