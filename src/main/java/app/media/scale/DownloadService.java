package app.media.scale;

import okhttp3.ResponseBody;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit service whose call yields the raw response body.
 */
public interface DownloadService {
    @GET
    @Streaming
    Call<ResponseBody> download(@Url String url);
}
