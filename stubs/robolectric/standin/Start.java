// The start: runs the app under Robolectric on the stand-in phone, as the launcher would, and
// prints what the screen then shows. It is not a test.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted.R;
import net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {

	public static void main(String[] args) {
		Result result = new JUnitCore().run(Start.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		Phone.install();
		// A few messages on the phone, so that the first page has something to list
		ContentValues values = new ContentValues();
		values.put("address", "5550001");
		values.put("date", "1700000000000");
		values.put("body", "See you at noon");
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		splash.getContentResolver().insert(Uri.parse("content://sms/inbox"), values);
		values.put("body", "On my way");
		splash.getContentResolver().insert(Uri.parse("content://sms/sent"), values);
		System.out.println("Splash: " + splash.getClass().getSimpleName());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("Splash finished: " + splash.isFinishing());
		FragmentActivity main = (FragmentActivity) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		System.out.println("Screen: " + main.getClass().getSimpleName());

		ActionBar bar = main.getActionBar();
		StringBuilder tabs = new StringBuilder("Tabs:");
		for (int i = 0; i < bar.getTabCount(); i++) {
			tabs.append(i == bar.getSelectedNavigationIndex() ? " [" + bar.getTabAt(i).getText() + "]" : " " + bar.getTabAt(i).getText());
		}
		System.out.println(tabs);

		Fragment page = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
		ListView list = (ListView) page.getView().findViewById(R.id.sms_listview);
		for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("Page: " + page.getClass().getSimpleName());
		print(page.getView(), "  ");
	}

	/** Prints the shown controls with their texts, and each list row. */
	static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof AdapterView) {
			Adapter adapter = ((AdapterView<?>) view).getAdapter();
			int count = adapter == null ? 0 : adapter.getCount();
			System.out.println(indent + view.getClass().getSimpleName() + ", " + count + " rows");
			for (int i = 0; i < count; i++) {
				System.out.println(indent + "  row " + i + ":");
				print(adapter.getView(i, null, (ViewGroup) view), indent + "    ");
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		} else if (view instanceof TextView) {
			System.out.println(indent + view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\"");
		} else {
			System.out.println(indent + view.getClass().getSimpleName());
		}
	}
}
