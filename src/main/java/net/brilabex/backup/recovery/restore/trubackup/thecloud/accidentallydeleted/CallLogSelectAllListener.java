/*
 * Sets every call-log row's selection to the select-all box state through the fragment's
 * selectAll, then notifies the adapter so the visible rows redraw.
 */
package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import android.widget.CompoundButton;

class CallLogSelectAllListener implements CompoundButton.OnCheckedChangeListener {

	final CallLogFragments fragments;
	
	/*
	 * Constructor
	 */
	CallLogSelectAllListener(CallLogFragments fragments){
		this.fragments = fragments;
	}
	
	/*
	 * On checked listener
	 * (non-Javadoc)
	 * @see android.widget.CompoundButton.OnCheckedChangeListener#onCheckedChanged(android.widget.CompoundButton, boolean)
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		if (isChecked) {
			
			fragments.selectAll(true);
			// Rows on screen change only when getView runs again, so without this call they keep
			// their old check marks.
			fragments.adapter.notifyDataSetChanged();
			
		} else {
			
			fragments.selectAll(false);
			fragments.adapter.notifyDataSetChanged();			
		}
	}

}
