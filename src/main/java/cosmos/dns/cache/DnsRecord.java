package cosmos.dns.cache;

import java.util.List;

/** The addresses the http-dns service gave for one domain, with when and for how long (seconds). */
public class DnsRecord {
    public String domain;
    public List<String> ips;
    public int ttl;
    public String etag;
    public long timestamp;
}
