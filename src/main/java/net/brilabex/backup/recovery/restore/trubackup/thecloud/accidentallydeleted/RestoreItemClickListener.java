/*
 * Restores the backup file tapped in DefaultSmsDialog. It rebuilds the file from the dialog's
 * basePath and the row's tag, then stores the file and its Uri back on the dialog. It then
 * branches on MainFragmentActivity.backupType: messages and call logs go to a RestoreTask fed by
 * an XML pull parser, and contacts go to whatever app views vCards.
 */
package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Telephony;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

class RestoreItemClickListener implements AdapterView.OnItemClickListener {
	final DefaultSmsDialog dialog;

	RestoreItemClickListener(DefaultSmsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView listView, View view, int position, long id) {

		// The row tag holds the bare file name, and the position argument is not used.
		String fileName = view.getTag().toString();
		dialog.selectedFile = new File(dialog.basePath + (fileName));

		dialog.selectedUri = Uri.fromFile(dialog.selectedFile);

		if (dialog.selectedUri != null) {
			if (MainFragmentActivity.backupType == 0) {

				try {
					XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
					InputStream inputStream = dialog.context.getContentResolver().openInputStream(dialog.selectedUri);
					parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
					// A null encoding lets the parser detect the encoding from the stream.
					parser.setInput(inputStream, null);

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						// On Android 4.4 and later only the default SMS app may write messages. So
						// the task starts only when this package holds that role; otherwise a
						// toast asks the user to switch, which the dialog's cancel button offers.
						if (dialog.context.getPackageName().equals(Telephony.Sms.getDefaultSmsPackage(dialog.context))) {
							dialog.restoreTask = new RestoreTask(dialog.context);
							dialog.restoreTask.execute(new XmlPullParser[]{parser});
						} else {
							Toast.makeText(dialog.context, "Select Super Backup as DefaultSmsPackage to Write messages.", Toast.LENGTH_LONG).show();
						}
					} else {
						dialog.restoreTask = new RestoreTask(dialog.context);
						dialog.restoreTask.execute(new XmlPullParser[]{parser});
					}

				} catch (XmlPullParserException e) {

					// Parser and file errors are only printed: no task starts and the user sees no
					// message.
					e.printStackTrace();
				} catch (FileNotFoundException e) {

					e.printStackTrace();
				}
			}

			// Contacts are not parsed here. The file goes to an ACTION_VIEW handler for
			// text/x-vcard, and startActivity throws if no installed app handles that type.
			if (MainFragmentActivity.backupType == 1) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(dialog.selectedUri, "text/x-vcard");
				dialog.context.startActivity(intent);
			}

			// Call logs use the same parser setup as messages but need no default-SMS check.
			if (MainFragmentActivity.backupType == 2) {

				try {
					XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
					InputStream inputStream = dialog.context.getContentResolver().openInputStream(dialog.selectedUri);
					parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
					parser.setInput(inputStream, null);

					dialog.restoreTask = new RestoreTask(dialog.context);
					dialog.restoreTask.execute(new XmlPullParser[]{parser});

				} catch (XmlPullParserException e) {

					e.printStackTrace();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}

		}
	}

}
