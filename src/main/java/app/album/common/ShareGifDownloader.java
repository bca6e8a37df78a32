package app.album.common;

import com.pelrotia.tietie.album.common.ShareGifFragment;
import com.pelrotia.tietie.util.LoadingDialog;

import common.util.StringBuilderUtils;

import download.DownloadManager2;
import download.DownloadModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShareGifDownloader extends Lambda implements Function2 {
    public final LoadingDialog dialog;
    public final ShareGifFragment fragment;


    public ShareGifDownloader(LoadingDialog loadingDialog, ShareGifFragment shareGifFragment) {
        super(2);

        this.dialog = loadingDialog;
        this.fragment = shareGifFragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        String str = (String) obj2;
        Intrinsics.checkNotNullParameter(str, "gifUrl");
        if (booleanValue) {
            DownloadModel downloadModel = new DownloadModel(str, "gif", StringBuilderUtils.appendSuffix(new StringBuilder(), ".gif"), null, false, 24);
            DownloadManager2 downloadManager2 = DownloadManager2.instance;
            // The same dialog and fragment go to the listener that completes the share.
            downloadManager2.enqueue(downloadModel, new ShareGifListener(dialog, fragment));
        } else {
            dialog.dismissIfShowing();
        }
        return Unit.INSTANCE;
    }
}
