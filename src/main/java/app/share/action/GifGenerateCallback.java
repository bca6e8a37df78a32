/*
 * Receives the outcome of GIF composition. On success it queues a download of gifUrl under a
 * generated .gif name, with GifSaveCallback as the listener, and passes the loading dialog along.
 * On failure it dismisses the dialog, which ends the flow.
 */
package app.share.action;

import android.content.Context;

import download.DownloadManager2;
import download.DownloadModel;

import com.pelrotia.tietie.util.LoadingDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.text.StringUtils2;

public final class GifGenerateCallback extends Lambda<Unit> implements Function2<Boolean, String, Unit> {
    public final LoadingDialog loadingDialog;
    public final Context context;

    public GifGenerateCallback(LoadingDialog loadingDialog, Context context) {
        super(2);
        this.loadingDialog = loadingDialog;
        this.context = context;
    }

    @Override
    public Unit invoke(Boolean success, String gifUrl) {
        Intrinsics.checkNotNullParameter(gifUrl, "gifUrl");
        if (success) {
            String fileName = StringUtils2.StringBuilderUtils(new StringBuilder(), ".gif");
            // The dialog stays up through the download; GifSaveCallback dismisses it when the
            // download finishes or fails.
            DownloadModel model = new DownloadModel(gifUrl, "gif", fileName, null, false, 24);
            DownloadManager2.INSTANCE.enqueue(model, new GifSaveCallback(loadingDialog, context));
        } else {
            loadingDialog.dismissIfShowing();
        }
        return Unit.INSTANCE;
    }
}
