/*
 * Tracks the recognition model archives and the native library. Each one is downloaded, unpacked
 * beside its zip, and its directory is recorded in the key-value store under the MD5 of its URL.
 * allUrlsEmpty reports whether the three models used by predict and the library all have recorded
 * paths. loadSo adds the recorded library directory to the class loader's native search path.
 * predict, once every path exists and the config switch is on, lazily builds the shared Justice
 * instance and runs it on an image loaded through Glide; an empty stored path means the item is
 * not yet available.
 */
package app.justice;
import kotlin.ResultKt;

import android.graphics.Bitmap;
import android.util.Log;
import android.util.Pair;

import app.common2.AppUtilsKt;
import base.justice.JusticeDetector;
import media.resource.SdkResourceHelper;
import app.util.FileNameUtil;
import app.util.FileUtils;
import app.common.context.AppContextHolder;
import com.bumptech.glide.Glide;
import com.talvetra.justice.Justice;
import com.talvetra.justice.result.JTResultOptions;
import com.talvetra.resdownloader.log.MLog;
import com.talvetra.resdownloader.manager.ResDownloaderSDK;

import app.storage.kv.DataStoreStorageKt;
import app.storage.kv.KvFacade;
import download.DownloadListener;
import download.DownloadManager2;
import download.DownloadModel;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.IOError;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Justice 识别模型与 so 库的下载、加载及图片识别管理
 */
public final class JusticeManager {

    /**
     * Single shared instance; the download listeners reach the store and loadSo through it.
     */
    public static final JusticeManager INSTANCE = new JusticeManager();

    // justice存储的文件夹
    public static final String justiceDir = "model" + File.separator + "justice";
    // so加载的相对文件夹
    public static final String soDir = "so" + File.separator + "justice";

    /**
     * Each URL is read once, at class initialisation, from the config store, falling back to the
     * built-in default. The MD5 of the resulting URL is the key under which the unpacked directory
     * is recorded in the "justice_id" group, so a changed URL maps to a new, empty key and needs a
     * fresh download.
     */
    public static final String pornHighUrl = DataStoreStorageKt.getString("config_v2_sp_14_pornHighPath", "https://cdn.example/s1/u/ffdjfcjaj/AntiPornHighPrecision.zip");
    public static final String politHighUrl = DataStoreStorageKt.getString("config_v2_sp_14_politHighPath", "https://cdn.example/s1/u/ffdjfcjaj/AntiPolitHighPrecision.zip");
    public static final String pornVideoUrl = DataStoreStorageKt.getString("config_v2_sp_14_pornVIdeoPath", "https://cdn.example/s1/u/hfjcfahga/AntiPornVideo.zip");
    public static final String ocrUrl = DataStoreStorageKt.getString("config_v2_sp_14_ocrPath", "https://cdn.example/s1/u/ffdjfcjaj/Justice_OCR_20211028.zip");

    /**
     * A plain default rather than a config value; its MD5 keys the native-library directory both
     * here and in SoDownloadCallback.
     */
    public static String soUrl = "https://cdn.example/s1/u/bcajcjihj/justice_32_2022_0613_1143.zip";

    // justice实例，执行识别
    public static Justice justice;
    public static JusticeDetector pendingLoader;

    /**
     * Enqueues one archive download unless a directory is already recorded for its URL; the
     * listener below does the unpacking and records the result.
     */
    public final void downloadModel(DownloadModel model) {
        // 已下载过则跳过
        String path = buildJusticeKey(FileNameUtil.getMD5(model.url), "");
        if (path != null && path.length() != 0) {
            return;
        }

        DownloadManager2.INSTANCE.enqueue(model, new DownloadListener() {

            @Override
            public void onStart(DownloadModel model) {
                Intrinsics.checkNotNullParameter(model, "model");

                // Wipes the target directory and resets the stored path to empty, so allUrlsEmpty
                // and predict treat this model as missing while it downloads.
                FileUtils.delete(new File(model.dirName));
                KvFacade.put("justice_id", FileNameUtil.getMD5(model.url), "");
            }


            @Override
            public void onFail(DownloadModel downloadModel) {
                // Failures are handed to AppUtilsKt.onModelBound with this listener and the model.
                AppUtilsKt.onModelBound(this, downloadModel);
            }

            @Override
            public void onFinish(DownloadModel model, String filePath) {
                Intrinsics.checkNotNullParameter(model, "model");
                Intrinsics.checkNotNullParameter(filePath, "filePath");


                // If a path was recorded while the download ran, the finished zip is left
                // untouched.
                String key = INSTANCE.buildJusticeKey(FileNameUtil.getMD5(model.url), "");
                if (key != null && key.length() != 0) {
                    return;
                }

                // Only a successful unzip deletes the archive and records the parent directory; on
                // failure the key stays empty, so the item still counts as missing.
                if (FileUtils.unzip(filePath, new File(filePath).getParent())) {
                    FileUtils.delete(new File(filePath));

                    KvFacade.put("justice_id", FileNameUtil.getMD5(model.url), new File(filePath).getParent());
                }
            }
        });
    }

