package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import android.graphics.drawable.Drawable;

/*
 * Simple definition of a package record, whether or not to be backed up, and a
 * couple of helper functions.
 */
public class AppItem {
	String packageName;
	String path;
	String version;
	String label;
	/** Install time in epoch milliseconds. */
	String date;
	Drawable icon;
	/**
	 * selected is the only field meant to change after construction. AppCheckListener and the
	 * select-all path set it.
	 */
	boolean selected;

	AppItem(String packageName, String path, String version, String label,	Drawable icon, boolean selected) {
		this.packageName = packageName;
		this.path = path;
		this.version = version;
		this.label = label;
		this.icon = icon;
		this.selected = selected;
	}

	public String getPath() {
		return path;
	}

	public String getLabel() {
		return label;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isSelected() {
		return selected;
	}
}
