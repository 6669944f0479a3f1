/*
 * Loads the fragment's contacts in the background, then moves its progress bar once per contact,
 * then binds a new ContactAdapter to the list view and hides the bar. The adapter is built only in
 * onPostExecute, after fillContactList has returned, so it wraps the list as it stands once
 * loading is done.
 */
package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import android.os.AsyncTask;
import android.view.View;

public class LoadContactsTask extends AsyncTask<String, String, String>{

	final ContactFragments fragments;

	/*
	 * Constructor
	 */
	public LoadContactsTask(ContactFragments fragments){
		this.fragments = fragments;
	}

	/*
	 * loadContacts method runs on background while progress bar updates on UI thread
	 */
	protected String loadContacts(String... args) {

		fragments.fillContactList(false);	//Get Contact list
		
			// An interrupted sleep skips that contact's tick, because publishProgress comes after
			// the sleep inside the try; the loop still goes on to the next index.
			for (int i=0; i < fragments.contacts.size(); i++) {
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
	 *Show contacts loading results on UI thread, once background task is finished
	 */
	protected void showContacts(String result) {

		super.onPostExecute(result);

		fragments.adapter = new ContactAdapter(fragments.context, fragments.contacts);
		fragments.listView.setAdapter(fragments.adapter);
		fragments.adapter.notifyDataSetChanged();
		fragments.progressBar.setVisibility(View.INVISIBLE);
		fragments.progressBar.setProgress(0);

	}

	/*
	 * Update progress of progress bar
	 */
	protected void updateProgress(String... progress) {

		// The max is set again on every tick from the list size. The bar ends one short of it, for
		// example 49 of 50 contacts, and showContacts then hides it and sets it back to zero for
		// the next load.
		fragments.progressBar.setMax(fragments.contacts.size());
		fragments.progressBar.setProgress(Integer.parseInt(progress[0]));
		super.onProgressUpdate(progress);
	}

	@Override
	protected String doInBackground(String... params) {
		return loadContacts(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showContacts(result);
	}

	@Override
	protected void onPreExecute() {

		fragments.progressBar.setVisibility(View.VISIBLE);
		fragments.progressBar.setContentDescription("Loading Contacts");
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(String... progress) {
		updateProgress(progress);
	}	

}
