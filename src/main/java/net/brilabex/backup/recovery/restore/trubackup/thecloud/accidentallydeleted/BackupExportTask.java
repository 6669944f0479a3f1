package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/*
 * Backup SMS/Contacts and Call Logs
 */
public class BackupExportTask extends AsyncTask<ArrayList<String>, String, String>{
	
	/**
	 * Writes the selected messages, contacts or call log entries to a timestamped file. The file
	 * kind is picked by MainFragmentActivity.backupType.
	 */
	Context context;
	String fileName;
	String filePath;
	Uri fileUri = null;
	File file, storageDir;
	ArrayList<String> selectedItems;
	String timestamp;
	private ProgressDialog progressDialog;
	InterstitialAd interstitialAd;
	CheckBox checkBox;

	/*
	 * Constructor
	 */
	public BackupExportTask(Context context, CheckBox checkBox){
		this.context = context;
		this.checkBox = checkBox;
		loadInterstitialAd();
		storageDir = Environment.getExternalStorageDirectory();//External storage root

		Date c = Calendar.getInstance().getTime();
		// "HH" is the 24-hour clock, so a morning and an evening backup get different names.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd HHmmss");
		timestamp = df.format(c);

		// Only types 0, 1 and 2 set filePath. Any other value leaves it null, so the write fails
		// and the user is told.
		if (MainFragmentActivity.backupType == 0) {
			fileName = "Messages_"+timestamp+".xml";
			filePath = storageDir+"/Super Backup/Messages/"+fileName;
			file = new File(filePath);		//Backup file
			fileUri = Uri.fromFile(file);	//Getting the file uri
		}

		if (MainFragmentActivity.backupType == 1) {		
			fileName = "Contacts_"+timestamp+".vcf";
			filePath = storageDir+"/Super Backup/Contacts/"+fileName;
			file = new File(filePath);		//Backup file
			fileUri = Uri.fromFile(file);	//Getting the file uri
		}

		if (MainFragmentActivity.backupType == 2) {		
			fileName = "CallLog_"+timestamp+".xml";
			filePath = storageDir+"/Super Backup/Call Log/"+fileName;
			file = new File(filePath);		//Backup file
			fileUri = Uri.fromFile(file);	//Getting the file uri
		}					

	}

	//Writes the selected items into the backup file
	protected String writeFile(ArrayList<String>... params) {

		// The task expects one list. params[0] is also read later for the progress maximum.
		selectedItems = params[0];		//Selected items passed to backup task

		if (MainFragmentActivity.backupType == 0) {

			try {						//write on file path from constructor

				// FileWriter truncates the file, so a messages backup always starts a fresh file.
				FileWriter writer = new FileWriter(filePath);

				writer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
				writer.append('\n');
				// Count is written before the items, so it is the list size, not the number
				// actually written.
				writer.append("<AllSMS Count=\""+selectedItems.size()+"\">");					

				for (int i = 0; i < selectedItems.size(); i++) {

					writer.append('\n');
					writer.append(selectedItems.get(i));

						try {
							Thread.sleep(50);			//Sleep for 50 milliseconds.
							publishProgress(""+i);		//Passing value to onProgressUpdate											
						} catch (InterruptedException e) {
							e.printStackTrace();
						}		

				}

				writer.append('\n');
				writer.append("</AllSMS>");

				writer.flush();
				writer.close();

			} catch (Exception e) {
				e.printStackTrace();
				return "Backup failed: " + e.getMessage();
			}
		}
		else {
			try	{			

				String xmlTag = "<AllCallLog Count=\""+selectedItems.size()+"\">";

				// The stream is opened in append mode, so contents are added to any existing file
				// at this path.
				FileOutputStream fout = new FileOutputStream(filePath,true);

				// Only call logs get the XML header. Contacts (type 1) items are written raw, as
				// vCard text.
				if (MainFragmentActivity.backupType == 2) {
					fout.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>".getBytes());
					fout.write("\n".getBytes());
					fout.write(xmlTag.getBytes());
					fout.write("\n".getBytes());
				}
				
				for (int i=0;i<selectedItems.size();i++) {									

					// No separator is added between items, so each item must carry its own line
					// ends.
					fout.write(selectedItems.get(i).getBytes());	
					
						try {
							Thread.sleep(50);			//Sleep for 50 milliseconds.
							publishProgress(""+i);		//Passing value to onProgressUpdate											
						} catch (InterruptedException e) {
							e.printStackTrace();
						}		

				}
				
				if (MainFragmentActivity.backupType == 2) {
					fout.write("\n".getBytes());
					fout.write("</AllCallLog>".getBytes());	
				}				

				fout.close();

			}
			catch(Exception e) {
				e.printStackTrace();
				return "Backup failed: " + e.getMessage();
			}		
		}
		
		return null;
	}

	/*
	 * Show completion UI dialog
	 */
	public void showCompletionDialog() {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Super Backup");
		builder.setIcon(R.drawable.dialog_icon);
		builder.setCancelable(false);
		builder.setMessage("Backup completed successfully!\n\nDo you want to send this backup file to Cloud?");
		builder.setPositiveButton("Send", new SendToCloudClickListener(this));
		builder.setNegativeButton("Not Now", new BackupDialogCancelListener(this));

		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	/*
	 * Finishes backup here
	 */
	protected void finishBackup(String result) {
		
		// The progress dialog is dismissed before the next dialog opens, so the two never stack.
		progressDialog.dismiss();
		// A result is the failure to tell; the page keeps its selection for another try.
		if (result == null) {
			showCompletionDialog();		//show dialog on completion of backup
		} else {
			Toast.makeText(context, result, Toast.LENGTH_LONG).show();
		}
		super.onPostExecute(result);
		
	}
	
	/*
	 * Progress update
	 */
	protected void updateProgress(String... progress) {
		
		// Uses selectedItems, which is set in doInBackground. Progress updates only arrive after
		// that assignment.
		progressDialog.setMax(selectedItems.size());
		progressDialog.setProgress(Integer.parseInt(progress[0]));
		super.onProgressUpdate(progress);
		
	}
	
	/*
	 * Load InterstitialAd initially
	 */
	public void loadInterstitialAd() {
		interstitialAd = new InterstitialAd(context);
	    // The ad unit id is a literal string in the code.
	    interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
	    AdRequest adRequest = new AdRequest.Builder().build();
	    interstitialAd.loadAd(adRequest);
	    interstitialAd.setAdListener(new BackupAdReloadListener(this));
	}
	
	/*
	 * Show InterstitialAd
	 */
	public void showInterstitialAd() {
		// Shows the ad only if it finished loading. Otherwise nothing is shown.
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}

	@Override
	protected String doInBackground(ArrayList<String>... params) {
		return writeFile(params);
	}
	
	@Override
	protected void onPostExecute(String result) {
		finishBackup(result);
	}

	@Override
	protected void onPreExecute() {
		
		super.onPreExecute();
		progressDialog = new ProgressDialog(context);
		progressDialog.setIndeterminate(false);
		progressDialog.setMessage("Backup in progress...");
		progressDialog.setMax(0);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCancelable(false);
		progressDialog.show();
		
	}
	
	@Override
	protected void onProgressUpdate(String... progress) {
		updateProgress(progress);
	}	
	
}
