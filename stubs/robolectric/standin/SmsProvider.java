// Stand-in for the phone's own sms provider, kept in memory, for running the app under Robolectric.
package standin;

import android.content.ContentValues;
import android.net.Uri;
import java.util.HashMap;
import java.util.Map;

/** The sms provider: inbox, sent and all messages share one table. */
public class SmsProvider extends MemoryProvider {

	private final Map<String, Long> threads = new HashMap<>();

	/** Fills in type from the path (inbox 1, sent 2) and one thread_id per address, as the phone does. */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		ContentValues row = new ContentValues(values);
		if (!row.containsKey("type")) {
			// Draft and outbox stay untyped here, unlike on the phone.
			if ("inbox".equals(uri.getLastPathSegment())) {
				row.put("type", "1");
			} else if ("sent".equals(uri.getLastPathSegment())) {
				row.put("type", "2");
			}
		}
		if (!row.containsKey("thread_id")) {
			String address = row.getAsString("address");
			Long thread = threads.get(address);
			if (thread == null) {
				thread = threads.size() + 1L;
				threads.put(address, thread);
			}
			row.put("thread_id", thread);
		}
		return super.insert(uri, row);
	}
}
