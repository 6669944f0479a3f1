package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import android.content.DialogInterface;

/**
 * "Not Now" button on the export completion dialog.
 */
class BackupDialogCancelListener implements DialogInterface.OnClickListener{

	final BackupExportTask backupTask;
	
	/*
	 * Constructor
	 */
	BackupDialogCancelListener(BackupExportTask backupTask){
		this.backupTask = backupTask;
	}
	
	/*
	 * Cancel dialog, show ad and reset views to defaults
	 * (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		dialog.dismiss();
		backupTask.showInterstitialAd();
		// Setting true then false makes the box end unchecked and still fires a change, which runs
		// any select-all listener that clears selections.
		backupTask.checkBox.setChecked(true);
		backupTask.checkBox.setChecked(false);
		
	}

}
