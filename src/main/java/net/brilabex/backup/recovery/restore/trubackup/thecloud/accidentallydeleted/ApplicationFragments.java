/*
 * Lists the installed apps so the user can pick some and back up their apk files. The first
 * onCreateView clears the list and starts LoadAppsTask on this fragment. Later views made on the
 * same instance reattach the adapter that the first load built. The select-all box and the backup
 * button hand this fragment to their own listeners, which work on appList. folderSuffix is taken
 * when the list is filled, so every backup made from one loaded list goes into the same folder
 * name.
 */
package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Fragment listing the installed apps, with select-all and a backup that copies their apks.
 */
public class ApplicationFragments extends Fragment {
	/**
	 * Set to the hosting activity in onCreateView, so fillAppList needs a created view before it
	 * runs.
	 */
	Context context = null;
	ListView listView;
	ProgressBar progressBar;
	AppListAdapter adapter;
	CheckBox selectAllCheck;
	Button backupButton;
	ArrayList<AppItem> appList = new ArrayList<AppItem>();
	File storageDir;
	String folderSuffix;
	ArrayList<File> sourceFiles = new ArrayList<File>();
	ArrayList<File> destFiles = new ArrayList<File>();
	ArrayList<Boolean> selections = new ArrayList<Boolean>();
	String fileName;
	FileCopyTask copyTask;
	/**
	 * 0 until the first onCreateView starts the load, then 1 for the life of this fragment object.
	 */
	int loaded = 0;

	/**
	 * Lists every installed package with its apk path, version, label, icon and install time. The
	 * suffix names the folder of the next backup.
	 */
	public void fillAppList(boolean selected)
	{
		// The pattern gives fifteen characters: a four-digit year, month and day, a space, then
		// the 24-hour hour, minutes and seconds.
		folderSuffix = new SimpleDateFormat("yyyyMMdd HHmmss").format(Calendar.getInstance().getTime());
		PackageManager pm = context.getPackageManager();
		// Flags 0 ask for no extra package details. The result includes every installed package,
		// not only the ones the user installed.
		for (PackageInfo info : pm.getInstalledPackages(0))
		{
			AppItem item = new AppItem(info.packageName, info.applicationInfo.sourceDir, info.versionName,
					info.applicationInfo.loadLabel(pm).toString(), info.applicationInfo.loadIcon(pm), selected);
			// Kept as milliseconds since the epoch in text form. The row turns it into a readable
			// date.
			item.date = String.valueOf(info.firstInstallTime);
			// Appends without clearing, so only the clear in onCreateView keeps a second fill from
			// doubling the list.
			appList.add(item);
		}
	}

	/**
	 * The path is joined to the directory's text with no separator, so it must start with one. For
	 * example, a storageDir of /sdcard and a path of /Super Backup/Apps give /sdcard/Super
	 * Backup/Apps. mkdirs also creates any missing parents.
	 */
	public void createFolder(String path)
	{
		File dir = new File(storageDir + path);
		if (!dir.exists())
		{
			dir.mkdirs();
		}
	}

	/**
	 * Changes only the items' flags. It leaves the select-all box as it is.
	 */
	public void setAllChecked(boolean selected)
	{
		for(int i = 0; i < appList.size(); i++)
		{
			appList.get(i).setSelected(selected);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		View vg = inflater.inflate(R.layout.app_fragments, container, false);
		context = getActivity();
		listView = (ListView) vg.findViewById(R.id.app_listview);
		progressBar = (ProgressBar) vg.findViewById(R.id.app_progress);

		// The first creation loads in the background; later recreations reuse the loaded list.
		if(loaded == 0)
		{
			appList.clear();
			new LoadAppsTask(this).execute();
			loaded = 1;
		}
		else
		{
			// Reuses the adapter from the first load, which still wraps the same appList.
			listView.setAdapter(adapter);
		}

		selectAllCheck = (CheckBox) vg.findViewById(R.id.all_apps_check);
		selectAllCheck.setOnCheckedChangeListener(new AppSelectAllListener(this));
		backupButton = (Button) vg.findViewById(R.id.apps_backup_button);
		// The listener gets the select-all box too, so a checked box can stand for every app.
		backupButton.setOnClickListener(new BackupSelectionClickListener(this, selectAllCheck));
		return vg;
	}
}
