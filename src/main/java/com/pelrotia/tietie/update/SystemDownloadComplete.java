/*
 * Reacts to two system DownloadManager broadcasts. When a download finishes, it looks up that
 * download by id and, if it is an Android package with a local file path, passes the file to
 * DownloadHelper.openFile. When a download notification is tapped, it opens the system downloads
 * view through a chooser.
 */
package com.pelrotia.tietie.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import app.download.DownloadHelper;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.io.File;

public class SystemDownloadComplete extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // Falls back to -1 when the broadcast carries no id, so the query below finds no row
            // and nothing is opened.
            long downID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            Cursor cursor = null;
            try {
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downID);
                cursor = downloadManager.query(query);
                if (cursor != null && cursor.moveToFirst()) {
                    String uri =
                        cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    // Strip the file scheme to get a plain path
                    String filePath =
                        uri != null ? uri.replace(ContentResolver.SCHEME_FILE + "://", "") : null;

                    String mediatype = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE));
                    // Only package archives are opened; comparing from the literal side also makes
                    // a null media type fall through without an exception.
                    if ("application/vnd.android.package-archive".equals(mediatype)
                        && !TextUtils.isEmpty(filePath)){
                        DownloadHelper.openFile(context, new File(filePath), "application/vnd.android.package-archive");
                    }
                }
            } catch (Exception e){
                // Query failures are ignored
            } finally {
                // Closing in finally releases the cursor even when a column lookup or the open
                // call throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(intent.getAction())) {
            Intent systemdown = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS, intent.getData());
            Intent downintent = Intent.createChooser(systemdown, "下载");
            // A receiver's context is not an activity, so starting an activity from it needs a new
            // task.
            downintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(downintent);
        }
    }
}
