/*
 * Shares the tapped backup file. It builds the file from SendToDialog.basePath and the row tag,
 * and saves the file and its Uri on the dialog. It then opens a chooser for ACTION_SEND with the
 * file Uri as EXTRA_STREAM.
 */
package net.brilabex.backup.recovery.restore.trubackup.thecloud.accidentallydeleted;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
    final SendToDialog dialog;

    ShareItemClickListener(SendToDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView listView, View view, int position, long id) {

        String fileName = view.getTag().toString();
        dialog.selectedFile = new File(dialog.basePath + (fileName));
        
        dialog.selectedUri = Uri.fromFile(dialog.selectedFile);
        
        if(dialog.selectedUri !=null){
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // The type is text/plain whatever the backup kind, so the chooser offers apps that
            // accept plain text.
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_STREAM, dialog.selectedUri);
            dialog.context.startActivity(Intent.createChooser(shareIntent, "Complete Action Using"));         
                   
        }
    }
   

}
