/*
 * Makes the feed network calls synchronously through Retrofit, blocking the caller until the
 * response arrives and returning its parsed body. Retrofit gives that body as null for
 * unsuccessful responses. The three uploads send the file as a multipart form-data part named
 * fileblock, with the file's own name. Audio and video uploads pass any checked failure out
 * unchanged via rethrowUnchecked; publishFeed and the image upload declare IOException.
 */
package app.publish;

import app.di.RetrofitUtil;

import com.pelrotia.tietie.api.ApiResponse;
import com.pelrotia.tietie.camera.UploadModel;
import com.pelrotia.tietie.camera.UploadVideoModel;
import com.pelrotia.tietie.upload.PublishBean;
import com.pelrotia.tietie.upload.PublishResult;

import java.io.File;
import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class PublishRepository {
    public final ApiResponse<PublishResult> publishFeed(PublishBean publishBean) throws IOException {
        Intrinsics.checkNotNullParameter(publishBean, "bean");
        // Field mapping: identity goes to img, fileType to type and ids to friends, and the two
        // parameter maps are merged into the form.
        return RetrofitUtil.INSTANCE.create(PublishApi.class).publishFeed(publishBean.getIdentity(), publishBean.getFileType(), publishBean.getDuration(), publishBean.getIds(), publishBean.getReleaseId(), publishBean.getSource(), publishBean.getPredict_info(), publishBean.getAudio(), publishBean.getAudioText(), publishBean.getAudioType(), publishBean.getOriginParams(), publishBean.getExtraParams()).execute().body();
    }

    public final ApiResponse<UploadModel> uploadAudioFile(File file) {
        try {
            Intrinsics.checkNotNullParameter(file, "file");
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("fileblock", file.getName(), requestBody);
            PublishApi api = RetrofitUtil.INSTANCE.create(PublishApi.class);
            Intrinsics.checkNotNullExpressionValue(part, "part");
            return api.uploadAudio(part).execute().body();
        } catch (Throwable e) {
            // The throw here only satisfies the compiler; rethrowUnchecked itself throws the
            // original Throwable, so callers see the same exception type.
            throw rethrowUnchecked(e);
        }
    }

    public final ApiResponse<UploadModel> uploadImageFile(File file) throws IOException {
        Intrinsics.checkNotNullParameter(file, "file");
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("fileblock", file.getName(), requestBody);
        PublishApi api = RetrofitUtil.INSTANCE.create(PublishApi.class);
        Intrinsics.checkNotNullExpressionValue(part, "part");
        return api.uploadImage(part).execute().body();
    }

    public final ApiResponse<UploadVideoModel> uploadVideoFile(File file) {
        try {
            Intrinsics.checkNotNullParameter(file, "file");
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("fileblock", file.getName(), requestBody);
            PublishApi api = RetrofitUtil.INSTANCE.create(PublishApi.class);
            Intrinsics.checkNotNullExpressionValue(part, "part");
            return api.uploadVideo(part).execute().body();
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased and never checked at run time. T is inferred as RuntimeException
        // at the call sites, so a checked exception leaves without a throws clause.
        throw (T) thrown;
    }
}
