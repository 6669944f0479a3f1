/*
 * Adapter that shows each backup file name together with a backup time parsed out of that name.
 * getView takes the yyyyMMdd HHmmss stamp after the first underscore, reformats it for display,
 * and tags the row with the raw name.
 */
package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FileListAdapter extends BaseAdapter {

    ArrayList files;
    Context context;

    public FileListAdapter(Context context, ArrayList files) {

        this.context = context;
        this.files = files;

    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View fileList = null;
        String backupTime = null;
        // The formatter is built on each call, so the applyPattern below never leaks into the next
        // row's parse.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd HHmmss");

        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            fileList = mInflater.inflate(R.layout.filelist_row, null);
        }
        else {
            fileList = convertView;
        }

        // The part after the first '_' holds the backup date up to the next '_' or '.'
        String[] fileNameDate = ((String) files.get(position)).split("_")[1].replace('.','_').split("_");
        // For prefix_yyyyMMdd HHmmss.ext, the steps above give ["yyyyMMdd HHmmss", "ext"], and a
        // name without an underscore throws before this point.
        try {
            Date backupDate = sdf1.parse(fileNameDate[0]);
            // The same formatter switches to day, short month, two-digit year and 12-hour time
            // with AM/PM.
            sdf1.applyPattern("d LLL yy, h:mm:ss a");
            backupTime = sdf1.format(backupDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        TextView tv = (TextView) fileList.findViewById(R.id.filename);
        TextView backupTv = (TextView) fileList.findViewById(R.id.backup_time);

        // If parsing failed, backupTime is still null and the label reads "Backup: null".
        backupTv.setText("Backup: " + backupTime);
        tv.setText((CharSequence) files.get(position));
        fileList.setTag(files.get(position));

        return fileList;
    }
}
