/*
 * Robolectric tests for the Apps page. Each test registers fake packages whose apk files live in
 * the app's cache directory, then opens the main screen at page 4. It waits until the adapter
 * exists, which means loading has finished. It then checks the row text, the toast for an empty
 * selection, and that a confirmed backup puts copies under the Apps_ folder named by the
 * fragment's folderSuffix.
 */
package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AppsPageTest extends PageTest {

	ApplicationFragments apps;

	/**
	 * Writes apkSize zero bytes as the package's apk and registers it with the shadow package
	 * manager. nonLocalizedLabel is the label that loadLabel returns.
	 */
	File installApp(String packageName, String label, int apkSize) throws Exception {
		File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), packageName + "/base.apk");
		apk.getParentFile().mkdirs();
		Files.write(apk.toPath(), new byte[apkSize]);
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionName = "2.1";
		// Fixed milliseconds, so the expected row date can be formatted from the same value.
		info.firstInstallTime = 1700000000000L;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.sourceDir = apk.getPath();
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		return apk;
	}

	/**
	 * A row's position depends on the other installed packages, so rows are found by package name.
	 * An unlisted package fails the test.
	 */
	int indexOf(String packageName) {
		for (int i = 0; i < apps.appList.size(); i++) {
			if (apps.appList.get(i).packageName.equals(packageName)) {
				return i;
			}
		}
		throw new AssertionError(packageName + " not listed");
	}

	@Test
	public void listsInstalledAppsAndBacksUpTheCheckedApk() throws Exception {
		File apk = installApp("com.example.notes", "Notes", 1536);
		openMainScreen();
		apps = page(4);
		// The adapter is set only when the background load ends.
		await(() -> apps.adapter != null);

		int notes = indexOf("com.example.notes");
		View row = apps.adapter.getView(notes, null, apps.listView);
		assertEquals("Notes", ((TextView) row.findViewById(R.id.app_name)).getText().toString());
		assertEquals("2.1", ((TextView) row.findViewById(R.id.app_version)).getText().toString());
		// 1536 bytes divided by 1024 gives 1.5, shown as "1.5 KB".
		assertEquals("1.5 KB", ((TextView) row.findViewById(R.id.app_size)).getText().toString());
		assertEquals(new SimpleDateFormat("d LLL yy, h:mm a").format(new Date(1700000000000L)),
				((TextView) row.findViewById(R.id.app_date)).getText().toString());

		// Nothing is checked yet, so the click only shows the toast.
		apps.backupButton.performClick();
		assertEquals("No selection found for Backup", ShadowToast.getTextOfLatestToast());

		((CheckBox) row.findViewById(R.id.app_check)).setChecked(true);
		apps.backupButton.performClick();
		// Confirms the backup on the completion dialog so the apk copy goes ahead.
		pressOnCompletion(DialogInterface.BUTTON_POSITIVE);
		// The folder name uses the suffix taken when the list was filled.
		File folder = backupFolder("Apps/Apps_" + apps.folderSuffix);
		assertArrayEquals(new String[] { "base.apk" }, folder.list());
		assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(new File(folder, "base.apk").toPath()));
	}

	@Test
	public void selectAllBacksUpEveryApk() throws Exception {
		installApp("com.example.notes", "Notes", 10);
		installApp("com.example.maps", "Maps", 20);
		openMainScreen();
		apps = page(4);
		await(() -> apps.adapter != null);

		apps.selectAllCheck.setChecked(true);
		assertTrue(apps.appList.get(indexOf("com.example.notes")).isSelected());
		apps.backupButton.performClick();
		pressOnCompletion(DialogInterface.BUTTON_POSITIVE);
		// With select-all on, every listed app, not only the two added here, gives one file in the
		// folder.
		assertEquals(apps.appList.size(), backupFolder("Apps/Apps_" + apps.folderSuffix).list().length);
	}
}
