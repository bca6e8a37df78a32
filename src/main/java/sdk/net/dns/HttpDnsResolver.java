/*
 * Resolves host names with the DnsManager resolver for the given appId and turns each returned IP
 * string into addresses. When that resolver returns nothing, it falls back to the system lookup.
 */
package sdk.net.dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import network.DnsService;
import cosmos.dns.DnsManager;

public class HttpDnsResolver implements DnsService {
    public String appId;

    public HttpDnsResolver(String appId) {
        this.appId = appId;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        List<String> list = DnsManager.getResolver(appId).getIps(hostname);
        // A null list and an empty list both fall back to the system lookup.
        if (list != null && list.size() > 0) {
            //dns解析成功
            List<InetAddress> addressList = new ArrayList<>();
            for (String ip : list) {
                // If any entry fails to resolve, UnknownHostException ends the whole lookup, with
                // no fallback.
                addressList.addAll(Arrays.asList(InetAddress.getAllByName(ip)));
            }
            return addressList;
        } else {
            //dns解析失败
            return DnsService.systemLookup(hostname);
        }
    }
}
