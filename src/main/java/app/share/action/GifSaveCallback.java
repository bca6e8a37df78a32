/*
 * Finishes the GIF share after the download. It copies the file into MediaStorage.gifDir under a
 * new name and registers it, then tries to share the downloaded bytes as an emoji through
 * WeChatShare. If reading fails, the file exceeds 700000 bytes, or the emoji share throws, the
 * catch block falls back to sharing a copy as an image file through ShareHelper. The loading
 * dialog is closed in both onFinish and onFail.
 */
package app.share.action;

import kotlin.io.FilesKt;
import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import download.DownloadListener;
import download.DownloadModel;
import app.push2.WeChatShare;
import app.util2.MediaStorage;
import app.util2.ShareHelper;

import app.util.FileUtils;
import app.common.context.AppContextHolder;
import app.common2.AppUtilsKt;

import com.pelrotia.tietie.util.LoadingDialog;

import java.io.File;
import java.io.FileInputStream;

import kotlin.jvm.internal.Intrinsics;

import app.text.StringUtils2;

public final class GifSaveCallback implements DownloadListener {
    public final Context context;
    public final LoadingDialog loadingDialog;

    public GifSaveCallback(LoadingDialog loadingDialog, Context context) {
        this.loadingDialog = loadingDialog;
        this.context = context;
    }

    @Override
    public void onStart(DownloadModel downloadModel) {
        AppUtilsKt.onModelUnbound(this, downloadModel);
    }

    @Override
    public void onFinish(DownloadModel model, String filePath) {
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        // The dialog is dismissed first so it closes whichever share path runs.
        loadingDialog.dismissIfShowing();
        File originFile = new File(filePath);
        String genFilename = StringUtils2.StringBuilderUtils(new StringBuilder(), ".gif");
        // The gallery copy is separate from the downloaded file, which is deleted once shared, so
        // the saved GIF remains.
        File file = new File(MediaStorage.gifDir, genFilename);
        FileUtils.copy(originFile, file);
        MediaStorage.registerFile(System.currentTimeMillis(), file);

        try {
            FileInputStream fis = new FileInputStream(originFile);
            // The whole file is read into one buffer sized from its length before the size check.
            int len = (int) originFile.length();
            byte[] buf = new byte[len];
            fis.read(buf);
            fis.close();
            // Throwing here routes oversized files into the image fallback below.
            if (len > 700000) {
                throw new IllegalArgumentException(Intrinsics.stringPlus("大小超出限制 size:", len));
            }
            WeChatShare.getInstance().shareEmoji(buf, 0);
            FilesKt.deleteRecursively(originFile);
        } catch (Exception e) {
            // 表情分享失败时改为以图片分享到微信
            File tempFile = new File(AppContextHolder.appContext.getFilesDir(), "media");
            // The fallback copy gets a .jpg name under filesDir/media and is shared through the
            // app's FileProvider URI.
            File uriFile = new File(tempFile, StringUtils2.StringBuilderUtils(new StringBuilder(), ".jpg"));
            FileUtils.copy(originFile, uriFile);
            FilesKt.deleteRecursively(originFile);
            // The authority string must match a FileProvider declared by the app, or getUriForFile
            // throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.pelrotia.tietie.fileprovider", uriFile);
            Intrinsics.checkNotNullExpressionValue(uri, "getUriForFile(context, tempFile)");
            ShareHelper.shareFileToApp(ShareHelper.INSTANCE, context, uri, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI", null, 16);
        }
    }

    @Override
    public void onFail(DownloadModel model) {
        Intrinsics.checkNotNullParameter(model, "model");
        // onFail hands the model to AppUtilsKt.onModelBound and then closes the dialog.
        AppUtilsKt.onModelBound(this, model);
        loadingDialog.dismissIfShowing();
    }
}
