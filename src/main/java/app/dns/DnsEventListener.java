/*
 * Watches HTTP call events so DNSManager learns whether the address it chose for a host worked.
 * dnsEnd stores the first resolved address under a key of host, a separator and the call's hash
 * code. connectFailed, callFailed and responseHeadersEnd later look that key up and report failure
 * or success. Only hosts for which DNSManager.useDNS is true are tracked, and hostCache is only
 * read or written while holding lock.
 */
package app.dns;

import android.text.TextUtils;

import com.talvetra.mmdns.DNSManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import k.e.f;

import app.common.context.AppContextHolder;
import app.log.upload.MulogHelper;
import s.Call;
import s.EventListener;
import s.Protocol;
import s.Response;

public class DnsEventListener extends EventListener {
	// resolved address per host and call
	public f<String, String> hostCache = new f<>(20);
	public final Object lock = new Object();

	/**
	 * A null or empty host is never tracked, so DNSManager is not asked about it.
	 */
	public final boolean useDns(String str) {
		if (TextUtils.isEmpty(str)) {
			return false;
		}
		return DNSManager.getInstance(AppContextHolder.context).useDNS(str);
	}

	/**
	 * A null or empty host falls back to the request's a_4.d, and a missing address falls back to
	 * the one cached for this call. Nothing is reported when no address is found. Every exception
	 * is swallowed so reporting never breaks the call.
	 */
	public final void reportFailedHost(Call call, String str, String str2) {
		try {
			if (TextUtils.isEmpty(str)) {
				str = call.request().a_4.d;
			}
			if (useDns(str)) {
				if (TextUtils.isEmpty(str2)) {
					synchronized (this.lock) {
						str2 = this.hostCache.c(str + MulogHelper.decodeString(new byte[] { 10 }) + call.hashCode());
					}
				}
				if (!TextUtils.isEmpty(str2)) {
					DNSManager.getInstance(AppContextHolder.context).requestFailedForDomain(str, str2);
				}
			}
		} catch (Exception unused) {
		}
	}

	@Override
	public void callFailed(Call call, IOException iOException) {
		reportFailedHost(call, null, null);
	}

	@Override
	public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol okHttpProtocol, IOException iOException) {
		// The address actually tried is passed in, so no cache lookup is needed here.
		reportFailedHost(call, call.request().a_4.d, inetSocketAddress.getAddress().getHostAddress());
	}

	@Override
	public void dnsEnd(Call call, String host, List<InetAddress> list) {
		if (useDns(host) && list != null && list.size() > 0) {
			String hostAddress = list.get(0).getHostAddress();
			synchronized (this.lock) {
				this.hostCache.b((host + MulogHelper.decodeString(new byte[] { 10 })) + call.hashCode(), hostAddress);
			}
		}
	}

	@Override
	public void responseHeadersEnd(Call call, Response response) {
		// Statuses 400 to 599 other than 404 count as failures, and 200 to 299 count as successes.
		// For example, 503 reports a failure, 204 a success, and 404 or 302 report nothing.
		int i = response.c_4;
		if (i != 404 && i >= 400 && i <= 599) {
			reportFailedHost(call, null, null);
		} else if (i >= 200 && i <= 299) {
			try {
				String str = call.request().a_4.d;
				if (useDns(str)) {
					String c;
					synchronized (this.lock) {
						c = this.hostCache.c((str + MulogHelper.decodeString(new byte[] { 10 })) + call.hashCode());
					}
					if (!TextUtils.isEmpty(c)) {
						DNSManager.getInstance(AppContextHolder.context).requestSucceedForDomain(str, c);
					}
				}
			} catch (Exception unused) {
			}
		}
	}
}
