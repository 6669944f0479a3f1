/*
 * Reads the call log into CallLogRow objects and lets the user back up chosen calls. A backup
 * copies each chosen row's prebuilt line into selectedLines and hands that list to
 * BackupExportTask. Restore and send-to each open a dialog that picks a saved file. The first
 * onCreateView starts LoadCallLogsTask on this fragment; a later view on the same instance
 * reattaches the adapter that load built. onClick serves all three buttons and tells them apart by
 * view id.
 */
package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.CallLog;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Fragment listing the call log, with select-all, backup, restore and send-to actions.
 */
public class CallLogFragments extends Fragment implements View.OnClickListener{
	Context context = null;
	ListView listView;
	ProgressBar progressBar;
	CallLogAdapter adapter;
	CheckBox selectAllCheck;
	Button backupButton, restoreButton, sendToButton;
	/**
	 * A raw list of CallLogRow objects, cast back on every read.
	 */
	ArrayList callLogs = new ArrayList();
	ArrayList<String> selectedLines = new ArrayList<String>();
	File storageDir;
	BackupExportTask backupTask;
	/**
	 * 0 until the first onCreateView starts the load, then 1 for this fragment object.
	 */
	int loaded = 0;

	/**
	 * Reads every call with its name, number, type, date and duration. Type and date go into the
	 * backup line as the provider holds them; the row shows them as an icon and a readable date.
	 */
	public void fillCallLogList(boolean selected)
	{
		// With no selection and no sort order, every call comes back in the provider's default
		// order.
		Cursor cur = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
				new String[] { CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, CallLog.Calls.TYPE,
						CallLog.Calls.DATE, CallLog.Calls.DURATION }, null, null, null);
		// A null cursor leaves the list as it was, so the page shows no calls.
		if (cur == null)
		{
			return;
		}
		while (cur.moveToNext())
		{
			CallLogRow row = new CallLogRow();
			row.name = cur.getString(cur.getColumnIndexOrThrow(CallLog.Calls.CACHED_NAME));
			row.number = cur.getString(cur.getColumnIndexOrThrow(CallLog.Calls.NUMBER));
			// Type, date and duration are kept as the provider's raw text for the backup line. For
			// example, a missed call from Bob to 5550002, lasting 0 seconds at 1700000100000 ms,
			// gives Name="Bob" Number="5550002" Type="3" Duration="0" Date="1700000100000".
			String type = cur.getString(cur.getColumnIndexOrThrow(CallLog.Calls.TYPE));
			String date = cur.getString(cur.getColumnIndexOrThrow(CallLog.Calls.DATE));
			String duration = cur.getString(cur.getColumnIndexOrThrow(CallLog.Calls.DURATION));
			// Long.parseLong needs the date to be numeric milliseconds. The pattern shows the day
			// without padding, the abbreviated month, a two-digit year and 12-hour time with
			// AM/PM.
			row.date = new SimpleDateFormat("d LLL yy, h:mm a").format(new Date(Long.parseLong(date)));
			// The provider gives the duration in seconds, so "42" is shown as "42 sec".
			row.duration = duration + " sec";
			// Missed is the default, so any type that is not incoming (1) or outgoing (2) gets the
			// missed icon, missed (3) included.
			int icon = R.drawable.call_missed;
			if (String.valueOf(CallLog.Calls.INCOMING_TYPE).equals(type))
			{
				icon = R.drawable.call_incoming;
			}
			if (String.valueOf(CallLog.Calls.OUTGOING_TYPE).equals(type))
			{
				icon = R.drawable.call_outgoing;
			}
			row.typeIcon = context.getResources().getDrawable(icon);
			// Each line carries its own line end, since the backup writes lines with no separator.
			// A call with no cached name has no Name attribute, so that it comes back with none.
			row.line = "<CallLog " + (row.name == null ? "" : "Name=\"" + row.name + "\" ") + "Number=\"" + row.number + "\" Type=\"" + type
					+ "\" Duration=\"" + duration + "\" Date=\"" + date + "\" />\n";
			row.selected = selected;
			callLogs.add(row);
		}
		// Closed only after the last row has been read.
		cur.close();
	}

	/**
	 * Sets only the rows' flags; the select-all box is not changed.
	 */
	public void selectAll(boolean selected)
	{
		for(int i = 0; i < callLogs.size(); i++)
		{
			((CallLogRow) callLogs.get(i)).selected = selected;
		}
	}

	@Override
	public void onClick(View v){
		// Looked up again on every click.
		storageDir = Environment.getExternalStorageDirectory();
		switch(v.getId()){
		case R.id.call_backup_button:
			// The leading slash still resolves inside storageDir. The result of mkdirs is not
			// checked, so a failure to make the folder shows up later, when the export task
			// writes.
			new File(storageDir, "/Super Backup/Call Log").mkdirs();
			// Cleared so lines chosen on an earlier click are not written again.
			selectedLines.clear();
			// With select-all on, every call is backed up.
			for(int i = 0; i < callLogs.size(); i++)
			{
				CallLogRow row = (CallLogRow) callLogs.get(i);
				if(selectAllCheck.isChecked() || row.selected)
				{
					selectedLines.add(row.line);
				}
			}
			// If nothing is chosen, only a toast appears and no task starts.
			if(selectedLines.isEmpty() == false)
			{
				// A new task is built on each click, because an AsyncTask instance can run only
				// once.
				backupTask = new BackupExportTask(context, selectAllCheck);
				backupTask.execute(selectedLines);
			}
			else
			{
				Toast.makeText(context, "No selection found for Backup", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.call_restore_button:
			// A transparent window background lets only the dialog's own layout show.
			DefaultSmsDialog restoreDialog = new DefaultSmsDialog(context);
			restoreDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			restoreDialog.show();
			break;
		case R.id.call_sendto_button:
			SendToDialog sendToDialog = new SendToDialog(context);
			sendToDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			sendToDialog.show();
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View vg = inflater.inflate(R.layout.calllog_fragments, container, false);
		context = getActivity();
		listView = (ListView) vg.findViewById(R.id.call_listview);
		progressBar = (ProgressBar) vg.findViewById(R.id.call_progress);

		// The first creation loads in the background; later recreations reuse the loaded list.
		if(loaded == 0)
		{
			callLogs.clear();
			new LoadCallLogsTask(this).execute();
			loaded = 1;
		}
		else
		{
			listView.setAdapter(adapter);
		}

		// The listener gets this fragment, so checking the box can call selectAll.
		selectAllCheck = (CheckBox) vg.findViewById(R.id.call_select_all);
		selectAllCheck.setOnCheckedChangeListener(new CallLogSelectAllListener(this));
		backupButton = (Button) vg.findViewById(R.id.call_backup_button);
		// The three buttons share this fragment's onClick, which switches on the view id.
		backupButton.setOnClickListener(this);
		restoreButton = (Button) vg.findViewById(R.id.call_restore_button);
		restoreButton.setOnClickListener(this);
		sendToButton = (Button) vg.findViewById(R.id.call_sendto_button);
		sendToButton.setOnClickListener(this);
		return vg;
	}
}
