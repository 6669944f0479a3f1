/*
 * Shows the items list in a list view, casting each element to a CallLogRow whose fields fill a
 * call_row layout. One check listener serves every row; it finds the row through the position in
 * the box's tag and stores the box state in that row's selected field, so the selection lives in
 * the data and not in recycled views.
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

import java.util.ArrayList;

public class CallLogAdapter extends BaseAdapter{

	Context context;	
	ArrayList items;
	LayoutInflater inflater;

	CompoundButton.OnCheckedChangeListener checkListener = new CallLogCheckListener(this);

	CallLogAdapter(Context context, ArrayList items) {

		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	CallLogRow getRow(int i) {
		return (CallLogRow) getItem(i);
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
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View v, ViewGroup vg) {

		// A recycled view is reused as is; only a null one is inflated.
		if (v == null) {	
			v = inflater.inflate(R.layout.call_row, vg, false);		
		}

		CallLogRow row = getRow(i);

		TextView name = (TextView) v.findViewById(R.id.call_person_name);
		TextView number = (TextView) v.findViewById(R.id.call_person_number);
		TextView date = (TextView) v.findViewById(R.id.call_date);
		ImageView callType = (ImageView) v.findViewById(R.id.call_type);
		TextView duration = (TextView) v.findViewById(R.id.call_duration);
		CheckBox checkBox = (CheckBox) v.findViewById(R.id.all_call_check);

		name.setText(row.name);
		number.setText(row.number);
		date.setText(row.date);
		callType.setImageDrawable(row.typeIcon);
		duration.setText(row.duration);
		checkBox.setOnCheckedChangeListener(checkListener);
		// The tag is set before setChecked because setChecked can fire the listener. With the
		// order reversed, a recycled view's old tag would copy this row's state into the row shown
		// there before.
		checkBox.setTag(i);
		checkBox.setChecked(row.selected);

		return v;
	}
}
