/*
 * Callback that runs after GIF composition. On success it queues a download of the composed GIF's
 * URL and gives the loading dialog and fragment to a ShareGifListener, which takes over closing
 * the dialog. On failure it closes the dialog at once.
 */
package app.album.common;

import com.pelrotia.tietie.album.common.ShareGifFragment;
import com.pelrotia.tietie.util.LoadingDialog;

import app.text.StringUtils2;

import download.DownloadManager2;
import download.DownloadModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShareGifDownloader extends Lambda<Unit> implements Function2<Boolean, String, Unit> {
    public final LoadingDialog dialog;
    public final ShareGifFragment fragment;


    public ShareGifDownloader(LoadingDialog dialog, ShareGifFragment fragment) {
        super(2);

        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(Boolean composed, String gifUrl) {
        boolean success = composed.booleanValue();
        // A null gifUrl throws here before either branch runs, even when composition failed, so
        // the dialog is left showing.
        Intrinsics.checkNotNullParameter(gifUrl, "gifUrl");
        if (success) {
            // The file name comes from StringBuilderUtils on an empty builder with ".gif". The
            // remaining arguments go to DownloadModel unchanged.
            DownloadModel downloadModel = new DownloadModel(gifUrl, "gif", StringUtils2.StringBuilderUtils(new StringBuilder(), ".gif"), null, false, 24);
            DownloadManager2 downloadManager = DownloadManager2.INSTANCE;
            downloadManager.enqueue(downloadModel, new ShareGifListener(dialog, fragment));
        } else {
            dialog.dismissIfShowing();
        }
        return Unit.INSTANCE;
    }
}
