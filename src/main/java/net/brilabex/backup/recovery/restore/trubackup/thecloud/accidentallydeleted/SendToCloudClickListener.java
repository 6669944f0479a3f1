package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * "Send" button on the export completion dialog: offers the new backup file to apps that accept
 * ACTION_SEND, as ShareItemClickListener does for a picked file.
 */
class SendToCloudClickListener implements DialogInterface.OnClickListener{

	final BackupExportTask backupTask;

	SendToCloudClickListener(BackupExportTask backupTask){
		this.backupTask = backupTask;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		// The backup goes as a stream URI; the text type only guides which apps are offered.
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_STREAM, backupTask.fileUri);
		// The chooser wraps shareIntent, which travels in its EXTRA_INTENT extra.
		backupTask.context.startActivity(Intent.createChooser(shareIntent, "Complete Action Using"));
	}

}
