package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import java.io.File;

/**
 * Click handler for the app backup button. When the check box is checked every app in appList is
 * copied, otherwise only the apps whose isSelected() is true.
 */
class BackupSelectionClickListener implements View.OnClickListener{

	final ApplicationFragments fragments;
	private final CheckBox checkBox;
	
	/*
	 * Constructor
	 */
	BackupSelectionClickListener(ApplicationFragments fragments, CheckBox checkBox){
		this.fragments = fragments;
		this.checkBox = checkBox;
		
	}
	
	/*
	 * Backs up all apps when the check box is checked, otherwise only the selected ones
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		
		// The destination folder is resolved under external storage root on every click, so each
		// backup uses the current folderSuffix.
		fragments.storageDir = Environment.getExternalStorageDirectory();
		fragments.createFolder("/Super Backup/Apps/Apps_"+fragments.folderSuffix);
		
		if (checkBox.isChecked()) {
			fragments.sourceFiles.clear();		//clear source
			fragments.destFiles.clear();		//Clear destination
			
			for (int i = 0; i < fragments.appList.size(); i++) {
				
				File sourceFile = new File(fragments.appList.get(i).getPath());		//Get apk path from app list
				
				// fileName is only reassigned when the path holds a '/'. A path without one reuses
				// the name left from the previous app; a name already taken gets a number.
				int slashIndex = fragments.appList.get(i).getPath().lastIndexOf('/');		//Find last index of '/' in the path
			    if (slashIndex >= 0) {
			    	fragments.fileName = fragments.appList.get(i).getPath().substring(slashIndex + 1); //To get the file name after the last '/'
			    }
				
				// The leading '/' in the child path is kept, so the file lands under storageDir,
				// e.g. <root>/Super Backup/Apps/Apps_<suffix>/base.apk, then 1_base.apk.
				File destFile = new File(fragments.storageDir, "/Super Backup/Apps/Apps_"+fragments.folderSuffix+"/" + fragments.fileName);
				destFile = FileCopyTask.freeDestination(fragments.destFiles, destFile);
				
				fragments.sourceFiles.add(sourceFile);	//Adding source file to source list
				fragments.destFiles.add(destFile);		//Adding destination file to destination list

			}
			
			if (!fragments.sourceFiles.isEmpty()) {
				
				// A new task is built for each click because an AsyncTask can be executed only
				// once.
				fragments.copyTask = new FileCopyTask(fragments.context, checkBox);
				fragments.copyTask.execute(fragments.sourceFiles, fragments.destFiles);

			} else {
				
				Toast.makeText(fragments.context, "No selection found for Backup",
						Toast.LENGTH_SHORT).show();
				
			}
		}
		
		if (!checkBox.isChecked()) {
			
			fragments.selections.clear();	//clear selection
			fragments.sourceFiles.clear();	//Clear source
			fragments.destFiles.clear();	//Clear destination
			
			// Selection states are read into a list first, so the index i in the next loop matches
			// appList positions.
			for (int i = 0; i < fragments.appList.size(); i++) {	//collect the check box state of every app
				
				fragments.selections.add(fragments.appList.get(i).isSelected());
				
			}
			
			for (int i = 0; i < fragments.selections.size(); i++) {
				
				if (fragments.selections.get(i)) {
					
					File sourceFile = new File(fragments.appList.get(i).getPath());
					
					int slashIndex = fragments.appList.get(i).getPath().lastIndexOf('/');
				    if (slashIndex >= 0) {
				    	fragments.fileName = fragments.appList.get(i).getPath().substring(slashIndex + 1); //To get the file name after the last '/'
				    }
					
					File destFile = new File( fragments.storageDir, "/Super Backup/Apps/Apps_"+fragments.folderSuffix+"/" + fragments.fileName);
					destFile = FileCopyTask.freeDestination(fragments.destFiles, destFile);
					
					fragments.sourceFiles.add(sourceFile);	
					fragments.destFiles.add(destFile);		

				}
			}
			
			// An empty selection shows a toast instead of starting a copy with two empty lists.
			if (!fragments.sourceFiles.isEmpty()) {	//copy files only if selection is found
				
				fragments.copyTask = new FileCopyTask(fragments.context, checkBox);
				fragments.copyTask.execute(fragments.sourceFiles, fragments.destFiles);

			} else {
				
				Toast.makeText(fragments.context, "No selection found for Backup",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

}
