/*
 * Activity that hides the title bar, shows the activity_main layout and prints the joined string
 * "SuperBackup" to standard output.
 */
package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class SuperBackup extends Activity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws an exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		String classname = "Super";
		String classname1 = "Backup";
		String word = classname + classname1;
		System.out.println(word);
	}
}
