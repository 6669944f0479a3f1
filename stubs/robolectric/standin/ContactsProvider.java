// Stand-in for the phone's own contacts provider, kept in memory, for running the app under Robolectric.
package standin;

import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.telephony.PhoneNumberUtils;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The contacts provider, one row per phone number (display_name, data1, lookup): queries of
 * data/phones and phone_lookup/&lt;number&gt;, and vCards at contacts/as_vcard/&lt;lookup key&gt;.
 */
public class ContactsProvider extends MemoryProvider {

	/** Stores the number, with a made-up lookup key when it has none. */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Uri inserted = super.insert(uri, values);
		ContentValues row = rows.get(rows.size() - 1);
		if (!row.containsKey("lookup")) {
			row.put("lookup", "key" + row.getAsLong("_id"));
		}
		return inserted;
	}

	/** phone_lookup/&lt;number&gt; gives the rows with that number; any other uri every row. */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		List<String> path = uri.getPathSegments();
		// Rows here hold data1 but no number column, so a projection of number gives null; the
		// phone's provider fills it.
		if (path.size() == 2 && "phone_lookup".equals(path.get(0))) {
			List<ContentValues> found = new ArrayList<>();
			for (ContentValues row : rows) {
				if (PhoneNumberUtils.compare(row.getAsString("data1"), path.get(1))) {
					found.add(row);
				}
			}
			return cursor(found, projection);
		}
		return super.query(uri, projection, selection, selectionArgs, sortOrder);
	}

	/** The vCard of the contact whose lookup key ends the uri. */
	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
		String key = uri.getLastPathSegment();
		for (ContentValues row : rows) {
			if (row.getAsString("lookup").equals(key)) {
				String name = row.getAsString("display_name");
				String vcard = "BEGIN:VCARD\r\nVERSION:2.1\r\nN:;" + name + ";;;\r\nFN:" + name
						+ "\r\nTEL;CELL:" + row.getAsString("data1") + "\r\nEND:VCARD\r\n";
				try {
					File file = File.createTempFile("vcard", ".vcf");
					file.deleteOnExit();
					Files.write(file.toPath(), vcard.getBytes(StandardCharsets.UTF_8));
					return new AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY),
							0, AssetFileDescriptor.UNKNOWN_LENGTH);
				} catch (IOException e) {
					throw new FileNotFoundException(e.toString());
				}
			}
		}
		throw new FileNotFoundException(uri.toString());
	}
}
