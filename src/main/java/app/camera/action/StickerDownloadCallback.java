/*
 * Download listener for a prop's sticker archive that turns the outcome into an onMaskLoaded call
 * or a local mask load. A failed download reports a null mask and logs the url and extra. A
 * finished one reuses a mask already stored for the url, or unzips the archive into MaskUtil's
 * directory and loads the mask from there.
 */
package app.camera.action;

import kotlin.io.FilesKt;
import app.log.upload.MulogHelper;
import app.stats.event.EventParams;
import app.common2.AppUtilsKt;

import com.pelrotia.tietie.camera.prop.PropModel;

import app.util.FileNameUtil;
import app.util.FileUtils;

import download.DownloadListener;
import download.DownloadModel;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class StickerDownloadCallback implements DownloadListener {
    public final PropModel model;
    public final MaskUtil.MaskCallback callback;

    public StickerDownloadCallback(PropModel propModel, MaskUtil.MaskCallback callback) {
        this.model = propModel;
        this.callback = callback;
    }

    @Override
    public void onStart(DownloadModel downloadModel) {
        AppUtilsKt.onModelUnbound(this, downloadModel);
    }

    @Override
    public void onFail(DownloadModel downloadModel) {
        Intrinsics.checkNotNullParameter(downloadModel, "model");
        AppUtilsKt.onModelBound(this, downloadModel);
        this.callback.onMaskLoaded(this.model, null);
        // The failure event records downloadModel.extra under stickerId, and the same download url
        // under both url and zipUrl.
        MulogHelper.Event logBuilder = MulogHelper.create("tietie-basic");
        logBuilder.category = "sticker_download";
        logBuilder.action = "sticker_download_failure";
        logBuilder.addParam(new EventParams("url", downloadModel.url));
        logBuilder.addParam(new EventParams("stickerId", downloadModel.extra));
        logBuilder.addParam(new EventParams("zipUrl", downloadModel.url));
        logBuilder.commit();
    }

    @Override
    public void onFinish(DownloadModel downloadModel, String filePath) {
        Intrinsics.checkNotNullParameter(downloadModel, "model");
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        // An existing mask for this url skips unzipping, and on this path the downloaded file is
        // left in place.
        if (MaskUtil.INSTANCE.getMaskFile(downloadModel.url) != null) {
            MaskUtil.INSTANCE.loadLocalMask(this.model, this.callback);
            return;
        }
        MaskUtil manager = MaskUtil.INSTANCE;
        PropModel propModel = this.model;
        MaskUtil.MaskCallback resultCallback = this.callback;
        try {
            // The target folder is named from the prop's zip url, not from the download url.
            File file = new File(manager.getDirFile(), FileNameUtil.toFileName(propModel.getZipUrl()));
            boolean unzipped = FileUtils.unzip(filePath, file.getAbsolutePath());
            // The downloaded archive is removed whether or not unzipping worked
            FilesKt.deleteRecursively(new File(filePath));
            // A failed unzip removes the partly filled folder and throws, so the catch below
            // reports a null mask. Any Exception from the file work ends the same way.
            if (!unzipped) {
                FilesKt.deleteRecursively(file);
                throw new Exception("解压失败");
            }
            manager.loadLocalMask(propModel, resultCallback);
        } catch (Exception e) {
            resultCallback.onMaskLoaded(propModel, null);
        }
    }
}
