package app.net.dns;

import android.text.TextUtils;

import com.talvetra.mmdns.DNSManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import androidx.collection.LruCache;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Protocol;
import okhttp3.Response;

import app.telemetry.collect.AppContext2;

import app.text.StringUtils2;

public class DnsEventListener extends EventListener {
    public final Object lock = new Object();

    // Resolved IP per host and call, reported back to DNSManager when the request ends
    public LruCache<String, String> hostCache = new LruCache<>(20);

    public final boolean shouldUseDns(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        return DNSManager.getInstance(AppContext2.VERSION_KEY).useDNS(host);
    }

    public final void reportFailedHost(Call call, String host, String outIp) {
        try {
            if (TextUtils.isEmpty(host)) {
                host = call.request().url().host();
            }
            if (shouldUseDns(host)) {
                String ip = outIp;
                if (TextUtils.isEmpty(ip)) {
                    synchronized (lock) {
                        ip = hostCache.c(host + StringUtils2.decode(new byte[]{10}) + call.hashCode());
                    }
                }
                if (!TextUtils.isEmpty(ip)) {
                    DNSManager.getInstance(AppContext2.VERSION_KEY).requestFailedForDomain(host, ip);
                }
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        reportFailedHost(call, null, null);
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        reportFailedHost(call, call.request().url().host(), inetSocketAddress.getAddress().getHostAddress());
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        if (!shouldUseDns(domainName)) {
            return;
        }
        if (inetAddressList != null && inetAddressList.size() > 0) {
            String ip = inetAddressList.get(0).getHostAddress();
            synchronized (lock) {
                hostCache.put(domainName + StringUtils2.decode(new byte[]{10}) + call.hashCode(), ip);
            }
        }
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        int code = response.code();
        if (code == 404) {

        } else if (code >= 400 && code <= 599) {
            reportFailedHost(call, null, null);
        } else if (code >= 200 && code <= 299) {
            try {
                String host = call.request().url().host();
                if (shouldUseDns(host)) {
                    String ip;
                    synchronized (lock) {
                        ip = hostCache.c(host + StringUtils2.decode(new byte[]{10}) + call.hashCode());
                    }
                    if (!TextUtils.isEmpty(ip)) {
                        DNSManager.getInstance(AppContext2.VERSION_KEY).requestSucceedForDomain(host, ip);
                    }
                }
            } catch (Exception ignore) {
            }
        }
    }
}
