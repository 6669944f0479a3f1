/*
 * Shows ContactItem entries in contact_row views, each with a fixed tag image, the name, the
 * number and a check box. A shared ContactCheckListener copies each box's state into its item's
 * selected field, and getView sets the box from that field again, so selections survive scrolling.
 */
package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class ContactAdapter extends BaseAdapter {
	final Context context;
	final List items;
	CompoundButton.OnCheckedChangeListener checkListener = new ContactCheckListener(this);

	public ContactAdapter(Context context, List items) {
		super();
		this.context = context;
		this.items = items;

	}

	ContactItem getContact(int i) {
		return (ContactItem) getItem(i);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is never used, so no view carries a
		// tag or a check state left over from another position.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);   
		View rowView = inflater.inflate(R.layout.contact_row, parent, false);
		ContactItem contact = getContact(position);

		//To set Image for Contact Selected
		ImageView contactImage = (ImageView) rowView.findViewById(R.id.contact_image);
		contactImage.setImageResource(R.drawable.contact_tag);

		//To set Contact name
		TextView contactName = (TextView) rowView.findViewById(R.id.contact_name);
		contactName.setText(contact.getName());

		//To set Contact number
		TextView contactNumber = (TextView) rowView.findViewById(R.id.contact_number);
		contactNumber.setText(contact.getNumber());

		CheckBox checkBox = (CheckBox) rowView.findViewById(R.id.checkbox_select);
		// The listener and tag come before setChecked because setChecked can fire the listener,
		// which then only writes the item's own value back to it.
		checkBox.setOnCheckedChangeListener(checkListener);
		checkBox.setTag(position);
		checkBox.setChecked(contact.selected);

		return rowView;
	}

}
