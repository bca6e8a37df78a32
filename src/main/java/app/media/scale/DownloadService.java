package app.media.scale;

import okhttp3.ResponseBody;

import retrofit2.Call;

import app.meta.f;
import app.meta.v_2;
import app.meta.w;

/**
 * Retrofit service whose call yields the raw response body.
 */
public interface DownloadService {
    @f
    @v_2
    Call<ResponseBody> download(@w String url);
}
