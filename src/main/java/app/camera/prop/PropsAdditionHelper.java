/*
 * Holds one AdditionData in static state, tracks image downloads by URL, and publishes the data
 * once none is pending. Each finished or failed download removes its URL. When the set is then
 * empty and data is present, the data is flagged as downloaded, stored as JSON and passed to every
 * registered callback, after which the callbacks are forgotten. prepare restores the data from
 * storage.
 */
package app.camera.prop;

import app.util.FileNameUtil;
import app.storage.kv.KvFacade;
import app.core.base.kv.store.KvStorage;
import app.common2.AppUtilsKt;
import download.DownloadListener;
import download.DownloadModel;

import com.galravan.mdlog.MDLog;
import com.google.gson.Gson;
import com.pelrotia.tietie.camera.prop.AdditionData;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class PropsAdditionHelper {

    public static AdditionData additionData;
    public static final PropsAdditionHelper INSTANCE = new PropsAdditionHelper();
    /**
     * Insertion-ordered set of URLs still downloading; a repeated URL is held once, so one
     * callback clears it.
     */
    public static final Set<String> downloadingUrls = new LinkedHashSet<>();
    /**
     * Callbacks waiting for the next publish; each is called at most once.
     */
    public static final Set<AdditionDataCallback> listeners = new LinkedHashSet<>();

    public static final DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onStart(DownloadModel downloadModel) {
            AppUtilsKt.onModelUnbound(this, downloadModel);
        }

        @Override
        public void onFail(DownloadModel downloadModel) {
            AppUtilsKt.onModelBound(this, downloadModel);
            // A failed download also counts as done, so the data can still be flagged as
            // downloaded with some images missing.
            PropsAdditionHelper.downloadingUrls.remove(downloadModel.url);
            publishWhenNonePending();
        }

        // Marks the image as downloaded; once no download is pending, saves and publishes the additions.
        @Override
        public void onFinish(DownloadModel model, String filePath) {
            Intrinsics.checkNotNullParameter(model, "model");
            Intrinsics.checkNotNullParameter(filePath, "filePath");
            MDLog.d("PropsAdditionHelper", Intrinsics.stringPlus("downloadFinish , downloadingUrls.size :", Integer.valueOf(PropsAdditionHelper.downloadingUrls.size())));
            PropsAdditionHelper.downloadingUrls.remove(model.url);
            ImageCacheManager imageCacheManager = ImageCacheManager.INSTANCE;
            String url = model.url;
            // Records the file name derived from the URL as downloaded, under the
            // ImageCacheManager lock so that it is serialized with other code holding that lock.
            synchronized (imageCacheManager) {
                Intrinsics.checkNotNullParameter(url, "url");
                KvStorage.putValue("IMG_FILE_PATH_KEY", FileNameUtil.getFileName(url), Boolean.TRUE);
            }
            publishWhenNonePending();
        }

        private void publishWhenNonePending() {
            // While additionData is null, an emptied set publishes nothing.
            if (PropsAdditionHelper.INSTANCE.downloadingUrls.isEmpty()) {
                AdditionData data = PropsAdditionHelper.INSTANCE.additionData;
                if (data != null) {
                    data.setDownloadOver(true);
                    PropsAdditionHelper.INSTANCE.saveAdditions(data);
                    PropsAdditionHelper.INSTANCE.notifyAllListeners(data);
                }
            }
        }

    };

    /** Loads the additions kept by saveAdditions, so listeners have them before the server answers. */
    public static final synchronized void prepare() {
        try {
            // A missing key parses the default "{}", and a read or parse failure only prints the
            // trace and keeps the previous additionData.
            additionData = new Gson().fromJson(app.storage.kv.DataStoreStorageKt.getString("KEY_LOCAL_PROPS_ADDITIONS_1", "{}"), AdditionData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final synchronized void saveAdditions(AdditionData data) {
        try {
            KvFacade.putGlobal("KEY_LOCAL_PROPS_ADDITIONS_1", new Gson().toJson(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final synchronized void notifyAllListeners(AdditionData data) {
        MDLog.d("PropsAdditionHelper", "notifyAllListener  ");
        for (AdditionDataCallback additionDataCallback : listeners) {
            additionDataCallback.accept(data);
        }
        // Cleared after the loop, so a callback must register again to receive a later publish.
        listeners.clear();
    }
}
