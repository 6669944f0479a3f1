/*
 * Writes a row check box's new state into the image at the position held in the box's tag; the tag
 * must be an Integer.
 */
package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import android.widget.CompoundButton;

class ImageCheckListener implements CompoundButton.OnCheckedChangeListener{
	
	final ImageListAdapter adapter;
	
	ImageCheckListener(ImageListAdapter imageAdapter){
		adapter = imageAdapter;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		adapter.getImage((Integer)buttonView.getTag()).selected = isChecked;
	}
}
