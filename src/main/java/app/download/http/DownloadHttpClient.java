/*
 * Configures a download client: an HttpClient with fixed timeouts, empty connection and progress
 * strategies, a save directory, icons, and a RequestExecutor whose execute method sends each
 * request. execute stops early when there is no network. It sends the request unchanged for hosts
 * that MDDNSEntrance takes; otherwise it may swap the host for one from RefererManager before
 * sending. Failures on that second path are reported back to RefererManager and then rethrown.
 */
package app.download.http;

import android.os.Environment;
import android.text.TextUtils;

import app.mk.util.NetworkUtil;
import app.common.context.AppContextHolder;
import app.core.http.client.HttpClient;
import app.core.http.client.HttpRequest;
import app.core.http.client.HttpResponse;
import app.core.http.exception.NetworkUnavailableException;
import app.core.referee.RefererManager;

import com.galravan.mdlog.MDLog;
import com.talvetra.mmdns.MDDNSEntrance;

import java.io.InputStream;
import java.util.Map;
import java.util.regex.Pattern;

import s.x;

public class DownloadHttpClient extends HttpClientConfig {
    public HttpClient httpClient;

    public DownloadHttpClient() {
        HttpClient.Builder clientBuilder = new HttpClient.Builder();
        clientBuilder.connectTimeout = 5000;
        clientBuilder.writeTimeout = 10000;
        clientBuilder.readTimeout = 10000;
        httpClient = new HttpClient(clientBuilder, null);
        connectionFactory = new ConnectionFactory() {
        };
        requestExecutor = new RequestExecutor() {
            public HttpResponse execute(String originUrl,
                                        Map<String, String> requestHeader,
                                        boolean useRootCA) throws Exception {
                HttpRequest.Builder requestBuilder = new HttpRequest.Builder();
                // Clearing first leaves only the entries of requestHeader in the request.
                requestBuilder.headers.clear();
                requestBuilder.headers.putAll(requestHeader);
                requestBuilder.url = x.j(originUrl);
                HttpRequest httpRequest = requestBuilder.build();
                HttpClient client = DownloadHttpClient.this.httpClient;
                // The network check comes before any host lookup, so an offline device gets
                // NetworkUnavailableException without touching MDDNSEntrance or RefererManager.
                if (!NetworkUtil.isNetworkAvailable()) {
                    throw new NetworkUnavailableException();
                }
                String host = httpRequest.url.d;
                HttpResponse response;
                if (!MDDNSEntrance.getInstance().useDNS(host)) {
                    String originHost = httpRequest.url.d;
                    String refereeHost = RefererManager.getInstance().getRefereeHost(httpRequest.url.i);
                    // The host changes only when RefererManager returns a non-empty host that
                    // differs from the current one; otherwise the request goes out as built.
                    if (!TextUtils.isEmpty(refereeHost) && !TextUtils.equals(refereeHost, originHost)) {
                        MDLog.e("CoreHttp-Referee",
                                "referee change request url, newHost: " + refereeHost + " originUrl: " + httpRequest.url);
                        x.a urlBuilder = httpRequest.url.l();
                        urlBuilder.i(refereeHost);
                        x newUrl = urlBuilder.d();
                        // an IPv4 host over https keeps the original Host header and gets the bundled root certificate
                        if (Pattern.compile("(?:(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))")
                                .matcher(refereeHost).matches() && "https".equalsIgnoreCase(httpRequest.url.a_4)) {
                            // An IOException from opening the asset propagates out of execute,
                            // which declares throws Exception.
                            InputStream stream = AppContextHolder.context.getAssets().open("MomoRootCA.der");
                            HttpRequest.Builder ipRequestBuilder = new HttpRequest.Builder(httpRequest);
                            ipRequestBuilder.url = newUrl;
                            // The Host header keeps the original name while the connection goes to
                            // the IP address in newUrl.
                            ipRequestBuilder.headers.put("Host", originHost);
                            ipRequestBuilder.certificateStream = stream;
                            httpRequest = ipRequestBuilder.build();
                        } else {
                            HttpRequest.Builder hostRequestBuilder = new HttpRequest.Builder(httpRequest);
                            hostRequestBuilder.url = newUrl;
                            httpRequest = hostRequestBuilder.build();
                        }
                    }
                    // Only this branch reports failures: httpRequest.url.i, taken from the
                    // possibly rewritten request, goes to onRequestFailed, and then the same
                    // exception is rethrown to the caller.
                    try {
                        response = client.execute(httpRequest);
                    } catch (Exception e) {
                        RefererManager.getInstance().onRequestFailed(httpRequest.url.i);
                        throw e;
                    }
                } else {
                    response = client.execute(httpRequest);
                }
                return response;
            }
        };
        progressListener = new ProgressListener() {
        };
        // Files are saved under the root of external storage, and both notification icons use the
        // platform download icon.
        saveDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
        notifyIconSmallRes = android.R.drawable.stat_sys_download;
        notifyIconRes = android.R.drawable.stat_sys_download;
    }
}
