package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import android.os.AsyncTask;
import android.view.View;

/**
 * Loads call logs in the background and binds them to the list. Same flow as the app and contact
 * loaders.
 */
public class LoadCallLogsTask extends AsyncTask<String, String, String>{

	final CallLogFragments fragments;

	/*
	 * Constructor
	 */
	public LoadCallLogsTask(CallLogFragments fragments){
		this.fragments = fragments;
	}

	/*
	 * loadCallLogs method runs on background while progress bar updates on UI thread
	 */
	protected String loadCallLogs(String... args) {

		// The list is filled before the loop because its size bounds the progress steps.
		fragments.fillCallLogList(false);
			
			for (int i=0; i < fragments.callLogs.size(); i++) {

			try {
				Thread.sleep(10);			//Sleep for 10 milliseconds.
				publishProgress(""+i);		//Passing value to onProgressUpdate
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}		

		return null;
	}

	/*
	 *Show call Logs loading results on UI thread, once background task is finished
	 */
	protected void showCallLogs(String result) {
		super.onPostExecute(result);
		// The adapter is rebuilt on the UI thread once loading ends.
		fragments.adapter = new CallLogAdapter(fragments.context, fragments.callLogs);
		fragments.listView.setAdapter(fragments.adapter);
		fragments.adapter.notifyDataSetChanged();
		fragments.progressBar.setVisibility(View.INVISIBLE);
		fragments.progressBar.setProgress(0);

	}

	/*
	 * Update progress of progress bar
	 */
	protected void updateProgress(String... progress) {

		// The maximum is set on each update since the size is only known after loading.
		fragments.progressBar.setMax(fragments.callLogs.size());
		fragments.progressBar.setProgress(Integer.parseInt(progress[0]));
		super.onProgressUpdate(progress);
	}

	@Override
	protected String doInBackground(String... params) {
		return loadCallLogs(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showCallLogs(result);
	}

	@Override
	protected void onPreExecute() {

		// The bar is made visible before the background work starts.
		fragments.progressBar.setVisibility(View.VISIBLE);
		fragments.progressBar.setContentDescription("Loading Call Logs");
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(String... progress) {
		updateProgress(progress);
	}	

}