    // 所有模型与so的本地路径都已存在时返回true
    public final boolean allUrlsEmpty() {
        // Checks run in order and return false at the first missing path; pornVideoUrl is not
        // among them.
        String pornHighPath = buildJusticeKey(FileNameUtil.getMD5(pornHighUrl), "");
        if (pornHighPath == null || pornHighPath.length() == 0) {
            return false;
        }
        String politHighPath = buildJusticeKey(FileNameUtil.getMD5(politHighUrl), "");
        if (politHighPath == null || politHighPath.length() == 0) {
            return false;
        }
        String ocrPath = buildJusticeKey(FileNameUtil.getMD5(ocrUrl), "");
        if (ocrPath == null || ocrPath.length() == 0) {
            return false;
        }
        String soPath = buildJusticeKey(FileNameUtil.getMD5(soUrl), "");
        return soPath != null && soPath.length() != 0;
    }

    /**
     * Looks up key in the "justice_id" group, returning defaultValue when the store gives no
     * value.
     */
    public final String buildJusticeKey(String key, String defaultValue) {
        return KvFacade.getString("justice_id", key, defaultValue);
    }

    // 加载so库
    public final void loadSo() {
        // The default here is null, and String.valueOf turns a null result into the text "null",
        // which then becomes the directory path.
        String soPath = String.valueOf(buildJusticeKey(FileNameUtil.getMD5(soUrl), null));
        File dir = new File(soPath);
        File[] files = dir.listFiles();

        // listFiles returns null when the path is not a readable directory; installation is then
        // skipped, but the log line still runs.
        if (files != null) {
            try {
                ClassLoader classLoader = ResDownloaderSDK.context.getClassLoader();
                File dirFile = dir.getAbsoluteFile();
                // Registers the directory on the app class loader so native libraries placed there
                // can be found when loaded by name.
                SdkResourceHelper.installNativeLibraryPath(classLoader, dirFile);
                SdkResourceHelper.checkStringEmpty("Event_Resource_Load");

            } catch (Throwable th) {
                MLog.printErrStackTrace("SDKResource", th);
                SdkResourceHelper.checkStringEmpty("Event_Resource_Load");
                // Any failure is logged and rethrown as an Error, so callers such as
                // SoDownloadCallback.onFinish do not get a normal return.
                throw new IOError(th);
            }
        }

        Log.i("JusticeManager", "loadSo: " + buildJusticeKey(FileNameUtil.getMD5(soUrl), null));
    }

    // 同步加载图片并识别，失败时返回空字符串
    public final String predict(String picPath) {
        Intrinsics.checkNotNullParameter(picPath, "picPath");
        // Recognition runs only when every required path is recorded and the config switch,
        // default 1, is exactly 1; otherwise the result is "".
        if (allUrlsEmpty() && DataStoreStorageKt.getInt("config_v2_sp_14_justiceSwitch", 1) == 1) {
            try {
                // Built once from the three named model directories and then kept in the static
                // field for all later calls.
                if (justice == null) {
                    List list = new ArrayList();
                    list.add(new Pair("AntiPolitHighPrecision", buildJusticeKey(FileNameUtil.getMD5(politHighUrl), "")));
                    list.add(new Pair("AntiPornHighPrecision", buildJusticeKey(FileNameUtil.getMD5(pornHighUrl), "")));
                    list.add(new Pair("OCR", buildJusticeKey(FileNameUtil.getMD5(ocrUrl), "")));

                    justice = new Justice(list);
                    justice.enableResultOptions(EnumSet.of(JTResultOptions.DebugBusinessDetail));
                }

                String result = "";
                // get() blocks the calling thread until Glide has decoded the image.
                Bitmap bitmap = Glide.with(AppContextHolder.context)
                        .asBitmap()
                        .load(picPath)
                        .submit()
                        .get();

                if (justice != null) {
                    String prediction = justice.predict(bitmap);
                    if (prediction != null) {
                        result = prediction;
                    }
                }

                return result;
            } catch (Throwable th) {
                // Any throwable from setup, loading or prediction ends in an empty result.
                ResultKt.createFailure(th);
                return "";
            }
        }
        return "";
    }

}
