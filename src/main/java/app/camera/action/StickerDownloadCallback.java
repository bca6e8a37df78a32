package app.camera.action;

import kotlin.io.FilesKt;
import app.log.core.LogBuilder;
import app.log.core.params.LogParam;
import app.media.log.Loggers;
import app.common2.AppUtilsKt;

import com.pelrotia.tietie.camera.prop.PropModel;

import app.util.FileNameUtil;
import app.util.FileUtils;

import download.DownloadListener;
import download.DownloadModel;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

/**
 * Download listener for a prop archive. Every completion path calls the callback, and a null
 * result means failure.
 */
public final class StickerDownloadCallback implements DownloadListener {
    public final PropModel model;
    public final PropResourceManager.Callback callback;

    public StickerDownloadCallback(PropModel propModel, PropResourceManager.Callback callback) {
        this.model = propModel;
        this.callback = callback;
    }

    @Override
    public void onStart(DownloadModel downloadModel) {
        AppUtilsKt.onDownloadStart(this, downloadModel);
    }

    @Override
    public void onFail(DownloadModel downloadModel) {
        Intrinsics.checkNotNullParameter(downloadModel, "model");
        AppUtilsKt.onDownloadFail(this, downloadModel);
        // The callback hears of the failure before the failure log is committed.
        this.callback.onResult(this.model, null);
        LogBuilder logBuilder = Loggers.get("tietie-basic");
        logBuilder.module = "sticker_download";
        logBuilder.event = "sticker_download_failure";
        logBuilder.setTarget(LogParam.forUrl(downloadModel.url));
        logBuilder.addParam(new LogParam("stickerId", downloadModel.id));
        logBuilder.addParam(new LogParam("zipUrl", downloadModel.url));
        logBuilder.commit();
    }

    @Override
    public void onSuccess(DownloadModel downloadModel, String filePath) {
        Intrinsics.checkNotNullParameter(downloadModel, "model");
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        // An archive already cached under this URL is delivered as is, with no unzip.
        if (PropResourceManager.INSTANCE.findCached(downloadModel.url) != null) {
            PropResourceManager.INSTANCE.deliver(this.model, this.callback);
            return;
        }
        PropResourceManager manager = PropResourceManager.INSTANCE;
        PropModel propModel = this.model;
        PropResourceManager.Callback resultCallback = this.callback;
        try {
            // The target folder is named from the prop's zip URL and placed under the manager's
            // root directory.
            File file = new File(manager.getRootDir(), FileNameUtil.fromUrl(propModel.getZipUrl()));
            boolean unzipped = FileUtils.unzip(filePath, file.getAbsolutePath());
            // The downloaded archive is removed whether or not unzipping worked
            FilesKt.deleteRecursively(new File(filePath));
            if (!unzipped) {
                FilesKt.deleteRecursively(file);
                // Caught just below, so an unzip failure reports null to the callback.
                throw new Exception("解压失败");
            }
            manager.deliver(propModel, resultCallback);
        } catch (Exception e) {
            resultCallback.onResult(propModel, null);
        }
    }
}
