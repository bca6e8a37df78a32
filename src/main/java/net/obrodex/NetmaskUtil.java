/*
 * Turns the prefix length of an interface's IPv4 addresses, as recognized by IPV4_PATTERN, into
 * netmask text made of four octet values joined by separators; NetworkInfoCollector reuses the
 * pattern.
 */
package net.obrodex;

import app.common2.AppUtilsKt;

import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetmaskUtil {

	public static final Pattern IPV4_PATTERN = Pattern.compile(AppUtilsKt.nativeString104(new byte[]{}));

	/**
	 * Get netmask from network interface.
	 * @param ni network interface
	 * @return netmask text of the last matching address, without the trailing separator.
	 */
	public static String netmask(NetworkInterface ni) {
		String mask = "";
		for (InterfaceAddress ifa : ni.getInterfaceAddresses()) {
			String addr = ifa.getAddress().getHostAddress();
			Matcher m = IPV4_PATTERN.matcher(addr);
			if (m.matches()) {
				// Example: prefix 24 gives shift 8, and 0xffffffff << 8 is 0xffffff00, so the
				// octets come out as 255, 255, 255 and 0.
				int shift = 32 - ifa.getNetworkPrefixLength();
		        int netmaskIntValue = 0xffffffff << shift;
		        // The right shift keeps the sign, but masking with 0xff keeps each octet within 0
		        // to 255.
		        int v1 = (netmaskIntValue >> 24) & 0xff;
		        int v2 = (netmaskIntValue >> 16) & 0xff;
		        int v3 = (netmaskIntValue >> 8) & 0xff;
		        int v4 = netmaskIntValue & 0xff;
				// Each match replaces mask, so only the last matching address on the interface is
				// reflected.
				mask = v1 + AppUtilsKt.nativeString104(new byte[]{}) + v2 + AppUtilsKt.nativeString104(new byte[]{}) + v3 + AppUtilsKt.nativeString104(new byte[]{}) + v4;
				mask += AppUtilsKt.nativeString104(new byte[]{});
			}
		}
		// Removes the single character appended after the last octet; when nothing matched, the
		// empty text is returned as is.
		if (mask.length() > 1) {
			mask = mask.substring(0, mask.length() - 1);
		}
		return mask;
	}
}
