/*
 * Empty marker interface with no members or behavior.
 */
package cosmos.dns.core;

public interface DnsMarker {
}
