/*
 * Applies the select-all box's new state to every image through the fragment, then refreshes the
 * grid adapter so the visible check boxes redraw; imageAdapter must already exist, which
 * ImageLoadTask ensures once it finishes.
 */
package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import android.widget.CompoundButton;

class ImageSelectAllListener implements CompoundButton.OnCheckedChangeListener{
	
	final ImageFragments fragments;
	
	ImageSelectAllListener(ImageFragments imageFragments){
		fragments = imageFragments;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			fragments.setAllChecked(true);
			fragments.imageAdapter.notifyDataSetChanged();
		}else{
			fragments.setAllChecked(false);
			fragments.imageAdapter.notifyDataSetChanged();
		}			
	}
}
