// Stand-in for the resource downloader SDK's own DNS (not served): resolves through the system.
package com.talvetra.resdownloader.dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import dns.DnsService;

public class MDNS implements DnsService {
    @Override
    public List<InetAddress> lookup(String host) throws UnknownHostException {
        return DnsService.systemLookup(host);
    }
}
