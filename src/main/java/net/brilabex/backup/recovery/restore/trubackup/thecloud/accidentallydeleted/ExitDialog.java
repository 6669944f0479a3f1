/*
 * A title-less dialog with two buttons that acts as its own click listener, wiring both buttons in
 * onCreate and telling them apart by view id. One button opens a store page through a browsable
 * VIEW intent. The other, on KitKat and later, asks the system to make
 * MainFragmentActivity.defaultSmsApp the default SMS app again, then finishes the host activity.
 */
package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class ExitDialog extends Dialog implements
        android.view.View.OnClickListener {

    public Activity activity;
    Button otherAppsButton;
    Button exitButton;
    MainFragmentActivity mainActivity;

    public ExitDialog(Activity activity, MainFragmentActivity mainActivity) {
        super(activity);
        this.activity = activity;
        this.mainActivity = mainActivity;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.other_apps:

                Intent browse = new Intent();
                browse.setAction(Intent.ACTION_VIEW);
                browse.addCategory(Intent.CATEGORY_BROWSABLE);
                browse.setData(Uri.parse("https://play.google.com/store/apps/developer?id=SAMPLE+STUDIO"));

                // Throws ActivityNotFoundException if nothing on the device handles the VIEW
                // intent.
                activity.startActivity(browse);

                break;

            case R.id.exit:
                // The default SMS app role and its change intent exist only from API 19.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // Hand the default SMS role back before leaving
                    Intent setSmsAppIntent =
                            new Intent(Telephony.Sms.Intents
                                    .ACTION_CHANGE_DEFAULT);
                    setSmsAppIntent.putExtra(Telephony.Sms.Intents
                            .EXTRA_PACKAGE_NAME, MainFragmentActivity.defaultSmsApp);
                    activity.startActivity(setSmsAppIntent);
                }
                // Runs straight after the request, so the activity finishes while the system
                // handles the SMS change prompt.
                activity.finish();
                break;

            default:
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because requesting a window feature after content is
        // added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);

        otherAppsButton = (Button) findViewById(R.id.other_apps);
        otherAppsButton.setOnClickListener(this);
        exitButton = (Button) findViewById(R.id.exit);
        exitButton.setOnClickListener(this);
    }

}
