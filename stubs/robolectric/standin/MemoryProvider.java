// Stand-in for the phone's own content provider, kept in memory, for running the app under Robolectric.
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** A provider whose rows are ContentValues in a list; every uri of its authority is one table. */
public class MemoryProvider extends ContentProvider {

	/** The rows, each with its _id. */
	protected final List<ContentValues> rows = new ArrayList<>();

	private long lastId;

	@Override
	public boolean onCreate() {
		return true;
	}

	/** Stores a copy of values with a new _id. */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		ContentValues row = new ContentValues(values);
		row.put("_id", ++lastId);
		rows.add(row);
		return ContentUris.withAppendedId(uri, lastId);
	}

	/** Every row, with the projection's columns or, if it is null, every column. */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Any selection throws and sortOrder is ignored here; the phone's providers filter and
		// sort.
		if (selection != null) {
			throw new UnsupportedOperationException("selection");
		}
		return cursor(rows, projection);
	}

	/** A cursor of the given rows; a null projection means _id and then every column a row has. */
	protected static Cursor cursor(List<ContentValues> rows, String[] projection) {
		if (projection == null) {
			Set<String> columns = new LinkedHashSet<>();
			columns.add("_id");
			for (ContentValues row : rows) {
				columns.addAll(row.keySet());
			}
			projection = columns.toArray(new String[0]);
		}
		MatrixCursor cursor = new MatrixCursor(projection);
		for (ContentValues row : rows) {
			Object[] values = new Object[projection.length];
			for (int i = 0; i < projection.length; i++) {
				values[i] = row.get(projection[i]);
			}
			cursor.addRow(values);
		}
		return cursor;
	}

	/** Removes every row; a selection is not supported. */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		if (selection != null) {
			throw new UnsupportedOperationException("selection");
		}
		int count = rows.size();
		rows.clear();
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("update");
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
