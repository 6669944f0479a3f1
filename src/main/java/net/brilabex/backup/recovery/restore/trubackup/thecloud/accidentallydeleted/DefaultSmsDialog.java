/*
 * Dialog that lists the backup files of one kind from external storage and restores the one the
 * user taps. onCreate picks the folder from the static MainFragmentActivity.backupType (0
 * Messages, 1 Contacts, 2 Call Log), stores it in basePath, and fills fileNames with the plain
 * file names found there. RestoreItemClickListener joins basePath with a tapped name, then reads
 * selectedUri and restoreTask back from this dialog. The cancel button also offers to make this
 * app the default SMS app.
 */
package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Telephony;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

public class DefaultSmsDialog extends Dialog implements android.view.View.OnClickListener{

	Context context;
	ListView filesListView;
	File externalDir;
	File selectedFile;
	String basePath;
	Button cancelButton;
	TextView parentPathView;
	Uri selectedUri = null;
	RestoreTask restoreTask;
	
	ArrayList fileNames = new ArrayList();
	
	public DefaultSmsDialog(Context context) {
		super(context);
		this.context = context;
		
		
	}

	/**
	 * Runs for the cancel button. It closes the dialog and empties the name list. On Android 4.4
	 * or later it then asks the system to make MainFragmentActivity.appPackageName the default SMS
	 * app, which message restore requires there.
	 */
	@Override
	public void onClick(View view) {
		
		this.dismiss();
		fileNames.clear();
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Intent intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
			intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME,	MainFragmentActivity.appPackageName);
			this.context.startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.sendto_restore_dialog);
		externalDir = Environment.getExternalStorageDirectory();
		
		cancelButton = (Button)findViewById(R.id.cancel_button);
		cancelButton.setOnClickListener(this);
		
		parentPathView = (TextView)findViewById(R.id.parent_path);
		
		// Each branch both shows the folder path and lists it. With any backupType other than 0, 1
		// or 2, basePath stays null and the list stays empty.
		if(MainFragmentActivity.backupType == 0){
			
			// The trailing slash lets the click listener append a bare file name to build the full
			// path.
			basePath = externalDir + "/Super Backup/Messages/";
			parentPathView.setText(basePath);
			
			File smsDirectory = new File(externalDir, "/Super Backup/Messages/");
			// listFiles gives null when the folder is missing or unreadable, and the null check
			// then leaves the list empty.
			File[] listFiles = smsDirectory.listFiles();
			if(listFiles!=null){
				for(File file : listFiles){
					if(file.isFile() && !fileNames.contains(file)){
						fileNames.add(file.getName());
					}
				}
			}
		}
		
		if(MainFragmentActivity.backupType == 1){
			
			basePath = externalDir + "/Super Backup/Contacts/";
			parentPathView.setText(basePath);
			
			File contactsDirectory = new File(externalDir, "/Super Backup/Contacts/");
			File[] listFiles = contactsDirectory.listFiles();
			if(listFiles!=null){
				for(File file : listFiles){
					if(file.isFile() && !fileNames.contains(file)){
						fileNames.add(file.getName());
					}
				}
			}
		}
		
		if(MainFragmentActivity.backupType == 2){
			
			basePath = externalDir + "/Super Backup/Call Log/";
			parentPathView.setText(basePath);
			
			File callLogDirectory = new File(externalDir, "/Super Backup/Call Log/");
			File[] listFiles = callLogDirectory.listFiles();
			if(listFiles!=null){
				for(File file : listFiles){
					if(file.isFile() && !fileNames.contains(file)){
						fileNames.add(file.getName());
					}
				}
			}
		}
		
		filesListView = (ListView)findViewById(R.id.backup_files_listview);
		// Rows are built from the plain names. Taps go to RestoreItemClickListener, which writes
		// selectedFile, selectedUri and restoreTask onto this dialog.
		FileListAdapter fileListAdapter = new FileListAdapter(context, fileNames);
		filesListView.setAdapter(fileListAdapter);
		filesListView.setOnItemClickListener(new RestoreItemClickListener(this));
		
	}
	
}
