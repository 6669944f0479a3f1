/*
 * Supplies a list view with one row per application entry from a shared list, inflating or reusing
 * the app_row layout and filling it with the entry's icon, label, formatted date, version and
 * on-disk size. Each row's check box carries its position as a tag, and one shared listener uses
 * that tag to write check changes back into the entry's selected flag.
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

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AppListAdapter extends BaseAdapter {

	Context context;
	/**
	 * Untyped list whose elements are cast to AppItem when read, so any other element type fails
	 * in getAppItem.
	 */
	ArrayList items;
	LayoutInflater inflater;
	
	/**
	 * A single listener instance serves every row; it tells rows apart only by the check box tag
	 * set in getView.
	 */
	CompoundButton.OnCheckedChangeListener checkListener = new AppCheckListener(this);
	
	AppItem getAppItem(int position){
		return (AppItem) getItem(position);
	}
	
	AppListAdapter(Context context, ArrayList items){
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Gives the file's length in the largest unit it strictly exceeds, with up to two decimals; a
	 * missing file gives "0 Bytes". Example: 1,572,864 bytes is over 1,048,576 but not over
	 * 1,073,741,824, so it becomes 1.5 MB, while exactly 1024 bytes stays "1024 Bytes".
	 */
	private String formatSize(String path){
		File file = new File(path);
		String extension = "Bytes";
		double size = 0;
		if(file.exists()){
			long length = file.length();
			size = length;
			if(length > 1073741824){ //1073741824 Bytes = 1 GB
				size = length / 1073741824d;
				extension = "GB";
			}else if(length > 1048576){ //1048576 Bytes = 1 MB
				size = length / 1048576d;
				extension = "MB";
			}else if(length > 1024){ //1024 Bytes = 1 KB
				size = length / 1024d;
				extension = "KB";
			}
		}
		return new DecimalFormat("###.##").format(size) + " " + extension;
	}
	
	/**
	 * The stored date must be epoch milliseconds as text; anything non-numeric makes parseLong
	 * throw NumberFormatException.
	 */
	private String formatDate(String date){
		Date applicationDate = new Date(Long.parseLong(date));
		return new SimpleDateFormat("d LLL yy, h:mm a").format(applicationDate);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id, 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if(view == null){
			view = inflater.inflate(R.layout.app_row, parent, false);
		}
		AppItem item = getAppItem(position);
		TextView name = (TextView) view.findViewById(R.id.app_name);
		TextView date = (TextView) view.findViewById(R.id.app_date);
		TextView version = (TextView) view.findViewById(R.id.app_version);
		TextView size = (TextView) view.findViewById(R.id.app_size);
		ImageView icon = (ImageView) view.findViewById(R.id.app_icon);
		CheckBox checkBox = (CheckBox) view.findViewById(R.id.app_check);
		icon.setImageDrawable(item.icon);
		name.setText(item.label);
		date.setText(formatDate(item.date));
		version.setText(item.version);
		size.setText(formatSize(item.path));
		checkBox.setOnCheckedChangeListener(checkListener);
		// The tag must be set before setChecked, because setChecked can fire the listener, which
		// finds the entry by this tag; on a recycled view a stale tag would write into another
		// row's entry.
		checkBox.setTag(position);
		checkBox.setChecked(item.selected);
		return view;
	}
}
