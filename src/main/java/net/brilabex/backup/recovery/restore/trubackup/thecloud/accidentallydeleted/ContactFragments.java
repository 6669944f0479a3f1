/*
 * Lists phone numbers with their contacts' names so the user can back up chosen contacts as vCard
 * text. A backup reads each chosen item's vCard through its lookup key, gathers the texts in
 * selectedCards and hands them to BackupExportTask. Restore and send-to open file-picking dialogs.
 * Loading and view reuse follow the same loaded flag as the other pages: the first onCreateView
 * starts LoadContactsTask, and later views reattach its adapter.
 */
package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Fragment listing contacts with their numbers, with select-all, backup, restore and send-to
 * actions. A backup holds each picked contact's vCard text.
 */
public class ContactFragments extends Fragment implements View.OnClickListener{
	Context context = null;
	ListView listView;
	ProgressBar progressBar;
	ContactAdapter adapter;
	CheckBox selectAllCheck;
	Button backupButton, restoreButton, sendToButton;
	ArrayList contacts = new ArrayList();
	ArrayList<String> selectedCards = new ArrayList<String>();
	File storageDir;
	BackupExportTask backupTask;
	int loaded = 0;

	/**
	 * Reads every phone number with its contact's name and lookup key.
	 */
	public void fillContactList(boolean selected)
	{
		// Phone rows come one per number. A contact with two numbers gives two items with the same
		// lookup key, and if both are chosen the same vCard is exported twice.
		Cursor cur = context.getContentResolver().query(Phone.CONTENT_URI,
				new String[] { Phone.DISPLAY_NAME, Phone.NUMBER, Phone.LOOKUP_KEY }, null, null, null);
		// A null cursor leaves the list empty, so the page shows no contacts.
		if (cur == null)
		{
			return;
		}
		while (cur.moveToNext())
		{
			ContactItem contact = new ContactItem();
			contact.setName(cur.getString(cur.getColumnIndexOrThrow(Phone.DISPLAY_NAME)));
			contact.setNumber(cur.getString(cur.getColumnIndexOrThrow(Phone.NUMBER)));
			contact.setContactKey(cur.getString(cur.getColumnIndexOrThrow(Phone.LOOKUP_KEY)));
			contact.setSelected(selected);
			contacts.add(contact);
		}
		cur.close();
	}

	/**
	 * The contact's vCard text, as the contacts provider exports it for its lookup key.
	 */
	public String readVCard(String contactKey) throws IOException
	{
		// The lookup key is added as the last path segment of the vCard URI.
		Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, contactKey);
		// A missing contact raises FileNotFoundException, an IOException, which onClick catches
		// for each contact.
		AssetFileDescriptor fd = context.getContentResolver().openAssetFileDescriptor(uri, "r");
		InputStream in = fd.createInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at the end of the stream, which ends the copy.
		while ((length = in.read(buffer)) > 0)
		{
			out.write(buffer, 0, length);
		}
		// The stream is closed before the descriptor it came from.
		in.close();
		fd.close();
		// Decoded with the platform default charset, which on Android is UTF-8.
		return out.toString();
	}

	public void selectAll(boolean selected)
	{
		for(int i = 0; i < contacts.size(); i++)
		{
			((ContactItem) contacts.get(i)).setSelected(selected);
		}
	}

	@Override
	public void onClick(View v){
		// Looked up again on every click.
		storageDir = Environment.getExternalStorageDirectory();
		switch(v.getId()){
		case R.id.contacts_backup_button:
			// The result of mkdirs is not checked, so a failed folder shows up later, when the
			// export task writes.
			new File(storageDir, "/Super Backup/Contacts").mkdirs();
			// Cleared so cards from an earlier click are not written again.
			selectedCards.clear();
			// With select-all on, every contact is backed up.
			for(int i = 0; i < contacts.size(); i++)
			{
				ContactItem contact = (ContactItem) contacts.get(i);
				if(selectAllCheck.isChecked() || contact.isSelected())
				{
					// A contact whose vCard cannot be read is left out and the others still go. If
					// every read fails, the list stays empty and only the toast appears.
					try {
						selectedCards.add(readVCard(contact.getContactKey()));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			if(selectedCards.isEmpty() == false)
			{
				backupTask = new BackupExportTask(context, selectAllCheck);
				// A new task is built on each click, because an AsyncTask runs only once.
				backupTask.execute(selectedCards);
			}
			else
			{
				Toast.makeText(context, "No selection found for Backup", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.contacts_restore_button:
			// A transparent window background lets only the dialog's layout show.
			DefaultSmsDialog restoreDialog = new DefaultSmsDialog(context);
			restoreDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			restoreDialog.show();
			break;
		case R.id.contacts_sendto_button:
			SendToDialog sendToDialog = new SendToDialog(context);
			sendToDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			sendToDialog.show();
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View vg = inflater.inflate(R.layout.contact_fragments, container, false);
		context = getActivity();
		listView = (ListView) vg.findViewById(R.id.contacts_listview);
		progressBar = (ProgressBar) vg.findViewById(R.id.contacts_progress);

		// The first creation loads in the background; later recreations reuse the loaded list.
		if(loaded == 0)
		{
			contacts.clear();
			new LoadContactsTask(this).execute();
			loaded = 1;
		}
		else
		{
			listView.setAdapter(adapter);
		}

		selectAllCheck = (CheckBox) vg.findViewById(R.id.all_contacts_check);
		// The listener gets this fragment, so checking the box can call selectAll.
		selectAllCheck.setOnCheckedChangeListener(new ContactSelectAllListener(this));
		backupButton = (Button) vg.findViewById(R.id.contacts_backup_button);
		backupButton.setOnClickListener(this);
		restoreButton = (Button) vg.findViewById(R.id.contacts_restore_button);
		restoreButton.setOnClickListener(this);
		sendToButton = (Button) vg.findViewById(R.id.contacts_sendto_button);
		sendToButton.setOnClickListener(this);
		return vg;
	}
}
