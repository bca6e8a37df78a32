/*
 * Download listener for the native-library archive. On start it deletes the target directory, and
 * on failure it passes the model to AppUtilsKt.onModelBound. On finish it unpacks the archive
 * beside itself, records that directory under the MD5 of JusticeManager.soUrl, and then calls
 * JusticeManager.loadSo.
 */
package app.justice;

import app.common2.AppUtilsKt;
import app.util.FileNameUtil;
import app.util.FileUtils;
import download.DownloadListener;
import download.DownloadModel;
import app.storage.kv.KvFacade;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class SoDownloadCallback implements DownloadListener {

    @Override
    public void onStart(DownloadModel model) {
        Intrinsics.checkNotNullParameter(model, "model");
        FileUtils.delete(new File(model.dirName));
    }

    @Override
    public void onFail(DownloadModel downloadModel) {
        AppUtilsKt.onModelBound(this, downloadModel);
    }

    @Override
    public void onFinish(DownloadModel model, String filePath) {
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(filePath, "filePath");

        // The key comes from soUrl, not from model.url. Unlike downloadModel's listener, onStart
        // here never resets it, so a path recorded earlier makes onFinish skip unpacking.
        String key = JusticeManager.INSTANCE.buildJusticeKey(FileNameUtil.getMD5(JusticeManager.soUrl), "");
        if (key != null && key.length() != 0) {
            return;
        }

        if (FileUtils.unzip(filePath, new File(filePath).getParent())) {
            FileUtils.delete(new File(filePath));

            KvFacade.put("justice_id", FileNameUtil.getMD5(JusticeManager.soUrl), new File(filePath).getParent());

            JusticeManager.INSTANCE.loadSo();
        }
    }

}
