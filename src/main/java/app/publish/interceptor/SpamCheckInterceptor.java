/*
 * Runs content detection on the file before letting the chain continue, and stores the detector's
 * JSON output on the bean as predict info. Image files (type 1) go through JusticeManager.predict.
 * Video files (type 2) use a detector that is built on first use, cached in
 * JusticeManager.pendingLoader and reused by later calls. Other file types pass through untouched,
 * and the chain proceeds after detection.
 */
package app.publish.interceptor;

import android.util.Pair;

import app.feed.chain.Interceptor;
import app.feed.chain.InterceptorChain;
import app.justice.JusticeManager;
import app.publish.PublishRequest;
import app.publish.PublishResponse;

import app.util.FileNameUtil;
import base.justice.JusticeDetector;
import app.storage.kv.DataStoreStorageKt;
import app.storage.kv.KvFacade;

import com.galravan.mdlog.MDLog;
import com.talvetra.justice.Justice;
import com.talvetra.justice.result.JTResultOptions;
import com.pelrotia.tietie.upload.PublishBean;

import java.util.ArrayList;
import java.util.EnumSet;

import kotlin.jvm.internal.Intrinsics;

public final class SpamCheckInterceptor implements Interceptor {
    @Override // app.feed.chain.Interceptor
    public Object intercept(InterceptorChain chain) {
        MDLog.i("Publish", "SpamInterceptor::intercept()");
        PublishBean publishBean = ((PublishRequest) chain.request).publishBean;
        int fileType = publishBean.getFileType();
        // The image prediction is stored exactly as returned, with no fallback value.
        if (fileType == 1) {
            String json = JusticeManager.INSTANCE.predict(publishBean.getFilePath());
            MDLog.i("Publish", Intrinsics.stringPlus("picJson:", json));
            publishBean.setPredict_info(json);
        } else if (fileType == 2) {
            JusticeManager justiceManager = JusticeManager.INSTANCE;
            String videoPath = publishBean.getFilePath();
            boolean modelsReady = false;
            // Starts empty, so a video that skips detection or fails it still gets an empty
            // predict info string.
            String videoJson = "";
            // Video detection only runs when all four model lookups are non-empty.
            String politHighId = justiceManager.buildJusticeKey(FileNameUtil.getMD5(JusticeManager.politHighUrl), "");
            if (politHighId != null && politHighId.length() != 0) {
                String pornVideoId = justiceManager.buildJusticeKey(FileNameUtil.getMD5(JusticeManager.pornVideoUrl), "");
                if (pornVideoId != null && pornVideoId.length() != 0) {
                    String ocrId = justiceManager.buildJusticeKey(FileNameUtil.getMD5(JusticeManager.ocrUrl), "");
                    if (ocrId != null && ocrId.length() != 0) {
                        String soId = justiceManager.buildJusticeKey(FileNameUtil.getMD5(JusticeManager.soUrl), "");
                        if (soId != null && soId.length() != 0) {
                            modelsReady = true;
                        }
                    }
                }
            }
            // Detection also needs the justiceSwitch config value to be 1, which is also its
            // default when unset.
            if (modelsReady && DataStoreStorageKt.getInt("config_v2_sp_14_justiceSwitch", 1) == 1) {
                try {
                    // The detector is created only once, so the model ids below are read only when
                    // it is first built.
                    if (JusticeManager.pendingLoader == null) {
                        ArrayList models = new ArrayList();
                        String politHighUrlMd5 = FileNameUtil.getMD5(JusticeManager.politHighUrl);
                        // Each model id is looked up in the justice_id store by the MD5 of its
                        // URL, with an empty string as the default.
                        String AntiPolitHighVideoMd5 = KvFacade.getString("justice_id", politHighUrlMd5, "");
                        // Only three models are loaded; the fourth key checked above gates
                        // detection but is not passed to the engine.
                        models.add(new Pair("AntiPolitHighPrecision", AntiPolitHighVideoMd5));
                        String pornVideoUrlMd5 = FileNameUtil.getMD5(JusticeManager.pornVideoUrl);
                        String AntiPornVideoMd5 = KvFacade.getString("justice_id", pornVideoUrlMd5, "");
                        models.add(new Pair("AntiPornVideo", AntiPornVideoMd5));
                        String ocrUrlMd5 = FileNameUtil.getMD5(JusticeManager.ocrUrl);
                        String OCRMd5 = KvFacade.getString("justice_id", ocrUrlMd5, "");
                        models.add(new Pair("OCR", OCRMd5));
                        Justice justice = new Justice(models);
                        justice.enableResultOptions(EnumSet.of(JTResultOptions.DebugBusinessDetail));
                        JusticeManager.pendingLoader = new JusticeDetector(justice);
                    }
                    JusticeDetector detector = JusticeManager.pendingLoader;
                    if (detector != null) {
                        String detected = detector.detect(videoPath);
                        // A null detection keeps the empty default.
                        if (detected != null) {
                            videoJson = detected;
                        }
                    }
                } catch (Throwable e) {
                    // Any failure while building or running the detector is swallowed; the bean
                    // gets the empty result and publishing continues.
                    kotlin.ResultKt.createFailure(e);
                }
            }
            MDLog.i("Publish", Intrinsics.stringPlus("videoJson:", videoJson));
            publishBean.setPredict_info(videoJson);
        }
        return (PublishResponse) chain.proceed();
    }
}
