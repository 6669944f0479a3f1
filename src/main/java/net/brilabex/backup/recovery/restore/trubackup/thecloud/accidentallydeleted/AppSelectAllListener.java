/*
 * Handles the select-all toggle for the app list. It passes the new state to
 * ApplicationFragments.setAllChecked, then notifies the adapter so the visible rows rebind and
 * show it. Both branches do the same thing, with true or false.
 */
package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import android.widget.CompoundButton;

class AppSelectAllListener implements CompoundButton.OnCheckedChangeListener {
    final ApplicationFragments fragments;

    AppSelectAllListener(ApplicationFragments fragments) {
        this.fragments = fragments;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            fragments.setAllChecked(true);
            fragments.adapter.notifyDataSetChanged();
        } else {
            fragments.setAllChecked(false);
            fragments.adapter.notifyDataSetChanged();
        }
    }

}
