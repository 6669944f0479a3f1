/*
 * Exercises the messages page: openSmsPage stores three messages, an inbox and a sent one for
 * 5550001 and an inbox one for 5550002, plus a contact Alice for 5550001, then opens page 0 and
 * waits for its adapter. The page lists one group per address with name, message count and first
 * body. Backups are XML files in the Messages folder, written through a backUp helper like the
 * contacts test's. Restore writes messages back into the provider only while this app is the
 * default SMS app; Send to and the positive completion answer share a backup file.
 */
package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.Telephony;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephony;
import org.robolectric.shadows.ShadowToast;

public class SmsPageTest extends PageTest {

	SmsFragments sms;

	void openSmsPage() {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		// The double quotes in this body show as semicolons in the list and come back as
		// semicolons after restore.
		sendSms(resolver, "inbox", "5550001", "Hi \"there\"", "1000");
		sendSms(resolver, "sent", "5550001", "Fine", "2000");
		sendSms(resolver, "inbox", "5550002", "Call me", "3000");
		ContentValues contact = new ContentValues();
		contact.put(Phone.DISPLAY_NAME, "Alice");
		contact.put(Phone.NUMBER, "5550001");
		resolver.insert(Phone.CONTENT_URI, contact);
		openMainScreen();
		sms = page(0);
		await(() -> sms.smsAdapter != null);
	}

	static void sendSms(ContentResolver resolver, String box, String address, String body, String date) {
		ContentValues values = new ContentValues();
		values.put("address", address);
		values.put("body", body);
		values.put("date", date);
		// The provider sets each message's type from this last segment, inbox 1 and sent 2.
		resolver.insert(Uri.parse("content://sms/" + box), values);
	}

	/** address|type|date|body of every message in the provider. */
	static List<String> messages() {
		List<String> rows = new ArrayList<String>();
		// A null projection and selection give every row with every column.
		Cursor cur = RuntimeEnvironment.getApplication().getContentResolver().query(Telephony.Sms.CONTENT_URI, null, null, null, null);
		while (cur.moveToNext()) {
			rows.add(cur.getString(cur.getColumnIndexOrThrow("address")) + "|" + cur.getString(cur.getColumnIndexOrThrow("type"))
					+ "|" + cur.getString(cur.getColumnIndexOrThrow("date")) + "|" + cur.getString(cur.getColumnIndexOrThrow("body")));
		}
		cur.close();
		return rows;
	}

	View row(int i) {
		return sms.smsAdapter.getView(i, null, sms.listView);
	}

	File backUp() throws Exception {
		sms.backupButton.performClick();
		pressOnCompletion(DialogInterface.BUTTON_NEGATIVE);
		return backupFolder("Messages").listFiles()[0];
	}

	@Test
	public void listsMessagesGroupedByAddressWithNameCountAndFirstText() {
		openSmsPage();
		// Three messages from two addresses give two groups.
		assertEquals(2, sms.smsAdapter.getCount());
		View alice = row(0);
		// 5550001 shows as Alice through the contact; 5550002 has no contact, so its row shows the
		// number.
		assertEquals("Alice", ((TextView) alice.findViewById(R.id.person_name)).getText().toString());
		// The count covers both the received and the sent message of that address.
		assertEquals("(2)", ((TextView) alice.findViewById(R.id.noofmessages)).getText().toString());
		assertTrue(((TextView) alice.findViewById(R.id.msg_body)).getText().toString().contains("Hi ;there;"));
		assertEquals("5550002", ((TextView) row(1).findViewById(R.id.person_name)).getText().toString());
	}

