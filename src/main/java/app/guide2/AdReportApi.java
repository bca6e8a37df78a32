/*
 * Retrofit declaration of a form-encoded POST that reports a source string with the browser user
 * agent and the _oaid_ value; the Continuation parameter makes it a Kotlin suspend call that
 * yields an ApiResponse.
 */
package app.guide2;

import com.pelrotia.tietie.api.ApiResponse;

import kotlin.coroutines.Continuation;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AdReportApi {

	@FormUrlEncoded
	@POST("/ext2/tietie/ads/report")
	Object reportAd(
			@Field("source") String source,
			@Field("browser_UA") String ua,
			@Field("_oaid_") String oaid,
			Continuation<? super ApiResponse<Object>> continuation
	);
}
