package app.net.dns;

import app.telemetry.collect.WifiInfoCollector;
import app.telemetry.collect.WifiDetails;
import app.telemetry.collect.AppContext2;
import app.diagnostics.probe.CollectionListener;
import app.diagnostics.probe.CollectionEvent;
import app.net.dns.error.RequestFailedException;
import app.net.dns.error.HttpStatusException;
import app.net.dns.error.NetworkUnavailableException;

import app.common2.AppUtilsKt;

import app.text.StringUtils2;

import java.net.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RequestSender {
    public static volatile OkHttpClient client, dnsClient;

    public static Response requestWithRetry(final String headeKey, final String headerValue,
                                            final WifiDetails info, final CollectionListener listener) throws Exception {
        // set when the network is unavailable; the response body is then left as it is
        boolean keepBody = false;
        Response response = null;
        if (listener != null) {
            listener.report(AppContext2.MODEL_KEY,
                    AppUtilsKt.buildEventJson(CollectionEvent.PREPARE_TO_SEND_NETWORK_REQUEST, info, ""));
        }
        int times = 1;
        long beginTime = System.currentTimeMillis();
        while (times <= 4) {
            try {
                try {
                    if (listener != null) {
                        listener.report(AppContext2.MODEL_KEY,
                                AppUtilsKt.buildEventJson(CollectionEvent.SEND_NETWORK_REQUEST_TIMES, info, "", times));
                    }
                    if (times > 0) {
                        response = doRequest(headeKey, headerValue, info, 1);
                    } else {
                        response = doRequest(headeKey, headerValue, info, 0);
                    }
                    int code = response.code();
                    if (code < 200 || code > 299) {
                        throw new HttpStatusException(code);
                    }
                    if (listener != null) {
                        listener.report(AppContext2.MODEL_KEY,
                                AppUtilsKt.buildEventJson(CollectionEvent.NETWORK_REQUEST_SUCCESSFUL_TIMES, info, "", times));
                    }
                    return response;
                } catch (HttpStatusException e) {
                    if (listener != null) {
                        listener.report(AppContext2.MODEL_KEY,
                                AppUtilsKt.buildEventJson(CollectionEvent.NETWORK_REQUEST_FAILED_TIMES, info,
                                        StringUtils2.decode(new byte[]{}) + e.getMessage(), times));
                    }
                    throw e;
                } catch (NetworkUnavailableException e) {
                    if (listener != null) {
                        listener.report(AppContext2.MODEL_KEY,
                                AppUtilsKt.buildEventJson(CollectionEvent.NETWORK_REQUEST_FAILED_TIMES, info,
                                        StringUtils2.decode(new byte[]{}) + e.getMessage(), times));
                    }
                    keepBody = true;
                    throw e;
                } catch (Throwable e) {
                    // retry at most 4 times within 20 seconds, and only while a network is connected
                    if (times + 1 <= 4 &&
                            (System.currentTimeMillis() - beginTime) <= 20000L) {
                        if (WifiInfoCollector.hasConnectedNetwork()) {
                            if (listener != null) {
                                listener.report(AppContext2.MODEL_KEY,
                                        AppUtilsKt.buildEventJson(CollectionEvent.WAIT_ONE_SECOND_AND_REQUEST_AGAIN, info,
                                                StringUtils2.decode(new byte[]{}) + e.getMessage(), times));
                            }
                            Thread.sleep(1000);
                        } else {
                            if (listener != null) {
                                listener.report(AppContext2.MODEL_KEY,
                                        AppUtilsKt.buildEventJson(CollectionEvent.NETWORK_UNAVAILABLE, info,
                                                StringUtils2.decode(new byte[]{}) + e.getMessage(), times));
                            }
                            throw e;
                        }
                    } else {
                        if (listener != null) {
                            listener.report(AppContext2.MODEL_KEY,
                                    AppUtilsKt.buildEventJson(CollectionEvent.REQUEST_TIMED_OUT, info,
                                            StringUtils2.decode(new byte[]{}) + e.getMessage(), times));
                        }
                        throw e;
                    }
                }
            } catch (Throwable e) {
                if (!keepBody && response != null) {
                    ResponseBody body = response.body();
                    if (body != null) {
                        body.close();
                    }
                }
                throw e;
            }
            if (response != null) {
                ResponseBody body = response.body();
                if (body != null) {
                    body.close();
                }
            }
            times++;
            keepBody = false;
        }
        if (listener != null) {
            listener.report(AppContext2.MODEL_KEY,
                    AppUtilsKt.buildEventJson(CollectionEvent.NETWORK_REQUEST_FAILED, info,
                            StringUtils2.decode(new byte[]{})));
        }
        throw new RequestFailedException(StringUtils2.decode(new byte[]{}));
    }

    public static Response doRequest(String headeKey, String headerValue, WifiDetails info,
                                     int doWith) throws Exception {
        if (!WifiInfoCollector.hasConnectedNetwork()) {
            throw new NetworkUnavailableException();
        }
        FormBody.Builder builder = new FormBody.Builder();
        builder.a(StringUtils2.decode(new byte[]{}), headerValue);
        builder.a(StringUtils2.decode(new byte[]{}), info.dnsServer);
        builder.a(StringUtils2.decode(new byte[]{}), StringUtils2.decode(new byte[]{}));
        builder.a(StringUtils2.decode(new byte[]{}), AppContext2.PACKAGE_NAME_KEY);
        FormBody body = builder.build();
        OkHttpClient httpClient = null;
        switch (doWith) {
            case 0:
                if (client == null) {
                    synchronized (RequestSender.class) {
                        if (client == null) {
                            OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
                            clientBuilder.b(10L, TimeUnit.SECONDS);
                            clientBuilder.h(60L, TimeUnit.SECONDS);
                            clientBuilder.protocols(Collections.unmodifiableList(Arrays.asList(Protocol.HTTP_1_1, Protocol.HTTP_2)));
                            clientBuilder.proxy(Proxy.NO_PROXY);
                            client = clientBuilder.build();
                        }
                    }
                }
                httpClient = client;
                break;
            case 1:
                if (dnsClient == null) {
                    synchronized (RequestSender.class) {
                        if (dnsClient == null) {
                            OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
                            clientBuilder.b(10L, TimeUnit.SECONDS);
                            clientBuilder.h(60L, TimeUnit.SECONDS);
                            clientBuilder.protocols(Collections.unmodifiableList(Arrays.asList(Protocol.HTTP_1_1, Protocol.HTTP_2)));
                            clientBuilder.eventListener(new DnsEventListener());
                            clientBuilder.dns(new DnsResolver());
                            clientBuilder.proxy(Proxy.NO_PROXY);
                            dnsClient = clientBuilder.build();
                        }
                    }
                }
                httpClient = dnsClient;
                break;
        }
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(headeKey);
        requestBuilder.c(StringUtils2.decode(new byte[]{}), StringUtils2.decode(new byte[]{}));
        requestBuilder.c(StringUtils2.decode(new byte[]{}), StringUtils2.decode(new byte[]{}));
        requestBuilder.c(StringUtils2.decode(new byte[]{}), StringUtils2.decode(new byte[]{}));
        requestBuilder.c(StringUtils2.decode(new byte[]{}), info.gateway);
        requestBuilder.c(StringUtils2.decode(new byte[]{}), StringUtils2.decode(new byte[]{}));
        requestBuilder.c(StringUtils2.decode(new byte[]{}), "" + body.a());
        requestBuilder.c(StringUtils2.decode(new byte[]{}), StringUtils2.decode(new byte[]{}) + info.security);
        requestBuilder.method("POST", body);
        Request request = requestBuilder.build();
        if (httpClient == null) {
            throw new IllegalStateException(StringUtils2.decode(new byte[]{}));
        }
        Call call = httpClient.newCall(request);
        Response response = call.execute();
        return response;
    }
}