	@Test
	public void backupWritesTheCheckedGroupThenNotNowResetsThePage() throws Exception {
		openSmsPage();
		((CheckBox) row(1).findViewById(R.id.checkbox_select)).setChecked(true);

		// Only 5550002's group is checked, so the file holds one message and no trace of 5550001.
		String xml = new String(Files.readAllBytes(backUp().toPath()));
		assertTrue(backupFolder("Messages").listFiles()[0].getName().matches("Messages_\\d{8} \\d{5,6}\\.xml"));
		// Count in the header is the number of messages written.
		assertTrue(xml.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<AllSMS Count=\"1\">"));
		// The attributes of an entry are separated by tabs.
		assertTrue(xml.contains("Number=\"5550002\"\tBody=\"Call me\""));
		assertFalse(xml.contains("5550001"));
		// The finished backup unchecks the group.
		assertFalse(((SmsGroup) sms.groups.get(1)).isChecked());
	}

	@Test
	public void selectAllBacksUpEveryMessage() throws Exception {
		openSmsPage();
		sms.selectAllCheck.setChecked(true);
		assertTrue(((SmsGroup) sms.groups.get(0)).isChecked());

		String xml = new String(Files.readAllBytes(backUp().toPath()));
		assertTrue(xml.contains("<AllSMS Count=\"3\">"));
		// The sent message of 5550001 also carries Alice's name.
		assertTrue(xml.contains("Name=\"Alice\"\tNumber=\"5550001\"\tBody=\"Fine\""));
		// The finished backup also clears the select-all box.
		assertFalse(sms.selectAllCheck.isChecked());
	}

	@Test
	public void backupWithNoSelectionOrNoFolderOnlyToasts() throws Exception {
		openSmsPage();
		sms.backupButton.performClick();
		assertEquals("No selection found for Backup", ShadowToast.getTextOfLatestToast());
		// With no selection nothing is written to the Messages folder.
		assertEquals(0, backupFolder("Messages").listFiles().length);

		backupFolder("Messages").delete();
		// A plain file in place of the Messages folder leaves the next backup nowhere to write, so
		// it must report a failure.
		backupFolder("Messages").createNewFile();
		sms.selectAllCheck.setChecked(true);
		sms.backupButton.performClick();
		awaitFailure("Backup failed: ");
	}

	@Test
	public void backupsTwelveHoursApartOnOneDayGetTheirOwnFiles() {
		openMainScreen();
		TimeZone zone = TimeZone.getDefault();
		// The two zones are chosen so that one instant falls on one calendar day in both: at 09:30
		// GMT the clocks read 09:30 in GMT and 21:30 in GMT+12, and a 12-hour time without AM or
		// PM would give both backups one name.
		boolean morning = Calendar.getInstance(TimeZone.getTimeZone("GMT")).get(Calendar.HOUR_OF_DAY) < 12;
		try {
			// One moment in two zones twelve hours apart is a morning and an evening of one day.
			TimeZone.setDefault(TimeZone.getTimeZone(morning ? "GMT" : "GMT-12:00"));
			// fileName is read right after construction, so it must be fixed from the default zone
			// at that moment.
			String first = new BackupExportTask(activity, new CheckBox(activity)).fileName;
			TimeZone.setDefault(TimeZone.getTimeZone(morning ? "GMT+12:00" : "GMT"));
			assertNotEquals(first, new BackupExportTask(activity, new CheckBox(activity)).fileName);
		} finally {
			// The default zone is shared by the whole JVM, so it is put back even when the
			// assertion fails.
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void sendOnCompletionSharesTheNewBackup() {
		openSmsPage();
		sms.selectAllCheck.setChecked(true);
		sms.backupButton.performClick();
		pressOnCompletion(DialogInterface.BUTTON_POSITIVE);

		// The positive answer opens a chooser whose wrapped intent streams the new backup file.
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(backupFolder("Messages").listFiles()[0]), share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void restoreAsksForTheSmsRoleAndWritesBackOnlyAsDefaultSmsApp() throws Exception {
		openSmsPage();
		sms.selectAllCheck.setChecked(true);
		File backup = backUp();
		List<String> before = new ArrayList<String>();
		for (String message : messages()) {
			// Restore must bring back the same rows, except that the quotes in the first body
			// become semicolons.
			before.add(message.replace('"', ';'));
		}
		// Emptying the provider means any rows found later come from the restore.
		RuntimeEnvironment.getApplication().getContentResolver().delete(Telephony.Sms.CONTENT_URI, null, null);

		sms.restoreButton.performClick();
		// Restore first asks for this app to become the default SMS app and shows a dialog listing
		// the backups.
		Intent role = nextStarted();
		assertEquals(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT, role.getAction());
		assertEquals(activity.getPackageName(), role.getStringExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME));
		View file = ((DefaultSmsDialog) ShadowDialog.getLatestDialog()).filesListView.getAdapter().getView(0, null, null);
		assertEquals(backup.getName(), ((TextView) file.findViewById(R.id.filename)).getText().toString());
		// The time line must read Backup: then a number, a word, two digits and a comma.
		assertTrue(((TextView) file.findViewById(R.id.backup_time)).getText().toString().matches("Backup: \\d+ \\w+ \\d\\d, .*"));

		pickFile(0);
		assertEquals("Select Super Backup as DefaultSmsPackage to Write messages.", ShadowToast.getTextOfLatestToast());
		// While another app holds the SMS role, the pick only toasts and writes nothing.
		assertTrue(messages().isEmpty());

		ShadowTelephony.ShadowSms.setDefaultSmsPackage(activity.getPackageName());
		pickFile(0);
		// Once this app is the default SMS app the same pick writes the messages back, not at
		// once, so the test waits for all three.
		await(() -> messages().size() == 3);
		// The rows return in the same order with the same address, type, date and body.
		assertEquals(before, messages());
	}

	@Test
	public void sendToSharesAPickedBackup() throws Exception {
		openSmsPage();
		sms.selectAllCheck.setChecked(true);
		File backup = backUp();

		sms.sendToButton.performClick();
		pickFile(0);
		Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// Send to must share the picked backup as the stream of an ACTION_SEND intent.
		assertEquals(Uri.fromFile(backup), share.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
