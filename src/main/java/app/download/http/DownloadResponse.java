/*
 * Unpacks an HttpResponse into the stream, content length and count read from its rawResponse
 * fields.
 */
package app.download.http;

import app.core.http.client.HttpResponse;

import java.io.InputStream;
import java.util.Objects;

public class DownloadResponse {

    public HttpResponse response;

    public InputStream stream;

    public long contentLength;

    public int retryCount;

    public DownloadResponse(HttpResponse response) {
        this.response = response;
        // Throws NullPointerException when rawResponse.g is null, after response is already
        // assigned.
        this.stream = Objects.requireNonNull(response.rawResponse.g).f();
        this.contentLength = response.rawResponse.g != null ? response.rawResponse.g.i() : -1;
        this.retryCount = response.rawResponse.c_4;
    }
}
