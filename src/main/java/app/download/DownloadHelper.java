/*
 * Downloads a link with the system DownloadManager or opens a file that was already downloaded.
 * downloadOrOpen scans existing downloads for the same URL. It opens a finished file through
 * openFile, shows a toast for one still in progress, or otherwise calls enqueueDownload. If
 * anything throws, it falls back to an ACTION_VIEW intent for the link.
 */
package app.download;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.galravan.mdlog.MDLog;
import com.google.common.net.MediaType;
import com.talvetra.push.util.AppContext;

import app.mk.util.NetworkUtil;
import common.toast.ToastUtil;

import java.io.File;

public class DownloadHelper {
    public DownloadHelper() {
    }

    /**
     * Returns false when the scheme is not http, https or ftp, or when both the download path and
     * the VIEW fallback throw. Otherwise it returns true.
     */
    @SuppressLint("NewApi")
    public static boolean downloadOrOpen(Context context, String url, String title, String mimeType) {
        // A null url throws here, outside the try, so the VIEW fallback does not cover it.
        url = url.trim();
        Uri uri = Uri.parse(url);
        if (!"http".equalsIgnoreCase(uri.getScheme()) && !"https".equalsIgnoreCase(uri.getScheme()) && !"ftp".equalsIgnoreCase(uri.getScheme())) {
            return false;
        } else {
            Cursor cursor = null;
            try {
                if (url.contains(".apk") && mimeType.equals("application/octet-stream")) {
                    int lastPos = url.lastIndexOf("/");
                    int apkPos = url.indexOf(".apk");
                    if (apkPos > lastPos) {
                        mimeType = "application/vnd.android.package-archive";
                    }
                }

                DownloadManager downloadManager = (DownloadManager) context.getSystemService("download");
                DownloadManager.Query query = new DownloadManager.Query();
                // These are DownloadManager's pending (1), running (2), paused (4) and successful
                // (8) statuses, which sum to 15. Failed downloads (16) are not queried.
                int status = 8 | 4 | 2 | 1;
                query.setFilterByStatus(status);

                cursor = downloadManager.query(query);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        status = cursor.getInt(cursor.getColumnIndex("status"));
                        MDLog.d("c.u.a.h1.a", "download status : " + status);
                        String remoteUri = cursor.getString(cursor.getColumnIndex("uri"));
                        String localUri = cursor.getString(cursor.getColumnIndex("local_uri"));
                        if (localUri != null) {
                            localUri = localUri.replace("file://", "");
                        }

                        boolean sameUrl = url.equals(remoteUri);
                        if (sameUrl && status == 8) {
                            File file = new File(localUri);
                            if (file.exists()) {
                                // The result of openFile is ignored, so true is returned once the
                                // file exists.
                                openFile(AppContext.getContext(), file, mimeType);
                                return true;
                            }
                            // A finished row whose file is gone is skipped. The scan then
                            // continues and may end in a fresh download.
                            continue;
                        }

                        if (sameUrl && (status == 2 || status == 1)) {
                            ToastUtil.show("已在下载中");
                            return true;
                        }

                        // A paused download only short-circuits while the network is down. With a
                        // network it falls through and the URL is enqueued again.
                        if (sameUrl && status == 4 && !NetworkUtil.isNetworkAvailable()) {
                            ToastUtil.show("正在等待数据链接");
                            return true;
                        }
                    }
                }

                // Reached when no row returned early, including when the cursor is null or empty.
                enqueueDownload(context, url, title, mimeType);
                ToastUtil.show("下载中...");
                return true;
            } catch (Exception e) {
                MDLog.printErrStackTrace("c.u.a.h1.a", e);

                // 出错时改用系统方式打开链接
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e1) {
                    MDLog.printErrStackTrace("c.u.a.h1.a", e1);
                    return false;
                }

                return true;
            } finally {
                // Runs on every return, including those inside the loop and in the fallback.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Returns false for a missing file or any exception. For example, getUriForFile throws if no
     * FileProvider with the authority packageName + ".fileprovider" covers the file.
     */
    public static boolean openFile(Context mContext, File mFile, String mMimeType) {
        try {
            if (!mFile.exists()) {
                return false;
            } else {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.intent.action.VIEW");
                String type = mMimeType;
                String authority = AppContext.getPackageName() + ".fileprovider";
                Uri uri = FileProvider.getUriForFile(mContext, authority, mFile);
                intent.setDataAndType(uri, type);
                // 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app read
                // the content URI.
                intent.addFlags(1);
                // ANY_VIDEO_TYPE.type() is "video", so a type such as video/mp4 gets the "oneshot"
                // extra.
                if (mMimeType != null && mMimeType.startsWith(MediaType.ANY_VIDEO_TYPE.type())) {
                    intent.putExtra("oneshot", 0);
                }

                mContext.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * An empty title falls back to the URL's last path segment. 1 is
     * VISIBILITY_VISIBLE_NOTIFY_COMPLETED.
     */
    public static boolean enqueueDownload(Context context, String url, String title, String mimeType) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService("download");
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        if (TextUtils.isEmpty(title)) {
            title = uri.getLastPathSegment();
        }

        request.setTitle(title);
        request.setNotificationVisibility(1);

        String fileName = "";
        if (TextUtils.isEmpty(url)) {
            fileName = "";
        } else {
            int lastPos = url.lastIndexOf("/");
            int endPos = url.lastIndexOf("?");
            if (endPos > lastPos) {
                fileName = url.substring(lastPos + 1, endPos);
            } else {
                fileName = url.substring(lastPos + 1);
            }

            if (fileName.contains(".")) {
                int extensionPos = fileName.lastIndexOf(".");
                fileName = fileName.substring(0, extensionPos);
            }
        }
        Context context1 = AppContext.getContext();
        // A null subdirectory puts the file at the root of the app's external files directory.
        request.setDestinationInExternalFilesDir(context1, (String) null, fileName + ".apk");
        request.setMimeType(mimeType);
        request.setVisibleInDownloadsUi(true);

        downloadManager.enqueue(request);
        return true;
    }

}
