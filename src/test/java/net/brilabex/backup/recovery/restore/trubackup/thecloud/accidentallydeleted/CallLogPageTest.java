/*
 * Robolectric tests for the Call Log page. The fake call provider is filled, the main screen is
 * opened at page 2, and the tests wait for the adapter. They check the row text and icons, and the
 * exact XML that backing up one checked call writes. They also check the toast and the error for
 * an empty selection or a blocked folder. One test runs a full round trip: back up, delete every
 * call, restore, and compare. It also checks that send-to shares the backup file, and that a
 * backup cut mid-tag fails to restore.
 */
package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.CallLog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CallLogPageTest extends PageTest {

	CallLogFragments calls;

	/**
	 * Adds Alice (incoming) and Bob (missed) before the page loads, so both are in the list.
	 */
	void openCallLogPage() {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		addCall(resolver, "Alice", "5550001", CallLog.Calls.INCOMING_TYPE, "1700000000000", "42");
		addCall(resolver, "Bob", "5550002", CallLog.Calls.MISSED_TYPE, "1700000100000", "0");
		openMainScreen();
		calls = page(2);
		await(() -> calls.adapter != null);
	}

	static void addCall(ContentResolver resolver, String name, String number, int type, String date, String duration) {
		ContentValues values = new ContentValues();
		values.put(CallLog.Calls.CACHED_NAME, name);
		values.put(CallLog.Calls.NUMBER, number);
		values.put(CallLog.Calls.TYPE, type);
		values.put(CallLog.Calls.DATE, date);
		values.put(CallLog.Calls.DURATION, duration);
		resolver.insert(CallLog.Calls.CONTENT_URI, values);
	}

	/** name, number, type, date and duration of every call in the provider; a missing name stays null. */
	static List<List<String>> calls() {
		List<List<String>> rows = new ArrayList<List<String>>();
		// A null projection returns every column, so each named one can be read.
		Cursor cur = RuntimeEnvironment.getApplication().getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, null);
		while (cur.moveToNext()) {
			rows.add(Arrays.asList(cur.getString(cur.getColumnIndexOrThrow(CallLog.Calls.CACHED_NAME)),
					cur.getString(cur.getColumnIndexOrThrow(CallLog.Calls.NUMBER)),
					cur.getString(cur.getColumnIndexOrThrow(CallLog.Calls.TYPE)),
					cur.getString(cur.getColumnIndexOrThrow(CallLog.Calls.DATE)),
					cur.getString(cur.getColumnIndexOrThrow(CallLog.Calls.DURATION))));
		}
		cur.close();
		return rows;
	}

	/**
	 * The negative button closes the completion dialog. The backup is then the first file in the
	 * Call Log folder, the only one each test writes.
	 */
	File backUp() {
		calls.backupButton.performClick();
		pressOnCompletion(DialogInterface.BUTTON_NEGATIVE);
		return backupFolder("Call Log").listFiles()[0];
	}

	/**
	 * Robolectric's shadow bitmap records the resource id it was decoded from, which identifies
	 * the type icon.
	 */
	static int iconOf(View row) {
		return shadowOf(((BitmapDrawable) ((ImageView) row.findViewById(R.id.call_type)).getDrawable()).getBitmap()).getCreatedFromResId();
	}

	@Test
	public void listsCallsAndBacksUpTheCheckedOne() throws Exception {
		openCallLogPage();
		assertEquals(2, calls.adapter.getCount());
		View alice = calls.adapter.getView(0, null, calls.listView);
		assertEquals("Alice", ((TextView) alice.findViewById(R.id.call_person_name)).getText().toString());
		assertEquals("5550001", ((TextView) alice.findViewById(R.id.call_person_number)).getText().toString());
		assertEquals("42 sec", ((TextView) alice.findViewById(R.id.call_duration)).getText().toString());
		// The day is left open because it changes with the time zone; the two-digit year stays
		// fixed.
		assertTrue(((TextView) alice.findViewById(R.id.call_date)).getText().toString().matches("1\\d \\w+ 23, .*"));
		assertEquals(R.drawable.call_incoming, iconOf(alice));
		View bob = calls.adapter.getView(1, null, calls.listView);
		assertEquals(R.drawable.call_missed, iconOf(bob));

		((CheckBox) bob.findViewById(R.id.all_call_check)).setChecked(true);
		File backup = backUp();
		// The name is CallLog_, eight date digits, a space, the time digits and .xml.
		assertTrue(backup.getName().matches("CallLog_\\d{8} \\d{5,6}\\.xml"));
		// Bob's line carries its own line break, and one more break before the closing tag makes
		// the blank line.
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<AllCallLog Count=\"1\">\n"
				+ "<CallLog Name=\"Bob\" Number=\"5550002\" Type=\"3\" Duration=\"0\" Date=\"1700000100000\" />\n\n</AllCallLog>",
				new String(Files.readAllBytes(backup.toPath())));
	}

	@Test
	public void backupWithNoSelectionOrNoFolderOnlyToasts() throws Exception {
		openCallLogPage();
		// Nothing is checked, so the click only shows the toast.
		calls.backupButton.performClick();
		assertEquals("No selection found for Backup", ShadowToast.getTextOfLatestToast());
		// The click still makes the folder, so list returns an empty array, not null.
		assertFalse(backupFolder("Call Log").list().length > 0);

		// A plain file in place of the folder makes mkdirs fail, so the export task reports
		// "Backup failed: ".
		backupFolder("Call Log").delete();
		backupFolder("Call Log").createNewFile();
		calls.selectAllCheck.setChecked(true);
		calls.backupButton.performClick();
		awaitFailure("Backup failed: ");
	}

	@Test
	public void restoreOfABackupGivesBackTheSameCallsAndSendToSharesIt() throws Exception {
		// A call with no cached name checks that the restore brings it back with a null name, not
		// an empty one.
		addCall(RuntimeEnvironment.getApplication().getContentResolver(), null, "5550404", CallLog.Calls.MISSED_TYPE, "1710000900000", "0");
		openCallLogPage();
		List<List<String>> before = calls();
		calls.selectAllCheck.setChecked(true);
		File backup = backUp();
		// Every call is removed, so the compare afterwards can see only calls that the restore
		// inserted.
		RuntimeEnvironment.getApplication().getContentResolver().delete(CallLog.Calls.CONTENT_URI, null, null);

		calls.restoreButton.performClick();
		pickFile(0);
		// Three calls: Alice, Bob and the nameless one.
		await(() -> calls().size() == 3);
		assertEquals(before, calls());

		calls.sendToButton.performClick();
		pickFile(0);
		// The chooser intent holds the share intent in EXTRA_INTENT, and that intent carries the
		// file's URI.
		Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(backup), share.getParcelableExtra(Intent.EXTRA_STREAM));

		// A backup cut off inside its second call
		String xml = new String(Files.readAllBytes(backup.toPath()));
		// The inner search starts one past the first call's tag, so it finds the second call's
		// tag. Adding 5 keeps only "<Call", which cuts the file inside that tag.
		Files.write(backup.toPath(), xml.substring(0, xml.indexOf("<CallLog", xml.indexOf("<CallLog ") + 1) + 5).getBytes());
		calls.restoreButton.performClick();
		pickFile(0);
		// The cut-off XML makes the restore report "Restore failed: ".
		awaitFailure("Restore failed: ");
	}
}
