/*
 * Writes a contact row's check box state into the ContactItem at the position in the box's tag; a
 * missing tag or one that is not an Integer fails the cast or unboxing.
 */
package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import android.widget.CompoundButton;

class ContactCheckListener implements CompoundButton.OnCheckedChangeListener {

	final ContactAdapter adapter;
	
	/*
	 * Constructor
	 */
	ContactCheckListener(ContactAdapter adapter){
		this.adapter = adapter;
	}
	
	/*
	 * On check listener
	 * (non-Javadoc)
	 * @see android.widget.CompoundButton.OnCheckedChangeListener#onCheckedChanged(android.widget.CompoundButton, boolean)
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		adapter.getContact((Integer) buttonView.getTag()).selected = isChecked;
	}

}
