package cosmos.dns.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** The HTTP client the resolver asks the http-dns service with, one per app id. */
public class HttpRequester {
    public final String appId;
    public final OkHttpClient client;

    public HttpRequester(String appId) {
        this.appId = appId;
        this.client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
    }
}
