// Stand-in for the phone's own content providers, kept in memory, for running the app under Robolectric.
package standin;

import org.robolectric.Robolectric;

/** Puts the stand-in providers on Robolectric's content resolver. */
public final class Phone {

	private Phone() {
	}

	/** Registers fresh, empty sms, contacts, call log and media providers. */
	public static void install() {
		Robolectric.setupContentProvider(SmsProvider.class, "sms");
		Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
		Robolectric.setupContentProvider(MemoryProvider.class, "call_log");
		Robolectric.setupContentProvider(MemoryProvider.class, "media");
	}
}
