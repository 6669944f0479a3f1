/*
 * Exercises the images page: addImage writes a solid-colour 300x200 PNG under DCIM on external
 * storage and registers its path and name with the media provider. Each test then opens the main
 * screen, takes page 3 as the images page and waits for its grid adapter. A backup copies each
 * checked image, byte for byte, into a folder Images/Images_<timestamp> named from the page's
 * timestamp field. The second test deletes a source file between two backups to drive the failure
 * path.
 */
package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ImagesPageTest extends PageTest {

	ImageFragments images;

	File addImage(String name, int color) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
		// mkdirs on the parent also covers nested names such as Camera/red.png, so two images can
		// share a file name in different folders.
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, file.getPath());
		values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
		RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		return file;
	}

	@Test
	public void gridShowsThumbnailsAndBackupCopiesTheCheckedImage() throws Exception {
		addImage("red.png", 0xFFFF0000);
		File blue = addImage("blue.png", 0xFF0000FF);
		openMainScreen();
		images = page(3);
		await(() -> images.imageAdapter != null);

		assertEquals(2, images.imageAdapter.getCount());
		View row = images.imageAdapter.getView(1, null, images.gridView);
		// The label of position 1 shows the display name of the second image added.
		assertEquals("blue.png", ((TextView) row.findViewById(R.id.image_bucket)).getText().toString());
		Bitmap thumbnail = ((ImageItem) images.images.get(1)).getThumbnail();
		// The thumbnail is 96x96 although the source is 300x200, so it is not the source scaled
		// with its shape kept.
		assertEquals(96, thumbnail.getWidth());
		assertEquals(96, thumbnail.getHeight());

		// Nothing is checked yet, so Backup only toasts.
		images.backupButton.performClick();
		assertEquals("No selection found for Backup", ShadowToast.getTextOfLatestToast());

		((CheckBox) row.findViewById(R.id.itemCheckBox)).setChecked(true);
		images.backupButton.performClick();
		pressOnCompletion(DialogInterface.BUTTON_POSITIVE);
		// The page's timestamp field names this run's folder; its time part has 5 or 6 digits, as
		// the regex below allows.
		File folder = backupFolder("Images/Images_" + images.timestamp);
		assertTrue(folder.getName().matches("Images_\\d{8} \\d{5,6}"));
		// Only the checked image is copied, under its own file name.
		assertArrayEquals(new String[] { "blue.png" }, folder.list());
		assertArrayEquals(Files.readAllBytes(blue.toPath()), Files.readAllBytes(new File(folder, "blue.png").toPath()));
		assertFalse(latestAlert().isShowing());
		// The finished backup clears the image's selection.
		assertFalse(((ImageItem) images.images.get(1)).isSelected());
	}

	@Test
	public void selectAllBacksUpEveryImageAndTellsOfAFailedCopy() throws Exception {
		File red = addImage("red.png", 0xFFFF0000);
		addImage("blue.png", 0xFF0000FF);
		// This file name repeats red.png, yet the backup must end with 3 entries, so one copy may
		// not overwrite the other.
		addImage("Camera/red.png", 0xFF00FF00);
		openMainScreen();
		images = page(3);
		await(() -> images.imageAdapter != null);

		images.selectAllCheck.setChecked(true);
		assertTrue(((ImageItem) images.images.get(0)).isSelected());
		images.backupButton.performClick();
		pressOnCompletion(DialogInterface.BUTTON_POSITIVE);
		assertEquals(3, backupFolder("Images/Images_" + images.timestamp).list().length);

		// With a source file gone, the next select-all backup cannot copy it and must report a
		// message starting with Backup failed.
		red.delete();
		// Checked again because the finished backup clears selections.
		images.selectAllCheck.setChecked(true);
		images.backupButton.performClick();
		awaitFailure("Backup failed: ");
	}
}
