/*
 * Fills the fragment's app list off the UI thread, moves its progress bar, then puts a new
 * AppListAdapter on its list view. The steps run in this order: onPreExecute shows the bar,
 * doInBackground loads and publishes ticks, onProgressUpdate moves the bar, and onPostExecute
 * binds the list and hides the bar.
 */
package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import android.os.AsyncTask;
import android.view.View;

public class LoadAppsTask extends AsyncTask<String, String, String>{

	final ApplicationFragments fragments;

	/*
	 * Constructor
	 */
	public LoadAppsTask(ApplicationFragments fragments){
		this.fragments = fragments;
	}

	/*
	 * loadApps method runs on background while progress bar updates on UI thread
	 */
	protected String loadApps(String... args) {

		fragments.fillAppList(false);	//Loads default apps
			
			// The ticks start only after fillAppList has returned, with a 10 ms pause per app, so
			// 200 apps add about 2 s; an empty list publishes nothing.
			for (int i=0; i < fragments.appList.size(); i++) {
			try {
				Thread.sleep(10);
				publishProgress(""+i);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	/*
	 *Show default apps loading results on UI thread, once background task is finished
	 */
	protected void showApps(String result) {

		super.onPostExecute(result);
		fragments.adapter = new AppListAdapter(fragments.context, fragments.appList);
		fragments.listView.setAdapter(fragments.adapter);
		fragments.adapter.notifyDataSetChanged();
		fragments.progressBar.setVisibility(View.INVISIBLE);
		fragments.progressBar.setProgress(0);
		
	}

	/*
	 * Update progress of progress bar
	 */
	protected void updateProgress(String... progress) {

		// The last index published is the size minus one, so with 200 apps the bar stops at 199 of
		// 200 before it is hidden.
		fragments.progressBar.setMax(fragments.appList.size());
		fragments.progressBar.setProgress(Integer.parseInt(progress[0]));
		super.onProgressUpdate(progress);
		
	}

	@Override
	protected String doInBackground(String... params) {
		return loadApps(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showApps(result);
	}

	@Override
	protected void onPreExecute() {

		fragments.progressBar.setVisibility(View.VISIBLE);
		fragments.progressBar.setContentDescription("Loading Apps");
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(String... progress) {
		updateProgress(progress);
	}
	
}
