/*
 * Shows SMS conversations grouped by phone number and backs up either every message or the checked
 * groups as text lines through a BackupExportTask. loadSms reads the SMS provider into messages;
 * groupByAddress, fillAddressMessages and buildGroups then need to run in that order, as each
 * depends on lists the one before it fills. The restore and send-to buttons only open dialogs. The
 * lists are fields that survive view recreation, and the loaded flag makes the loading happen once
 * per fragment instance.
 */
package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract.PhoneLookup;
import android.provider.Telephony;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SmsFragments extends Fragment implements View.OnClickListener{ 
	Context context = null;
	ListView listView;
	CircleProgress progress;
	SmsAdapter smsAdapter;
	CheckBox selectAllCheck;
	Button backupButton, restoreButton, sendToButton;
	List groups = new ArrayList();
	List messages = new ArrayList();
	File storageDir;
	ArrayList addresses = new ArrayList();
	ArrayList addressMessages = new ArrayList();
	ArrayList checkedStates = new ArrayList();
	ArrayList selectedIds = new ArrayList();
	ArrayList selectedMessages = new ArrayList();
	BackupExportTask backupTask;
	/**
	 * 0 until the first onCreateView starts loading, then 1 for the rest of this instance's life.
	 */
	int loaded = 0;
	
	/**
	 * Looks up the display name for a number; gives "No Name" when no row or no name is found, but
	 * null when the query returns no cursor.
	 */
	public String getContactName(final Context context, final String phoneNumber) {  
		String name = null;

		Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI,  Uri.encode(phoneNumber));
		Cursor cursor = context.getContentResolver().query(uri,new String[] {PhoneLookup.DISPLAY_NAME },null,null,null);

		if (cursor != null) 
		{
			if (cursor.moveToFirst())
			{
				name = cursor.getString(cursor.getColumnIndex(PhoneLookup.DISPLAY_NAME));
			}

			if (name == null) 
			{
				name = "No Name";
			}


			if (cursor != null) 
			{
				if (!cursor.isClosed()) 
				{
					cursor.close();
				}
			}
		}
		return name;
	}
	
	public void loadSms()
	{
		String body, sms_line;
		
		Uri URI;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) 
		{
		    URI = Telephony.Sms.CONTENT_URI;
		}
		else 
		{
		    URI = Uri.parse("content://sms/");
		}
				
		Cursor cur = context.getContentResolver().query(URI, null, null, null, null);
		
		int totalSMS = cur.getCount();
		// moveToFirst positions on row 0; the loop then advances with moveToNext once per counted
		// row.
		if (cur.moveToFirst()) 
		{
			for (int j = 0; j < totalSMS; j++) 
			{
				SmsMessage smsMessage = new SmsMessage();

				smsMessage.setId(cur.getString(cur.getColumnIndexOrThrow("_id")));
				smsMessage.setThreadId(cur.getString(cur.getColumnIndexOrThrow("thread_id")));
				smsMessage.setType(cur.getString(cur.getColumnIndexOrThrow("type")));
				smsMessage.setDate(cur.getString(cur.getColumnIndexOrThrow("date")));
				smsMessage.setNumber(cur.getString(cur.getColumnIndexOrThrow("address")));
				body = cur.getString(cur.getColumnIndexOrThrow("body"));
				// Swapping '"' for ';' stops a quote in the text from ending the Body attribute
				// early in the built line.
				body = body.replace('"', ';');
				smsMessage.setBody(body);
								
				// Builds one tab-separated self-closing SMS element, e.g. a row with id 7 begins
				// with a tab and <SMS Id="7", then ThreadId, Type, Date, Name, Number and Body.
				sms_line = "\t<SMS Id=\"" + cur.getString(cur.getColumnIndexOrThrow("_id")) + "\"\t"
						+ "ThreadId=\"" + cur.getString(cur.getColumnIndexOrThrow("thread_id")) + "\"\t"
						+ "Type=\"" + cur.getString(cur.getColumnIndexOrThrow("type")) + "\"\t"
						+ "Date=\"" + cur.getString(cur.getColumnIndexOrThrow("date")) + "\"\t"
						+ "Name=\"" + getContactName(context, cur.getString(cur.getColumnIndexOrThrow("address"))) + "\"\t"
						+ "Number=\"" + cur.getString(cur.getColumnIndexOrThrow("address")) + "\"\t"
						+ "Body=\"" + body + "\" "
						+ " />";
		
				smsMessage.setLine(sms_line);
				messages.add(smsMessage);
				
				cur.moveToNext();
				
			}
		}
		cur.close();
	}
	
	/**
	 * The path is appended to storageDir as plain text, so it must start with "/"; storageDir must
	 * be set first, as onClick does.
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
	 * Only flips each group's flag; refreshing the list view is the caller's job.
	 */
	public void setAllChecked(boolean selected)
	{
		for(int i = 0; i < groups.size(); i++)
		{
			SmsGroup group = (SmsGroup) groups.get(i);
			group.setChecked(selected);
		}
	}
	
	/**
	 * Fills addresses and addressMessages as parallel lists: index k of both belongs to one
	 * number. Repeated numbers are kept once in first-seen order, so numbers A, B, A give
	 * addresses [A, B] and two empty line lists.
	 */
	public void groupByAddress()
	{
		for(int i = 0; i < messages.size(); i++)
		{
			SmsMessage message = (SmsMessage)messages.get(i);
			String s = message.getNumber();
			if(addresses.contains(s) == false)
			{
				addresses.add(s);
				addressMessages.add(new ArrayList());
			}
		}
	}	
	
	/**
	 * Creates one group per distinct number, in the order of addresses, each starting with the
	 * given checked state.
	 */
	public void buildGroups(boolean selected)
	{
		for(int i = 0; i < addresses.size(); i++)
		{
			SmsGroup group = new SmsGroup();
			group.setName((String) addresses.get(i));
			group.setMessages((ArrayList) addressMessages.get(i));
			group.setChecked(selected);
			groups.add(group);
		}
	}
	
	/**
	 * Rebuilds each message's line from its stored fields, with a fresh contact lookup, and
	 * appends it to the line list whose index matches its number. Since addresses holds no
	 * repeats, each line lands in exactly one list; groupByAddress must have run first.
	 */
	public void fillAddressMessages()
	{
		for(int j = 0; j < messages.size(); j++)
		{
			String _id = ((SmsMessage)messages.get(j)).getId();
			String thread_id = ((SmsMessage)messages.get(j)).getThreadId();
			String type = ((SmsMessage)messages.get(j)).getType();
			String date = ((SmsMessage)messages.get(j)).getDate();
			String address = ((SmsMessage)messages.get(j)).getNumber();
			String body = ((SmsMessage)messages.get(j)).getBody();
			String sms_line = "\t<SMS Id=\"" + _id + "\"\t"
					+ "ThreadId=\"" + thread_id + "\"\t"
					+ "Type=\"" + type + "\"\t"
					+ "Date=\"" + date + "\"\t"
					+ "Name=\"" + getContactName(context, address) + "\"\t"
					+ "Number=\"" + address + "\"\t"
					+ "Body=\"" + body + "\" "
					+ " />";
			for(int k = 0; k < addresses.size(); k++)
			{
				if(((String)addresses.get(k)).equals(address)){
					((ArrayList) addressMessages.get(k)).add(sms_line);
				}
			}
		}
	}
	
	@Override
	public void onClick(View v){
		// Read again on every click so createDirectory and the backup use the current external
		// storage root.
		storageDir = Environment.getExternalStorageDirectory();
		switch(v.getId()){
		case R.id.messages_backup_button:
			createDirectory("/Super Backup/Messages");
			// Select-all ignores the group flags and takes the line built in loadSms for every
			// message.
			if(selectAllCheck.isChecked())
			{
				selectedIds.clear();
				for(int i = 0; i < messages.size(); i++)
				{
					String message = ((SmsMessage)messages.get(i)).getLine();
					selectedIds.add(message);
				}
				if(selectedIds.isEmpty() == false)
				{
					backupTask = new BackupExportTask(context, selectAllCheck);
					backupTask.execute(selectedIds);
				}			
				else
				{
					Toast.makeText(context, "No selection found for Backup", Toast.LENGTH_SHORT).show();
				}
			}
			// Otherwise the checked flags are snapshotted into checkedStates, index-aligned with
			// groups, and the lines of each checked group are collected.
			if(selectAllCheck.isChecked() == false)
			{
				checkedStates.clear();
				selectedMessages.clear();
				for(int i = 0; i < groups.size(); i++)
				{
					checkedStates.add(((SmsGroup)groups.get(i)).isChecked());
				}
				for(int j = 0; j < checkedStates.size(); j++)
				{
					if((Boolean) checkedStates.get(j))
					{
						SmsGroup group = (SmsGroup) groups.get(j);
						selectedMessages.addAll(group.getMessages());
					}
				}
				if(selectedMessages.isEmpty() == false)
				{
					backupTask = new BackupExportTask(context, selectAllCheck);
					backupTask.execute(selectedMessages);
				}			
				else
				{
					Toast.makeText(context, "No selection found for Backup", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.messages_restore_button:
			// From KitKat the system prompt to make this package the default SMS app is started
			// first; the dialog is shown on both branches.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) 
			{
				Intent i = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
				i.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, context.getPackageName());
				context.startActivity(i);
				DefaultSmsDialog smsDialog = new DefaultSmsDialog(context);
				smsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				smsDialog.show();
		    }
			else 
			{
				DefaultSmsDialog smsDialog = new DefaultSmsDialog(context);
				smsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				smsDialog.show();
			}
			break;
		case R.id.messages_sendto_button:
			SendToDialog sendToDialog = new SendToDialog(context);
			sendToDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			sendToDialog.show();
			break;	
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View vg = inflater.inflate(R.layout.sms_fragments, container, false );
		context = getActivity();
		listView = (ListView)vg.findViewById(R.id.sms_listview);	

		// First creation clears the lists and starts SmsLoadTask; later view recreations reuse the
		// already built groups in a new adapter.
		if(loaded == 0)
		{
			messages.clear();
			addresses.clear();
			addressMessages.clear();
			groups.clear();
			// progress is looked up only on the loading path, which is the only path that needs
			// it.
			progress = (CircleProgress) vg.findViewById(R.id.smsprogress);
			SmsLoadTask smsLoadTask = new SmsLoadTask(this);
			// The task takes varargs, so an empty array is passed.
			smsLoadTask.execute(new String[0]);
			loaded = 1;
		}
		else{
			smsAdapter = new SmsAdapter(context, groups);
			listView.setAdapter(smsAdapter);
		}
		
		// Listeners are bound again each time the view is inflated, because every inflation
		// creates new widgets.
		selectAllCheck = (CheckBox) vg.findViewById(R.id.all_messages_check);
		selectAllCheck.setOnCheckedChangeListener(new SmsSelectAllListener(this));
		backupButton = (Button) vg.findViewById(R.id.messages_backup_button);
		backupButton.setOnClickListener(this);
		restoreButton = (Button) vg.findViewById(R.id.messages_restore_button);
		restoreButton.setOnClickListener(this);
		sendToButton = (Button) vg.findViewById(R.id.messages_sendto_button);
		sendToButton.setOnClickListener(this);
		return vg;
	}
}
