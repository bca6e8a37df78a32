/*
 * Uploads the bean's local file through the request's repository while the bean is still in the
 * UPLOAD_FILE state, copies the returned upload details onto the bean, then continues the chain.
 * Image (type 1), video (type 2) and audio (type 3) files each use their own upload call. Any
 * other type returns null without proceeding. Each upload failure is rethrown as a PublishError
 * with code -50. For async publishes of images and videos, the bean is advanced to RELEASE and
 * saved as pending, so a later run of this interceptor skips the upload.
 */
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
            // Beans already past the upload state go straight on, which is what lets a saved
            // RELEASE bean resume without uploading again.
            if (((PublishRequest) chain.request).publishBean.getReleaseState() != FeedType.UPLOAD_FILE) {
                return (PublishResponse) chain.proceed();
            }
            int fileType = ((PublishRequest) chain.request).publishBean.getFileType();
            UploadModel imageModel = null;
            if (fileType != 1) {
                if (fileType == 2) {
                    PublishRequest req = (PublishRequest) chain.request;
                    try {
                        PublishBean bean = req.publishBean;
                        File file = new File(CommonKt.stringOrDefault(bean.getFilePath(), null, 1));
                        ApiResponse<UploadVideoModel> response = req.repo.uploadVideoFile(file);
                        UploadVideoModel videoModel = response == null ? null : response.data();
                        // This throw is caught just below and replaced by an identical error, so a
                        // missing response and a failed call look the same to callers.
                        if (videoModel == null) throw new PublishError("上传资源失败", -50, null, 4);
                        // String.valueOf turns a null field into the text "null", so these setters
                        // never receive null.
                        bean.setIdentity(String.valueOf(videoModel == null ? null : videoModel.getFilename()));
                        bean.setUrl(String.valueOf(videoModel == null ? null : videoModel.getUrl()));
                        bean.setCover(String.valueOf(videoModel == null ? null : videoModel.getCover()));
                        bean.setDuration(videoModel == null ? 0.0f : videoModel.getDuration());
                        // Only the async publish type records progress; other types keep
                        // UPLOAD_FILE and go through the upload again if this step runs again.
                        if (Intrinsics.areEqual(req.publishType, "type_publish_async")) {
                            bean.setReleaseState(FeedType.RELEASE);
                            PublishManager.Companion.getInstance().savePending(req.kvKey, bean);
                        }
                    } catch (Throwable e) {
                        // The original cause is discarded; callers see only the fixed message and
                        // code -50.
                        throw new PublishError("上传资源失败", -50, null, 4);
                    }
                } else if (fileType == 3) {
                    PublishRequest req = (PublishRequest) chain.request;
                    try {
                        PublishBean bean = req.publishBean;
                        String filePath = bean.getFilePath();
                        ApiResponse<UploadModel> response = req.repo.uploadAudioFile(new File(CommonKt.stringOrDefault(filePath, null, 1)));
                        // A null response or model does not fail here: the fields fall back to the
                        // text "null", a duration of 0 and an empty audio type, and the chain
                        // continues.
                        UploadModel audioModel = response == null ? null : response.data();
                        bean.setAudio(String.valueOf(audioModel == null ? null : audioModel.getFilename()));
                        bean.setUrl(String.valueOf(audioModel == null ? null : audioModel.getUrl()));
                        bean.setDuration(audioModel == null ? 0.0f : audioModel.getDuration());
                        String extension;
                        if (audioModel == null || (extension = audioModel.getExtension()) == null) {
                            extension = "";
                        }
                        bean.setAudioType(extension);
                    } catch (Throwable e) {
                        throw new PublishError("上传资源失败", -50, null, 4);
                    }
                } else {
                    // Unknown file types stop here with null, without uploading or calling the
                    // next interceptor.
                    return null;
                }
            } else {
                PublishRequest req = (PublishRequest) chain.request;
                try {
                    PublishBean bean = req.publishBean;
                    File file = new File(CommonKt.stringOrDefault(bean.getFilePath(), null, 1));
                    ApiResponse<UploadModel> response = req.repo.uploadImageFile(file);
                    if (response != null) {
                        imageModel = response.data();
                    }
                    // As in the video branch, a missing model becomes the -50 error.
                    if (imageModel == null) throw new PublishError("上传资源失败", -50, null, 4);
                    bean.setIdentity(String.valueOf(imageModel == null ? null : imageModel.getFilename()));
                    bean.setUrl(String.valueOf(imageModel != null ? imageModel.getUrl() : null));
                    if (Intrinsics.areEqual(req.publishType, "type_publish_async")) {
                        bean.setReleaseState(FeedType.RELEASE);
                        PublishManager.Companion.getInstance().savePending(req.kvKey, bean);
                    }
                } catch (Throwable e) {
                    throw new PublishError("上传资源失败", -50, null, 4);
                }
            }
            // Reached after a successful image or video upload, or after the audio branch.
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
