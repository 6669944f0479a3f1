/*
 * Copies a call-log check box's new state into the row at the position in its tag; the tag must be
 * an Integer set before the box changes, as CallLogAdapter.getView does.
 */
package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import android.widget.CompoundButton;

class CallLogCheckListener implements CompoundButton.OnCheckedChangeListener {

	final CallLogAdapter adapter;
	
	/*
	 * Constructor
	 */
	CallLogCheckListener(CallLogAdapter adapter){
		this.adapter = adapter;
	}
	
	/*
	 * On check listener
	 * (non-Javadoc)
	 * @see android.widget.CompoundButton.OnCheckedChangeListener#onCheckedChanged(android.widget.CompoundButton, boolean)
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		adapter.getRow((Integer) buttonView.getTag()).selected = isChecked;
	}

}
