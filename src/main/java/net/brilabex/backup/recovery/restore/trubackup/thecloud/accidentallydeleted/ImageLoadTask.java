/*
 * Rebuilds the fragment's image list off the UI thread, then installs a fresh ImageListAdapter on
 * the grid. resetImages does the loading; the loop after it only paces progress, publishing each
 * index with a 10 ms pause so the progress circle advances. When done, the grid gets the new
 * adapter and the progress is hidden and reset to 0.
 */
package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import android.os.AsyncTask;
import android.view.View;

public class ImageLoadTask extends AsyncTask<String, String, String> {

	final ImageFragments fragments;
	
	public ImageLoadTask(ImageFragments imageFragments){
		fragments = imageFragments;
	}

	@Override
	protected String doInBackground(String... params) {
		fragments.resetImages(false);
		for(int i =0; i < fragments.images.size(); i++){
			try {
				Thread.sleep(10);
				publishProgress("" + i);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
 
	@Override
	protected void onPreExecute() {
		fragments.progress.setVisibility(View.VISIBLE);
		fragments.progress.setContentDescription("Loading Images");
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(String... text) {
		fragments.progress.setMax(fragments.images.size());
		// Turns the index published as text in doInBackground back into the progress value.
		fragments.progress.setProgress(Integer.parseInt(text[0]));
		super.onProgressUpdate(text);
	}

	@Override
	protected void onPostExecute(String text) {
		super.onPostExecute(text);
		fragments.imageAdapter = new ImageListAdapter(fragments.context, fragments.images);
		fragments.gridView.setAdapter(fragments.imageAdapter);
		fragments.imageAdapter.notifyDataSetChanged();
		fragments.progress.setVisibility(View.INVISIBLE);
		fragments.progress.setProgress(0);
	}
}
