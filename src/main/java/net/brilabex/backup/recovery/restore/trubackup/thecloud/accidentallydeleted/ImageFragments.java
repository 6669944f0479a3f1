/*
 * Shows the images that the media provider lists as a grid of thumbnails for choosing and backing
 * up. The first onCreateView clears the list and starts ImageLoadTask on this fragment; later
 * views on the same instance reattach the adapter that load built. The backup button's listener
 * gets this fragment and the select-all box. timestamp is taken at load, so every backup from one
 * loaded list uses one folder name.
 */
package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ProgressBar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Fragment showing the phone's images as a grid of thumbnails, with select-all and backup.
 */
public class ImageFragments extends Fragment {
	Context context = null;
	GridView gridView;
	ProgressBar progress;
	ImageListAdapter imageAdapter;
	CheckBox selectAllCheck;
	Button backupButton;
	/**
	 * A raw list of ImageItem objects, cast back on every read.
	 */
	List images = new ArrayList();
	File storageDir;
	String timestamp;
	ArrayList<File> sourceFiles = new ArrayList<File>();
	ArrayList<File> destFiles = new ArrayList<File>();
	ArrayList selected = new ArrayList();
	String fileName;
	FileCopyTask backupTask;
	/**
	 * 0 until the first onCreateView starts the load, then 1 for this fragment object.
	 */
	int loaded = 0;

	/**
	 * Loads every image that the media provider lists, with its path, name and a small thumbnail.
	 * The timestamp names the folder of the next backup.
	 */
	public void resetImages(boolean selected)
	{
		// Fifteen characters: year, month and day, a space, then the 24-hour hour, minutes and
		// seconds.
		timestamp = new SimpleDateFormat("yyyyMMdd HHmmss").format(Calendar.getInstance().getTime());
		// DATA holds each image's file path, which is then decoded and used for the backup.
		Cursor cur = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME }, null, null, null);
		if (cur == null)
		{
			return;
		}
		while (cur.moveToNext())
		{
			String path = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			String name = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
			// Every image file is decoded in full, then scaled and centre-cropped to fill 96 by 96
			// pixels.
			images.add(new ImageItem(name, path, ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(path), 96, 96), selected));
		}
		cur.close();
	}

	/**
	 * The path is joined to storageDir's text with no separator, so it must start with one; mkdirs
	 * also creates any missing parents.
	 */
	public void createDirectory(String path)
	{
		File dir = new File(storageDir + path);
		if (!dir.exists())
		{
			dir.mkdirs();
		}
	}

	/**
	 * Sets only the items' flags; the select-all box is not changed.
	 */
	public void setAllChecked(boolean selected)
	{
		for(int i = 0; i < images.size(); i++)
		{
			((ImageItem) images.get(i)).setSelected(selected);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View vg = inflater.inflate(R.layout.image_fragments, container, false);
		context = getActivity();
		gridView = (GridView) vg.findViewById(R.id.image_gridview);
		progress = (ProgressBar) vg.findViewById(R.id.image_progress);

		// The first creation loads in the background; later recreations reuse the loaded images.
		if(loaded == 0)
		{
			images.clear();
			new ImageLoadTask(this).execute();
			loaded = 1;
		}
		else
		{
			// Reuses the adapter from the first load, which still wraps the same images list.
			gridView.setAdapter(imageAdapter);
		}

		selectAllCheck = (CheckBox) vg.findViewById(R.id.all_images_check);
		selectAllCheck.setOnCheckedChangeListener(new ImageSelectAllListener(this));
		backupButton = (Button) vg.findViewById(R.id.images_backup_button);
		backupButton.setOnClickListener(new ImageBackupClickListener(this, selectAllCheck));
		return vg;
	}
}
