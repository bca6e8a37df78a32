package app.net.dns;

import android.text.TextUtils;

import com.talvetra.mmdns.DNSManager;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

import app.telemetry.collect.AppContext2;

public class DnsResolver implements Dns {

    @Override
    public List<InetAddress> lookup(String host) throws UnknownHostException {
        try {
            if (DNSManager.getInstance(AppContext2.VERSION_KEY).useDNS(host)) {
                ArrayList<String> hosts = new ArrayList<>();
                String hostByMMDNS = DNSManager.getInstance(AppContext2.VERSION_KEY).getUsableHost(host);
                if (!TextUtils.isEmpty(hostByMMDNS)) {
                    hosts.add(hostByMMDNS);
                } else {
                    hosts.add(host);
                }
                if (hosts.size() > 0) {
                    ArrayList<InetAddress> all = new ArrayList<>();
                    for (String h : hosts) {
                        all.addAll(Arrays.asList(InetAddress.getAllByName(h)));
                    }
                    return all;
                }
            }
        } catch (UnknownHostException e) {
        }
        // fall back to the default resolver
        return Dns.a(host);
    }
}
