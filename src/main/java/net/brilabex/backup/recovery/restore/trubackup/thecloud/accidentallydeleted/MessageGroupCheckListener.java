/*
 * Copies a row checkbox's state into the SmsGroup at the position held in the checkbox's Integer
 * tag, which SmsAdapter.getView sets.
 */
package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import android.widget.CompoundButton;

class MessageGroupCheckListener implements CompoundButton.OnCheckedChangeListener {
	final SmsAdapter adapter;

	MessageGroupCheckListener(SmsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
		adapter.getGroup((Integer)checkBox.getTag()).checked = isChecked;
	}
}
