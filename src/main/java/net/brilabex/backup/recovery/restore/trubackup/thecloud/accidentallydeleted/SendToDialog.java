/*
 * Dialog that lists the backup files of one kind from external storage and shares the tapped one
 * with another app. onCreate picks the folder from the static MainFragmentActivity.backupType (0
 * Messages, 1 Contacts, 2 Call Log), shows its path and fills fileNames with plain file names.
 * ShareItemClickListener joins basePath with the tapped name and stores selectedFile and
 * selectedUri back here.
 */
package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

public class SendToDialog extends Dialog implements android.view.View.OnClickListener{

	Context context;
	ListView filesListView;
	File externalDir;
	File selectedFile;
	String basePath;
	Button cancelButton;
	TextView parentPathView;
	Uri selectedUri = null;
	
	ArrayList fileNames = new ArrayList();
	
	public SendToDialog(Context context) {
		super(context);
		this.context = context;
		
	}

	/**
	 * The cancel button only closes the dialog and empties the name list; unlike DefaultSmsDialog,
	 * it requests no default SMS change.
	 */
	@Override
	public void onClick(View view) {
		this.dismiss();
		fileNames.clear();
		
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
		
		// With a backupType other than 0, 1 or 2, basePath stays null and the list stays empty.
		if(MainFragmentActivity.backupType == 0){
			
			// The trailing slash lets the click listener append a bare file name.
			basePath = externalDir + "/Super Backup/Messages/";
			parentPathView.setText(basePath);
			
			File smsDirectory = new File(externalDir, "/Super Backup/Messages/");
			// listFiles gives null when the folder is missing or unreadable, which leaves the list
			// empty.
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
		
		FileListAdapter fileListAdapter = new FileListAdapter(context, fileNames);
		filesListView.setAdapter(fileListAdapter);
		
		// Each row tap hands the file name to ShareItemClickListener, which reads basePath from
		// this dialog.
		filesListView.setOnItemClickListener(new ShareItemClickListener(this));
		
	}

}
