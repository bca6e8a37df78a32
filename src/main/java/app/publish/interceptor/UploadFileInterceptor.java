package app.publish.interceptor;

import app.feed.FeedType;
import app.feed.chain.Interceptor;
import app.feed.chain.InterceptorChain;
import app.publish.PublishError;
import app.publish.PublishManager;
import app.publish.PublishRequest;
import app.publish.PublishResponse;
import app.util2.CommonKt;

import com.galravan.mdlog.MDLog;
import com.pelrotia.tietie.api.ApiResponse;
import com.pelrotia.tietie.camera.UploadModel;
import com.pelrotia.tietie.camera.UploadVideoModel;
import com.pelrotia.tietie.upload.PublishBean;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class UploadFileInterceptor implements Interceptor {
    @Override // app.feed.chain.Interceptor
    public Object intercept(InterceptorChain chain) {
        try {
            MDLog.i("Publish", "UploadInterceptor::intercept()");
            // Only beans still in UPLOAD_FILE upload. An async bean saved as RELEASE below skips
            // straight to publishing.
            if (((PublishRequest) chain.request).publishBean.getReleaseState() != FeedType.UPLOAD_FILE) {
                return (PublishResponse) chain.proceed();
            }
            int fileType = ((PublishRequest) chain.request).publishBean.getFileType();
            UploadModel model = null;
            if (fileType != 1) {
                if (fileType == 2) {
                    PublishRequest req = (PublishRequest) chain.request;
                    try {
                        PublishBean bean = req.publishBean;
                        File file = new File(CommonKt.stringOrDefault(bean.getFilePath(), null, 1));
                        ApiResponse<UploadVideoModel> response = req.repo.uploadVideoFile(file);
                        UploadVideoModel model2 = response == null ? null : response.data();
                        if (model2 == null) throw new PublishError("上传资源失败", -50, null, 4);
                        // String.valueOf turns a missing field into the text "null", not a null
                        // reference.
                        bean.setIdentity(String.valueOf(model2 == null ? null : model2.getFilename()));
                        bean.setUrl(String.valueOf(model2 == null ? null : model2.getUrl()));
                        bean.setCover(String.valueOf(model2 == null ? null : model2.getCover()));
                        // Duration falls back to 0 when the upload returned no model.
                        bean.setDuration(model2 == null ? 0.0f : model2.getDuration());
                        // For async publishes the bean moves to RELEASE and is saved as pending,
                        // so a later attempt does not upload again.
                        if (Intrinsics.areEqual(req.publishType, "type_publish_async")) {
                            bean.setReleaseState(FeedType.RELEASE);
                            PublishManager.Companion.getInstance().savePending(req.kvKey, bean);
                        }
                    } catch (Throwable e) {
                        // Any upload failure, including a bad path, becomes PublishError -50 and
                        // the cause is dropped.
                        throw new PublishError("上传资源失败", -50, null, 4);
                    }
                } else if (fileType == 3) {
                    PublishRequest req2 = (PublishRequest) chain.request;
                    try {
                        PublishBean bean2 = req2.publishBean;
                        String filePath = bean2.getFilePath();
                        // Audio never moves to RELEASE or is saved here, so its state stays
                        // UPLOAD_FILE.
                        ApiResponse<UploadModel> response2 = req2.repo.uploadAudioFile(new File(CommonKt.stringOrDefault(filePath, null, 1)));
                        UploadModel model3 = response2 == null ? null : response2.data();
                        bean2.setAudio(String.valueOf(model3 == null ? null : model3.getFilename()));
                        bean2.setUrl(String.valueOf(model3 == null ? null : model3.getUrl()));
                        bean2.setDuration(model3 == null ? 0.0f : model3.getDuration());
                        String extension;
                        // A missing extension becomes an empty string rather than "null".
                        if (model3 == null || (extension = model3.getExtension()) == null) {
                            extension = "";
                        }
                        bean2.setAudioType(extension);
                    } catch (Throwable e) {
                        throw new PublishError("上传资源失败", -50, null, 4);
                    }
                } else {
                    // Unknown file types end the chain with null; nothing is uploaded or
                    // published.
                    return null;
                }
            } else {
                PublishRequest req3 = (PublishRequest) chain.request;
                try {
                    PublishBean bean3 = req3.publishBean;
                    File file2 = new File(CommonKt.stringOrDefault(bean3.getFilePath(), null, 1));
                    ApiResponse<UploadModel> response3 = req3.repo.uploadImageFile(file2);
                    if (response3 != null) {
                        model = response3.data();
                    }
                    if (model == null) throw new PublishError("上传资源失败", -50, null, 4);
                    bean3.setIdentity(String.valueOf(model == null ? null : model.getFilename()));
                    bean3.setUrl(String.valueOf(model != null ? model.getUrl() : null));
                    if (Intrinsics.areEqual(req3.publishType, "type_publish_async")) {
                        bean3.setReleaseState(FeedType.RELEASE);
                        PublishManager.Companion.getInstance().savePending(req3.kvKey, bean3);
                    }
                } catch (Throwable e) {
                    throw new PublishError("上传资源失败", -50, null, 4);
                }
            }
            return (PublishResponse) chain.proceed();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable unchecked, as the interface method declares no exceptions.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
