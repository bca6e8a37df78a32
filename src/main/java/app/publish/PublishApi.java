/*
 * Declares the upload and publish HTTP endpoints for Retrofit. Three multipart calls each send one
 * file part and return the upload result models. publishFeed posts a form-encoded feed using the
 * uploaded identifiers.
 */
package app.publish;

import com.pelrotia.tietie.api.ApiResponse;
import com.pelrotia.tietie.camera.UploadModel;
import com.pelrotia.tietie.camera.UploadVideoModel;
import com.pelrotia.tietie.upload.PublishResult;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface PublishApi {
    @Multipart
    @POST("/ext/tietie/upload/video")
    Call<ApiResponse<UploadVideoModel>> uploadVideo(@Part MultipartBody.Part part);

    /**
     * Only this upload adds a Domain-Name header, and it uses a different path prefix from the
     * image and video uploads.
     */
    @Multipart
    @Headers({"Domain-Name: upload"})
    @POST("/ext2/tietie/upload/feedAudio")
    Call<ApiResponse<UploadModel>> uploadAudio(@Part MultipartBody.Part part);

    @Multipart
    @POST("/ext/tietie/upload/feedimg")
    Call<ApiResponse<UploadModel>> uploadImage(@Part MultipartBody.Part part);

    /**
     * Both FieldMap arguments are merged into the same form body as the named fields; Retrofit
     * leaves out any named field whose value is null.
     */
    @FormUrlEncoded
    @POST("/ext/tietie/feed/publish")
    Call<ApiResponse<PublishResult>> publishFeed(@Field("img") String img, @Field("type") int type, @Field("duration") Float duration, @Field("friends") String friends, @Field("releaseId") String releaseId, @Field("source") String source, @Field("predict_info") String predictInfo, @Field("audio") String audio, @Field("audioText") String audioText, @Field("audioType") String audioType, @FieldMap Map<String, String> originParams, @FieldMap Map<String, String> extraParams);
}
