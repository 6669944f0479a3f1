package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.CheckBox;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/*
 * Backup Apps and Images
 */
public class FileCopyTask extends AsyncTask<ArrayList<File>, String, String> {

	/**
	 * Copies each source file to the destination at the same index. Both lists must be the same
	 * length.
	 */
	private Context context;
	private ProgressDialog progressDialog;
	ArrayList<File> sourceFiles;
	ArrayList<File> destFiles;
	String currentFileName;
	InterstitialAd interstitialAd;
	CheckBox checkBox;

	/*
	 * Constructor
	 */
	public FileCopyTask(Context context, CheckBox checkBox) {

		this.context = context;
		this.checkBox = checkBox;
		loadInterstitialAd();
	}

	/*
	 * Copy files here
	 */
	protected String copyFiles(ArrayList<File>... params) {
		
		// params[0] holds the sources and params[1] the destinations, matching the order that
		// execute() is called with.
		sourceFiles = params[0];
		destFiles = params[1];

		try {
			for (int i=0; i < sourceFiles.size(); i++) {
				
				// An exception on any file ends the whole loop. Files after it are not copied, and
				// the user is told of the failure.
				InputStream in = new FileInputStream(sourceFiles.get(i));
				OutputStream out = new FileOutputStream(destFiles.get(i));		

				// currentFileName is shown in the progress message. It keeps its previous value
				// when the path has no '/'.
				int slashIndex = params[0].get(i).toString().lastIndexOf('/');
				if (slashIndex >= 0) {
					currentFileName = params[0].get(i).toString().substring(slashIndex + 1);
				}

				// The file is copied in 1 KB chunks. A 5 MB apk gives about 5000 progress updates,
				// each carrying the same index i.
				byte[] buffer = new byte[1024];
				int length;
				
				// read returns -1 at end of file. The loop also stops on a 0-byte read.
				while ((length = in.read(buffer)) > 0) {		//while read returns more than zero bytes
					
					publishProgress(""+i);							
					out.write(buffer, 0, length);		//write them into output stream

				}
				
				in.close();
				out.close();

			}

		} catch (NullPointerException e) {
			e.printStackTrace();
			return "Backup failed: " + e.getMessage();
		} catch (Exception e) {
			e.printStackTrace();
			return "Backup failed: " + e.getMessage();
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
		builder.setMessage("Backup completed successfully!");
		builder.setPositiveButton("OK", new DialogDismissListener(this));

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/*
	 * Finish copy here
	 */
	protected void finishCopy(String result){
		
		// The progress dialog is closed before the completion dialog opens, or the failure is told.
		progressDialog.dismiss();
		if (result == null) {
			showCompletionDialog();
		} else {
			Toast.makeText(context, result, Toast.LENGTH_LONG).show();
		}
		super.onPostExecute(result);
		
	}
	
	/*
	 * Show progress update
	 */
	protected void updateProgress(String... progress) {
		
		// The message is refreshed on every update so it names the file being copied.
		progressDialog.setMessage("Backuping "+currentFileName);
		// sourceFiles is set in doInBackground before any progress is published.
		progressDialog.setMax(sourceFiles.size());
		progressDialog.setProgress(Integer.parseInt(progress[0]));
		super.onProgressUpdate(progress);
		
	}
	
	/*
	 * Load InterstitialAd initially
	 */
	public void loadInterstitialAd() {
		interstitialAd = new InterstitialAd(context);
	    interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
	    AdRequest adRequest = new AdRequest.Builder().build();
	    interstitialAd.loadAd(adRequest);
	    interstitialAd.setAdListener(new AdClosedListener(this));
	}
	
	/*
	 * Show InterstitialAd
	 */
	public void showInterstitialAd() {
		// The ad is shown only if it has loaded. Otherwise nothing happens.
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}

	/*
	 * The destination itself, or a numbered one in its folder when another file of this backup
	 * already holds its name, such as a second image.png or every app's base.apk
	 */
	static File freeDestination(ArrayList<File> destFiles, File destination) {
		File free = destination;
		for (int n = 1; destFiles.contains(free); n++) {
			free = new File(destination.getParentFile(), n + "_" + destination.getName());
		}
		return free;
	}

	@Override
	protected String doInBackground(ArrayList<File>... params) {
		return copyFiles(params);
	}
	
	@Override
	protected void onPostExecute(String result) {
		
		finishCopy(result);

	}

	@Override
	protected void onPreExecute() {
		
		super.onPreExecute();
		progressDialog = new ProgressDialog(context);
		progressDialog.setIndeterminate(false);
		progressDialog.setMessage("");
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
