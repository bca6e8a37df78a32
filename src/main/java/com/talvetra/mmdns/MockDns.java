package com.talvetra.mmdns;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Addresses given by hand for host names; a host with none is looked up as usual.
 */
public final class MockDns {
    public static final Map<String, String> ipByHost = new ConcurrentHashMap<>();

    public static String getIpByHost(String host) {
        return ipByHost.get(host);
    }
}
