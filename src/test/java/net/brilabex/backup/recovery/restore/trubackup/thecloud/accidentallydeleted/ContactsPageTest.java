/*
 * Exercises the contacts page under Robolectric: each test adds two phone contacts through the
 * content resolver, opens the main screen, takes page 1 as the contacts page and waits until its
 * adapter exists. The backUp helper clicks Backup, answers the completion dialog with its negative
 * button and returns the first file in the Contacts backup folder, so each test keeps that folder
 * to a single backup. Restore and Send to then pick that file and are checked by the intent they
 * start.
 */
package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ContactsPageTest extends PageTest {

	ContactFragments contacts;

	void openContactsPage() {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		addContact(resolver, "Alice", "5550001");
		addContact(resolver, "Bob", "5550002");
		openMainScreen();
		contacts = page(1);
		// The page sets its adapter some time after opening, so reading it before this wait could
		// see null.
		await(() -> contacts.adapter != null);
	}

	static void addContact(ContentResolver resolver, String name, String number) {
		ContentValues values = new ContentValues();
		values.put(Phone.DISPLAY_NAME, name);
		values.put(Phone.NUMBER, number);
		// The list test below expects Bob, added second, at adapter position 1.
		resolver.insert(Phone.CONTENT_URI, values);
	}

	File backUp() {
		contacts.backupButton.performClick();
		pressOnCompletion(DialogInterface.BUTTON_NEGATIVE);
		return backupFolder("Contacts").listFiles()[0];
	}

	@Test
	public void listsContactsAndBacksUpTheCheckedOnesAsVCards() throws Exception {
		openContactsPage();
		assertEquals(2, contacts.adapter.getCount());
		View bob = contacts.adapter.getView(1, null, contacts.listView);
		assertEquals("Bob", ((TextView) bob.findViewById(R.id.contact_name)).getText().toString());
		assertEquals("5550002", ((TextView) bob.findViewById(R.id.contact_number)).getText().toString());

		((CheckBox) bob.findViewById(R.id.checkbox_select)).setChecked(true);
		File backup = backUp();
		// The name is Contacts_, eight date digits, a space and a time of 5 or 6 digits, so an
		// hour below 10 may drop its leading zero.
		assertTrue(backup.getName().matches("Contacts_\\d{8} \\d{5,6}\\.vcf"));
		String vcf = new String(Files.readAllBytes(backup.toPath()));
		assertTrue(vcf.startsWith("BEGIN:VCARD"));
		assertTrue(vcf.contains("FN:Bob"));
		assertFalse(vcf.contains("Alice"));
	}

	@Test
	public void selectAllBacksUpEveryContactAndNoSelectionToasts() throws Exception {
		openContactsPage();
		contacts.backupButton.performClick();
		// With nothing checked, Backup only shows this toast, which leaves the select-all backup
		// below as the folder's only file.
		assertEquals("No selection found for Backup", ShadowToast.getTextOfLatestToast());

		contacts.selectAllCheck.setChecked(true);
		String vcf = new String(Files.readAllBytes(backUp().toPath()));
		// String.split drops trailing empty pieces, so pieces minus one equals the card count only
		// while something, such as a line break, follows the last END:VCARD: 2 cards give 3
		// pieces.
		assertEquals(2, vcf.split("END:VCARD").length - 1);
		// A finished backup clears the item selections.
		assertFalse(((ContactItem) contacts.contacts.get(0)).isSelected());
	}

	@Test
	public void restoreOpensAPickedBackupInAVCardViewerAndSendToSharesIt() {
		openContactsPage();
		contacts.selectAllCheck.setChecked(true);
		File backup = backUp();

		contacts.restoreButton.performClick();
		// Index 0 is the only backup, which must open in an ACTION_VIEW intent of type
		// text/x-vcard on its file uri.
		pickFile(0);
		Intent view = nextStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("text/x-vcard", view.getType());
		assertEquals(Uri.fromFile(backup), view.getData());

		contacts.sendToButton.performClick();
		pickFile(0);
		// The started intent wraps the share in EXTRA_INTENT, and the backup travels as that
		// share's EXTRA_STREAM.
		Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(backup), share.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
