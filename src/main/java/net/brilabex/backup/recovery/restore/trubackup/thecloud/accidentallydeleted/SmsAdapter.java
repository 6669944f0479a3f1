/*
 * Feeds a ListView with one row per SmsGroup: the contact name or raw number, the message count, a
 * preview of the first message, and a checkbox. All row checkboxes share one
 * MessageGroupCheckListener, which finds its group through the Integer position stored as the
 * checkbox tag. So the checked flags live in the SmsGroup objects, not in the views.
 */
package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.PhoneLookup;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class SmsAdapter extends BaseAdapter {

	final Context context;
	List groups;
	CompoundButton.OnCheckedChangeListener checkListener = new MessageGroupCheckListener(this);

	public SmsAdapter(Context context, List groups) {
		this.context = context;
		this.groups = groups;
	}

	/**
	 * Looks up the display name for a number in the contacts PhoneLookup table. It returns "No
	 * Name" when no contact matches or the name is null, and returns null only when the query
	 * yields no cursor.
	 */
	public String lookupContactName(Context context, String phoneNumber) {

		ContentResolver contentResolver = context.getContentResolver();
		Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
		String[] projection = new String[] { PhoneLookup.DISPLAY_NAME };
		Cursor cursor = contentResolver.query(uri, projection, null, null, null);

		String contactName = null;
		if (cursor != null) {
			contactName = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(PhoneLookup.DISPLAY_NAME)) : null;

			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

			if (contactName == null) {
				contactName = "No Name";
			}

		}
		return contactName;
	}

	SmsGroup getGroup(int position) {
		return (SmsGroup)getItem(position);
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View rowView = inflater.inflate(R.layout.sms_row, parent, false);
		SmsGroup smsGroup = getGroup(position);

		ImageView imageView = (ImageView)rowView.findViewById(R.id.person_image);
		imageView.setImageResource(R.drawable.contact_tag);

		TextView person_name = (TextView)rowView.findViewById(R.id.person_name);
		// A group's name is used as the phone number. When a contact matches, the lookup runs
		// twice, once to test and once to show the result.
		if (lookupContactName(context, smsGroup.getName()).equals("No Name")) {
			person_name.setText(smsGroup.getName());
		} else {
			person_name.setText(lookupContactName(context, smsGroup.getName()));
		}

		TextView noOfMessages = (TextView)rowView.findViewById(R.id.noofmessages);
		noOfMessages.setText("(" + smsGroup.getMessages().size() + ")");

		TextView msg_body = (TextView)rowView.findViewById(R.id.msg_body);
		// The preview comes from the first message string: its eighth tab-separated field is split
		// on "=" and the second piece is shown, so "k=Hi" shows "Hi". Each group therefore needs
		// at least one message with eight or more fields.
		String smsData = (String) smsGroup.getMessages().get(0);
		String[] split = smsData.split("\t");
		String[] split2 = split[7].split("=");
		msg_body.setText(split2[1]);

		CheckBox checkBox = (CheckBox)rowView.findViewById(R.id.checkbox_select);
		checkBox.setOnCheckedChangeListener(checkListener);
		// The tag is set before setChecked because setChecked fires the listener when the state
		// changes, and the listener unboxes the tag.
		checkBox.setTag(position);
		checkBox.setChecked(smsGroup.checked);

		return rowView;
	}

}
