package com.talvetra.mmdns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import dns.DnsService;

public class WebFDTHttpDns implements DnsService {
    @Override
    public List<InetAddress> lookup(String request_host) throws UnknownHostException {
        // A mocked address for the host takes precedence over the system lookup
        String mmd_ip = MockDns.getIpByHost(request_host);
        if (mmd_ip != null) {
            // Resolving the mocked value with getAllByName accepts a literal IP or another host
            // name.
            return Arrays.asList(InetAddress.getAllByName(mmd_ip));
        }

        return DnsService.systemLookup(request_host);
    }
}
