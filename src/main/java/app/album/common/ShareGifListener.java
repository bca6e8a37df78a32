/*
 * Download listener that finishes the GIF share once the file arrives. On finish it closes the
 * loading dialog, copies the download into the album directory and adds that copy to the gallery.
 * It then tries to send the bytes through WeChatShare as an emoji. If the file is over 700000
 * bytes or any step in that try throws, it copies the file into the app's media folder and shares
 * it by FileProvider URI to the com.tencent.mm image share screen. On failure it only closes the
 * dialog.
 */
package app.album.common;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import download.DownloadListener;
import download.DownloadModel;
import app.push2.WeChatShare;
import app.util2.MediaStorage;
import app.util2.ShareHelper;

import com.pelrotia.tietie.album.common.ShareGifFragment;
import com.pelrotia.tietie.util.LoadingDialog;

import app.text.StringUtils2;

import app.util.FileUtils;
import app.common.context.AppContextHolder;
import app.common2.AppUtilsKt;

import java.io.File;
import java.io.FileInputStream;

import kotlin.jvm.internal.Intrinsics;

public final class ShareGifListener implements DownloadListener {
    public final LoadingDialog dialog;
    public final ShareGifFragment fragment;

    public ShareGifListener(LoadingDialog dialog, ShareGifFragment fragment) {

        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override // download.DownloadListener
    public void onStart(DownloadModel downloadModel) {
        AppUtilsKt.onModelUnbound(this, downloadModel);
    }

    @Override // download.DownloadListener
    public void onFail(DownloadModel downloadModel) {
        Intrinsics.checkNotNullParameter(downloadModel, "model");
        AppUtilsKt.onModelBound(this, downloadModel);
        // This is the only cleanup on failure; no file is copied or deleted.
        dialog.dismissIfShowing();
    }

    @Override // download.DownloadListener
    public void onFinish(DownloadModel downloadModel, String filePath) {
        Intrinsics.checkNotNullParameter(downloadModel, "model");
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        // The dialog closes before any file work, so it is already gone if the copy below throws
        // outside the try.
        dialog.dismissIfShowing();
        File file = new File(filePath);
        File gifFile = new File(MediaStorage.albumDir, StringUtils2.StringBuilderUtils(new StringBuilder(), ".gif"));
        FileUtils.copyFile(file, gifFile);
        MediaStorage.addToGallery(System.currentTimeMillis(), gifFile);
        try {
            FileInputStream fis = new FileInputStream(file);
            // Reads the whole file into memory; gifBytes.length is what the size limit checks.
            byte[] gifBytes = new byte[(int) file.length()];
            fis.read(gifBytes);
            fis.close();
            // Example: a 700001-byte file throws here and drops to the catch, while a file of
            // exactly 700000 bytes goes on to the emoji share.
            if (gifBytes.length > 700000) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("大小超出限制 size:", Integer.valueOf(gifBytes.length)));
            }
            WeChatShare.getInstance().shareEmoji(gifBytes, 0);
            // The download is deleted only after shareEmoji returns; the album copy made above is
            // kept.
            kotlin.io.FilesKt.deleteRecursively(file);
        } catch (Exception e2) {
            // Too large or failed as an emoji: share the file as an image instead
            File tempFile = new File(new File(AppContextHolder.context.getFilesDir(), "media"), StringUtils2.StringBuilderUtils(new StringBuilder(), ".jpg"));
            // From here the share reads tempFile under files/media, because the downloaded file is
            // deleted on the next line.
            FileUtils.copyFile(file, tempFile);
            kotlin.io.FilesKt.deleteRecursively(file);
            Context context = fragment.getContext();
            // A fragment with no context gets no fallback share, leaving only the album and media
            // copies.
            if (context != null) {
                ShareHelper shareHelper = ShareHelper.INSTANCE;
                // The authority must match a FileProvider the app declares, or getUriForFile
                // cannot build a URI for tempFile.
                Uri uriForFile = FileProvider.getUriForFile(context.getApplicationContext(), "com.pelrotia.tietie.fileprovider", tempFile);
                Intrinsics.checkNotNullExpressionValue(uriForFile, "getUriForFile(c, tempFile)");
                ShareHelper.shareFileToApp(shareHelper, context, uriForFile, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI", null, 16);
            }
        }
    }
}
