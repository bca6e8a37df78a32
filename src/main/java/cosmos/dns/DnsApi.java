/*
 * Declares resolver operations: host lookups that return addresses, per host-and-address counters
 * with a reset, and two configuration string accessors.
 */
package cosmos.dns;

import java.util.List;

public interface DnsApi {

    List<String> resolveAll(String host);

    List<String> lookupAll(String host);

    String resolveFirst(String host);

    void increaseCount(String host, String ip);

    void removeCount(String host, String ip);

    void clear();

    String getKeyStoreSha1();

    String getUserAgent();
}
