/*
 * Dialog button handler that dismisses the dialog, shows the FileCopyTask's interstitial ad, then
 * resets the task's checkbox.
 */
package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    final FileCopyTask controller;
    DialogDismissListener(FileCopyTask controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();

        controller.showInterstitialAd();
        // Toggle the box to fire its change listener
        controller.checkBox.setChecked(true);
        // The box ends unchecked either way, and if it started checked, only this call fires the
        // listener.
        controller.checkBox.setChecked(false);
    }
}
