/*
 * Adapter that shows each ImageItem as a row with its thumbnail, its name and a selection
 * checkbox. Every row's checkbox shares one ImageCheckListener built with this adapter and carries
 * its row position as a tag. The box is set from the item's selected flag after that listener is
 * attached.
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

public class ImageListAdapter extends BaseAdapter {

    CompoundButton.OnCheckedChangeListener checkListener = new ImageCheckListener(this);

    List items;
    private Context context;

    public ImageListAdapter(Context context, List items) {

        this.context = context;
        this.items = items;

    }

    ImageItem getImage(int position) {

        // This is a cast, so every element of items must be an ImageItem.
        return (ImageItem) getItem(position);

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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call and convertView is ignored, while parent supplies
        // layout params without attaching the row.
        View listViewItem = layoutInflater.inflate(R.layout.image_row, parent, false);

        ImageItem image = getImage(position);
        ImageView imageView = (ImageView) listViewItem.findViewById(R.id.thumbImage);
        imageView.setImageBitmap(image.getThumbnail());

        TextView imageBucket = (TextView) listViewItem.findViewById(R.id.image_bucket);
        imageBucket.setText(image.getName());

        CheckBox checkBox = (CheckBox) listViewItem.findViewById(R.id.itemCheckBox);
        checkBox.setOnCheckedChangeListener(checkListener);
        checkBox.setTag(position);

        // This runs after the listener is set, so when the saved state differs from the box's
        // current state, this call fires checkListener.
        checkBox.setChecked(image.selected);

        return listViewItem;
    }
}
