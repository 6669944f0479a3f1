package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Phone;

/**
 * The main screen on the stand-in phone, with what the page tests share.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PageTest {

	MainFragmentActivity activity;

	/**
	 * Fresh, empty providers before each test, so rows seeded by one test do not reach another.
	 */
	@Before
	public void startPhone() {
		Phone.install();
	}

	void openMainScreen() {
		activity = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
	}

	/** Selects a tab as a user would, and returns its page. */
	@SuppressWarnings("unchecked")
	<T extends Fragment> T page(int tab) {
		activity.getActionBar().setSelectedNavigationItem(tab);
		// Idling lets the pager attach the page; the tag is the one FragmentPagerAdapter gives its
		// pages, the pager id and the position.
		shadowOf(Looper.getMainLooper()).idle();
		return (T) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab);
	}

	/** Runs the main looper until the condition holds, while the app's tasks work. */
	static void await(BooleanSupplier condition) {
		// Polls every 20 ms for at most 20 seconds; the sleep gives background tasks time, and the
		// idle runs what they post to the main thread.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits for the backup's completion dialog and presses one of its buttons. */
	static void pressOnCompletion(int button) {
		// A ProgressDialog is itself an AlertDialog, so it is passed over until the completion
		// dialog becomes the latest.
		await(() -> latestAlert() != null && !(latestAlert() instanceof ProgressDialog) && latestAlert().isShowing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Runs what the button's handler posted before the caller checks its results.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the toast that tells of a failed backup or restore, with no dialog left up. */
	static void awaitFailure(String told) {
		await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith(told));
		assertFalse(latestAlert().isShowing());
	}

	static File backupFolder(String name) {
		// Backups sit under Super Backup on external storage.
		return new File(Environment.getExternalStorageDirectory(), "Super Backup/" + name);
	}

	/** Picks row i of the open restore or send-to dialog's file list. */
	static void pickFile(int i) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = (ListView) dialog.findViewById(R.id.backup_files_listview);
		// The row view is built fresh from the adapter, and the position is also given as the id.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	Intent nextStarted() {
		return shadowOf(activity).getNextStartedActivity();
	}

	static AlertDialog latestAlert() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}
}
