/*
 * On a click, copies images listed in the owning fragment into a new timestamped folder under
 * external storage by handing paired source and destination lists to a FileCopyTask. When the
 * select-all box is checked every image is copied; otherwise only images whose selected flag is
 * set. The lists, fileName and storageDir all live on the fragment and are rebuilt on each click,
 * and an empty selection shows a toast instead of starting a task.
 */
package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import java.io.File;

class ImageBackupClickListener implements View.OnClickListener {

	final ImageFragments fragments;
	private final CheckBox checkBox;
	
	ImageBackupClickListener(ImageFragments imageFragments, CheckBox selectAllCheck){
		fragments = imageFragments;
		checkBox = selectAllCheck;
	}

	@Override
	public void onClick(View view) {
		File sourceFile;
		File destinationFile;
		
		// createDirectory builds its path from storageDir, so storageDir has to be assigned first.
		fragments.storageDir = Environment.getExternalStorageDirectory();
		fragments.createDirectory("/Super Backup/Images" + "/Images_" + fragments.timestamp);
		if(checkBox.isChecked()){
			// Both lists are cleared so a second click never carries files from an earlier backup.
			fragments.sourceFiles.clear();
			fragments.destFiles.clear();
			for(int i = 0; i < fragments.images.size(); i++){
				sourceFile = new File(((ImageItem) fragments.images.get(i)).getPath());
				// The file name is the part after the last '/'. A path with no '/' keeps the
				// previous fileName; a name already taken in this backup gets a number.
				int index = ((ImageItem) fragments.images.get(i)).getPath().lastIndexOf('/');
				if(index >= 0){
					fragments.fileName = ((ImageItem) fragments.images.get(i)).getPath().substring(index+1);
				}
				// Destination is <external storage>/Super
				// Backup/Images/Images_<timestamp>/<fileName>.
				destinationFile = new File(fragments.storageDir, "/Super Backup/Images" + "/Images_" + fragments.timestamp + "/" + fragments.fileName);
				// destFiles is passed before this file is added, so only earlier entries of the
				// same batch count as taken.
				destinationFile = FileCopyTask.freeDestination(fragments.destFiles, destinationFile);
				fragments.sourceFiles.add(sourceFile);
				fragments.destFiles.add(destinationFile);
			}
			// With select-all on, this is empty only when the fragment holds no images at all.
			if(fragments.sourceFiles.isEmpty() == false){
				fragments.backupTask = new FileCopyTask(fragments.context, checkBox);
				fragments.backupTask.execute(fragments.sourceFiles, fragments.destFiles);
			}			
			else
			{
				Toast.makeText(fragments.context, "No selection found for Backup", Toast.LENGTH_SHORT).show();
			}
		}
		// Unchecked path: each image's selected flag is first copied into selected, whose index j
		// lines up with images.
		if(checkBox.isChecked() == false){
			fragments.selected.clear();
			fragments.sourceFiles.clear();
			fragments.destFiles.clear();
			for(int i = 0; i < fragments.images.size(); i++){
				fragments.selected.add(((ImageItem) fragments.images.get(i)).isSelected());
			}
			for(int j = 0; j < fragments.selected.size(); j++){
				if((Boolean) fragments.selected.get(j)){
					sourceFile = new File(((ImageItem) fragments.images.get(j)).getPath());
					int index = ((ImageItem) fragments.images.get(j)).getPath().lastIndexOf('/');
					if(index >= 0){
						fragments.fileName = ((ImageItem) fragments.images.get(j)).getPath().substring(index+1);
					}
					destinationFile = new File(fragments.storageDir, "/Super Backup/Images" + "/Images_" + fragments.timestamp + "/" + fragments.fileName);
					destinationFile = FileCopyTask.freeDestination(fragments.destFiles, destinationFile);
					fragments.sourceFiles.add(sourceFile);
					fragments.destFiles.add(destinationFile);
				}
			}
			// Empty here means no image had its flag set.
			if(fragments.sourceFiles.isEmpty() == false){
				fragments.backupTask = new FileCopyTask(fragments.context, checkBox);
				fragments.backupTask.execute(fragments.sourceFiles, fragments.destFiles);
			}			
			else
			{
				Toast.makeText(fragments.context, "No selection found for Backup", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
