/*
 * Retrofit interface for prop and pet endpoints, written as Kotlin suspend functions. Each takes a
 * Continuation and returns Object, which is either the ApiResponse or the suspension marker.
 */
package app.camera.prop;

import com.pelrotia.tietie.api.ApiResponse;
import com.pelrotia.tietie.camera.prop.PetPropStatusData;
import com.pelrotia.tietie.camera.prop.PropData;
import com.pelrotia.tietie.camera.prop.RecommendPropData;

import kotlin.coroutines.Continuation;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * @desc 道具相关接口
 */
public interface PropApi {

    @FormUrlEncoded
    @POST("/ext2/tietie/prop/activity/v2/magicShow")
    Object getMagicShow(@Field("propIds") String propIds, Continuation<? super ApiResponse<Object>> continuation);


    @POST("/ext2/tietie/pet/activity/publishProp")
    Object getPetPublishProp(Continuation<? super ApiResponse<PetPropStatusData>> continuation);

    /**
     * Sends cold as a form field and returns pet prop status.
     */
    @FormUrlEncoded
    @POST("/ext2/tietie/pet/activity/publishShow")
    Object getPetPublishShow(@Field("cold") String cold, Continuation<? super ApiResponse<PetPropStatusData>> continuation);

    @POST("/ext2/tietie/pet/activity/kick")
    Object postPetKick(Continuation<? super ApiResponse<Object>> continuation);

    @FormUrlEncoded
    @POST("/ext2/tietie/pet/activity/showPop")
    Object getPetShowPop(@Field("transmit") String transmit, Continuation<? super ApiResponse<Object>> continuation);

    /**
     * getPropLists and getPropConfig both yield PropData, from different endpoints.
     */
    @POST("/ext2/tietie/prop/activity/v2/propLists")
    Object getPropLists(Continuation<? super ApiResponse<PropData>> continuation);

    @POST("/ext/tietie/decorator/recommend")
    Object getRecommendProps(Continuation<? super ApiResponse<RecommendPropData>> continuation);

    @POST("/ext/tietie/decorator/config")
    Object getPropConfig(Continuation<? super ApiResponse<PropData>> continuation);

}
