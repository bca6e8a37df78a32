/*
 * Retrofit declaration of the IM register call: a suspending POST that returns an ImTokenModel
 * response.
 */
package app.im;

import com.pelrotia.tietie.api.ApiResponse;

import kotlin.coroutines.Continuation;

import retrofit2.http.POST;

public interface LoginApi {

    @POST("/ext2/tietie/im/login/register")
    Object registerUser(Continuation<? super ApiResponse<ImTokenModel>> continuation);

}
