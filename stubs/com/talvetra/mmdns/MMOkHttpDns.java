package com.talvetra.mmdns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

/**
 * Stand-in for the HTTP DNS SDK's OkHttp resolver (not served; a resolver service that can't be
 * had here): names resolve through the system.
 */
public class MMOkHttpDns implements Dns {
    public MMOkHttpDns(String appId) {
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        return Dns.SYSTEM.lookup(hostname);
    }
}
