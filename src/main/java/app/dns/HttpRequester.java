/*
 * Sends form-encoded POST requests with up to three attempts, lazily building two shared clients.
 * The first attempt uses client and retries use dnsClient, which adds DnsResolver and
 * DnsEventListener so DNSManager can choose and score addresses. requestWithRetry calls
 * executePost, which checks connectivity, builds the body and headers, and runs the request on the
 * selected client.
 */
package app.dns;

import app.error.ErrorCodeException;
import app.error.NetworkUnavailableException;
import app.error.ServiceException;
import app.log.upload.MulogHelper;
import media.resource.SdkResourceHelper;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import s.FormBody;
import s.HttpUrl;
import s.OkHttpClient;
import s.Protocol;
import s.RealCall;
import s.Request;
import s.Response;

public class HttpRequester {
	public static volatile OkHttpClient client = null;
	public static volatile OkHttpClient dnsClient = null;

	/**
	 * Returns only a 2xx response. A non-2xx status becomes ErrorCodeException and, like
	 * NetworkUnavailableException, is thrown at once with no retry. Other failures are retried
	 * after a one-second pause unless this was the third attempt, more than 20000 ms have passed
	 * since the start, or the network is no longer connected. For example, a timeout on attempt 1
	 * sleeps, then attempt 2 goes through dnsClient.
	 */
	public static Response requestWithRetry(String str, String str2) throws Exception {
		Response execute = null;
		long currentTimeMillis = System.currentTimeMillis();
		int i = 1;
		do {
			try {
				try {
					// retries go through the client with the custom DNS
					if (i > 1) {
						execute = executePost(str, str2, 1);
					} else {
						execute = executePost(str, str2, 0);
					}
					int i2 = execute.c_4;
					if (i2 < 200 || i2 > 299) {
						throw new ErrorCodeException(i2);
					}
					return execute;
				} catch (ErrorCodeException e) {
					throw e;
				} catch (NetworkUnavailableException e2) {
					throw e2;
				} catch (Throwable th) {
					if (i >= 3 || System.currentTimeMillis() - currentTimeMillis > 20000) {
						throw th;
					} else if (!SdkResourceHelper.isNetworkConnected()) {
						throw th;
					} else {
						Thread.sleep(1000);
					}
				}
			} catch (NetworkUnavailableException e2) {
				throw e2;
			} catch (Throwable th) {
				// The body of a response that failed the status check is closed before the
				// exception leaves.
				if (execute != null) {
					execute.g.close();
				}
				throw th;
			}
			if (execute != null) {
				execute.g.close();
			}
			i++;
		} while (i <= 3);
		throw new ServiceException(MulogHelper.decodeString(new byte[] {}));
	}

	/**
	 * The mode i picks the client: 0 for client and 1 for dnsClient. Any other value leaves client
	 * null and ends in IllegalStateException. Throws NetworkUnavailableException when
	 * SdkResourceHelper reports no connection, and NullPointerException for a null str2.
	 */
	public static Response executePost(String str, String str2, int i) throws Exception {
		RealCall realCall;
		if (SdkResourceHelper.isNetworkConnected()) {
			List<String> arrayList = new ArrayList<>();
			List<String> arrayList2 = new ArrayList();
			String decodeString = MulogHelper.decodeString(new byte[] {});
			if (str2 == null) {
				throw new NullPointerException("value == null");
			}
			// The body holds a single field whose value is str2. Name and value both pass through
			// HttpUrl.c before FormBody pairs them by index.
			arrayList.add(HttpUrl.c(decodeString, "", false, false, true, true, null));
			arrayList2.add(HttpUrl.c(str2, "", false, false, true, true, null));
			FormBody u_3 = new FormBody(arrayList, arrayList2);
			OkHttpClient client = null;
			if (i == 0) {
				if (HttpRequester.client == null) {
					synchronized (HttpRequester.class) {
						if (HttpRequester.client == null) {
							OkHttpClient createClient = new OkHttpClient();
							OkHttpClient.Builder builder = new OkHttpClient.Builder(createClient);
							builder.b(10, TimeUnit.SECONDS);
							builder.h(60, TimeUnit.SECONDS);
							// Both clients allow HTTP/1.1 and HTTP/2, set 10 and 60 second
							// durations through b and h, and bypass any proxy.
							builder.g(Collections.unmodifiableList(Arrays.asList(new Protocol[] { Protocol.HTTP_1_1, Protocol.HTTP_2 })));
							builder.b = Proxy.NO_PROXY;
							HttpRequester.client = new OkHttpClient(builder);
						}
					}
				}
				client = HttpRequester.client;
			} else if (i == 1) {
				if (HttpRequester.dnsClient == null) {
					synchronized (HttpRequester.class) {
						OkHttpClient createClient = new OkHttpClient();
						OkHttpClient.Builder builder = new OkHttpClient.Builder(createClient);
						builder.b(10, TimeUnit.SECONDS);
						builder.h(60, TimeUnit.SECONDS);
						builder.g(Collections.unmodifiableList(Arrays.asList(new Protocol[] { Protocol.HTTP_1_1, Protocol.HTTP_2 })));
						// Only this client reports events to DnsEventListener and resolves through
						// DnsResolver.
						builder.d(new DnsEventListener());
						builder.c(new DnsResolver());
						builder.b = Proxy.NO_PROXY;
						HttpRequester.dnsClient = new OkHttpClient(builder);
					}
				}
				client = HttpRequester.dnsClient;
			}
			Request.Builder requestBuilder = new Request.Builder();
			requestBuilder.g(str);
			requestBuilder.c(MulogHelper.decodeString(new byte[] {}),
					MulogHelper.decodeString(new byte[] {}));
			requestBuilder.c(MulogHelper.decodeString(new byte[] {}), MulogHelper.decodeString(new byte[] {}));
			requestBuilder.c(MulogHelper.decodeString(new byte[] {}),
					MulogHelper.decodeString(new byte[] {}));
			requestBuilder.c(MulogHelper.decodeString(new byte[] {}),
					MulogHelper.decodeString(new byte[] {}));
			// The last header carries the value returned by the body's a().
			requestBuilder.c(MulogHelper.decodeString(new byte[] {}), "" + u_3.a());
			requestBuilder.e("POST", u_3);
			Request request = requestBuilder.a();
			if (client != null) {
				realCall = (RealCall) client.b(request);
				return realCall.D();
			}
			throw new IllegalStateException(MulogHelper.decodeString(new byte[] {}));
		}
		throw new NetworkUnavailableException();
	}
}
