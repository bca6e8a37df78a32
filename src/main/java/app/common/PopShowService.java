/*
 * Retrofit declaration of a form-encoded POST to the pop-show home endpoint that sends scene and
 * extra as form fields from a Kotlin suspend call returning Unit.
 */
package app.common;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PopShowService {
    @POST("/ext/tietie/home/popShow")
    @FormUrlEncoded
    public abstract Object fetchPopShow(@Field("scene") String scene, @Field("extra") String extra, Continuation<? super Unit> continuation);
}
