package dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

/** Resolves a host name to its addresses. */
public interface DnsService {
    /** Adds nothing of its own: the system resolver answers. */
    DnsService NO_OP = DnsService::systemLookup;

    List<InetAddress> lookup(String host) throws UnknownHostException;

    static List<InetAddress> systemLookup(String host) throws UnknownHostException {
        return Arrays.asList(InetAddress.getAllByName(host));
    }
}
