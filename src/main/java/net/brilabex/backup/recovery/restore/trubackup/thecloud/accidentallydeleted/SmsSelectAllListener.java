/*
 * Handles the select-all toggle for the message list. It passes the new state to
 * SmsFragments.setAllChecked, then notifies smsAdapter so the rows rebind. smsAdapter is only
 * created by SmsLoadTask after loading finishes.
 */
package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import android.widget.CompoundButton;

class SmsSelectAllListener implements CompoundButton.OnCheckedChangeListener {
    final SmsFragments fragments;

    SmsSelectAllListener(SmsFragments fragments) {
        this.fragments = fragments;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {

            fragments.setAllChecked(true);
            fragments.smsAdapter.notifyDataSetChanged();

        } else {
            fragments.setAllChecked(false);
            fragments.smsAdapter.notifyDataSetChanged();

        }
    }

}
