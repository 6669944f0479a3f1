package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import android.graphics.drawable.Drawable;

/**
 * One call log row: the shown name, number, date, duration and type icon, its selection state,
 * and the CallLog line that a backup writes.
 */
public class CallLogRow {

	/**
	 * line is the CallLog element a backup writes, ending in its own newline.
	 */
	String name, number, date, duration, line;
	Drawable typeIcon;
	boolean selected;
}
