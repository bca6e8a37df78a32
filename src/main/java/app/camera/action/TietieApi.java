package app.camera.action;

import com.pelrotia.tietie.api.ApiResponse;
import com.pelrotia.tietie.camera.ActivityEnterModel;
import com.pelrotia.tietie.camera.HomeIndexModel;
import com.pelrotia.tietie.camera.UploadChatImageModel;
import com.pelrotia.tietie.camera.UploadVideoModel;
import com.pelrotia.tietie.camera.WidgetClickModel;
import com.pelrotia.tietie.camera.prop.AdditionData;
import com.pelrotia.tietie.camera.prop.special.SpecialPropDialogData;
import com.pelrotia.tietie.video.compose.MemoryResult;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import kotlin.coroutines.Continuation;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 相机相关的后台接口
 */
public interface TietieApi {
    /* getHomeIndex 首页数据 */
    @FormUrlEncoded
    @POST("ext/tietie/home/index")
    Object getHomeIndex(@FieldMap Map<String, String> option, Continuation<? super ApiResponse<HomeIndexModel>> continuation);

    /* enterPetActivity 进入活动 */
    @POST("/ext2/tietie/pet/activity/enter")
    Object enterPetActivity(Continuation<? super ApiResponse<ActivityEnterModel>> continuation);

    /* clickPublish 点击发布 */
    @POST("/ext2/tietie/prop/activity/v2/clickPublish")
    Object clickPublish(Continuation<? super ApiResponse<Object>> continuation);

    /* uploadChatImage 上传聊天图片 */
    @Headers({"Domain-Name: upload"})
    @Multipart
    @POST("/ext2/tietie/upload/chatimg")
    Object uploadChatImage(@Part MultipartBody.Part part, @Part("to") RequestBody to, @Part("chatType") RequestBody chatType, Continuation<? super ApiResponse<UploadChatImageModel>> continuation);

    /* uploadMemory 上传视频 */
    @Multipart
    @POST("/ext/tietie/upload/memory")
    Object uploadMemory(@Part MultipartBody.Part part, Continuation<? super ApiResponse<UploadVideoModel>> continuation);

    /* widgetClick 活动小组件点击 */
    @POST("/ext2/tietie/pet/activity/widgetClick")
    Object widgetClick(Continuation<? super ApiResponse<WidgetClickModel>> continuation);

    /* createMemory 创建 memory */
    @FormUrlEncoded
    @POST("/ext/tietie/memory/create")
    Object createMemory(@Field("videoId") String videoId, @Field("friends") String friends, @Field("feedids") String feedIds, Continuation<? super ApiResponse<MemoryResult>> continuation);

    /* reportPopup 弹窗上报 */
    @FormUrlEncoded
    @POST("/ext/tietie/notify/popupReport")
    Object reportPopup(@Field("type") String type, Continuation<? super ApiResponse<Object>> continuation);

    /* proxyHitNotice 道具命中通知 */
    @FormUrlEncoded
    @POST("/ext2/tietie/prop/activity/proxyHitNotice")
    Object proxyHitNotice(@Field("source") int source, @Field("friendId") String friendId, @Field("remotePropId") String aftRemotePropId, Continuation<? super ApiResponse<Object>> continuation);

    /* getActivityHomeShow 活动首页展示数据 */
    @POST("/ext2/tietie/prop/activity/homeShow")
    Object getActivityHomeShow(Continuation<? super ApiResponse<SpecialPropDialogData>> continuation);

    /* getAdditionData 附加数据 */
    @FormUrlEncoded
    @POST("/ext2/tietie/prop/activity/addition")
    Object getAdditionData(@Field("type") int type, Continuation<? super ApiResponse<AdditionData>> continuation);
}
