/*
 * Loads and groups messages off the main thread, then shows them. loadMessages calls four
 * SmsFragments steps in order and then ticks progress once per message. onPostExecute wraps
 * fragments.groups in a new SmsAdapter, sets it on the list and hides the progress bar.
 */
package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import android.os.AsyncTask;
import android.view.View;

public class SmsLoadTask extends AsyncTask {
	
	final SmsFragments fragments;

    public SmsLoadTask(SmsFragments fragments) {
        this.fragments = fragments;
    }
			
	protected String loadMessages(String... results) {
		
		fragments.loadSms();
		fragments.groupByAddress();
		fragments.fillAddressMessages();
		fragments.buildGroups(false);
		
		// The ticks come after loading is done: 500 messages give 500 ticks 10 ms apart, about 5
		// seconds before the list appears.
		for(int i=0; i<fragments.messages.size(); i++){						
			try {
				Thread.sleep(10);
				publishProgress(new String[]{""+i});
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		return null;
	}
	
	protected void showMessages(String result) {
		
		fragments.smsAdapter = new SmsAdapter(fragments.context, fragments.groups);
		fragments.listView.setAdapter(fragments.smsAdapter);
		fragments.smsAdapter.notifyDataSetChanged();
		
		fragments.progress.setVisibility(View.INVISIBLE);
		
		fragments.progress.setProgress(0);
		super.onPostExecute(result);
	}
	
	protected void updateProgress(String... progress) {
		
		fragments.progress.setMax(fragments.messages.size());
		fragments.progress.setProgress(Integer.parseInt(progress[0]));
		super.onProgressUpdate(progress);
	}
	
	@Override
	protected Object doInBackground(Object... results) {
		
		// The cast needs execute to be handed a String[]; loadMessages never reads the values.
		return loadMessages((String[])results);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		showMessages((String)result);
	}
	
	@Override
	protected void onPreExecute() {
		fragments.progress.setVisibility(View.VISIBLE);
		fragments.progress.setContentDescription("Loading Messages");
		super.onPreExecute();
	}
	
	@Override
	protected void onProgressUpdate(Object... progress) {
		updateProgress((String[])progress);
	}

}
