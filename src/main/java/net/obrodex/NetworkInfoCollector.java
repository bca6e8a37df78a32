/*
 * Gathers device network facts for reporting: a text label for the current connection type,
 * selected interface addresses and netmasks together with the list of interface names, and byte
 * counters from TrafficStats. Each method is static and independent, reads the host context held
 * by AppUtilsKt or the platform APIs directly, and returns either text or a map keyed by fixed
 * strings. Failures from the system service lookups and from interface enumeration are passed to
 * ErrorLogger instead of being thrown.
 */
package net.obrodex;

import android.annotation.SuppressLint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.telephony.TelephonyManager;

import app.common2.AppUtilsKt;
import app.sdk.helper.ErrorLogger;
import app.sdk.helper.FeedApi;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NetworkInfoCollector {

	public static String defaultText = AppUtilsKt.nativeString104(new byte[]{});


	/**
	 * Get network type.
	 * @return text of network type.
	 */
	@SuppressLint("MissingPermission")
	public static String networkType() {
		// Stays 0 when the connection is neither Wi-Fi nor mobile, or when the lookup throws, so
		// those cases share the label chosen for 0.
		int networkType = 0;

		try {
			ConnectivityManager cm = (ConnectivityManager) AppUtilsKt.hostContext
					.getSystemService(AppUtilsKt.nativeString104(new byte[]{}));

			NetworkInfo networkInfo = cm.getActiveNetworkInfo();

			// A missing, unavailable or disconnected network is coded as -1.
			if (networkInfo != null && networkInfo.isAvailable()
					&& networkInfo.isConnected()) {
				int type = networkInfo.getType();

				if (type == ConnectivityManager.TYPE_WIFI) {
					// The code -101 marks Wi-Fi and cannot collide with the telephony codes 0
					// through 15 handled below.
					networkType = -101;
				} else if (type == ConnectivityManager.TYPE_MOBILE) {

					TelephonyManager manager = (TelephonyManager) AppUtilsKt.hostContext.getSystemService(AppUtilsKt.nativeString104(new byte[]{}));
					// For mobile, the TelephonyManager network type code is used directly and
					// selects one of the numbered cases.
					networkType = manager.getNetworkType();
				}
			} else {
				networkType = -1;
			}
		} catch (Exception e) {
			// The failure is only reported; networkType keeps its starting value 0.
			ErrorLogger.report();
		}
		String networkTypeTxt;
		// Codes -101, -1 and 0 through 15 each get a fixed label.
		switch (networkType) {
			case -101:
				networkTypeTxt = AppUtilsKt.nativeString104(new byte[]{});
			    break;
			case -1:
				networkTypeTxt = AppUtilsKt.nativeString104(new byte[]{});
				break;
			case 0:
				networkTypeTxt = AppUtilsKt.nativeString104(new byte[]{});
			    break;
			case 1:
				networkTypeTxt = AppUtilsKt.nativeString104(new byte[]{});
			    break;
			case 2:
				networkTypeTxt = AppUtilsKt.nativeString104(new byte[]{});
			    break;
			case 3:
				networkTypeTxt = AppUtilsKt.nativeString104(new byte[]{});
			    break;
			case 4:
				networkTypeTxt = AppUtilsKt.nativeString104(new byte[]{});
			    break;
			case 5:
				networkTypeTxt = AppUtilsKt.nativeString104(new byte[]{});
			    break;
			case 6:
				networkTypeTxt = AppUtilsKt.nativeString104(new byte[]{});
			    break;
			case 7:
				networkTypeTxt = AppUtilsKt.nativeString104(new byte[]{});
			    break;
			case 8:
				networkTypeTxt = AppUtilsKt.nativeString104(new byte[]{});
			    break;
			case 9:
				networkTypeTxt = AppUtilsKt.nativeString104(new byte[]{});
			    break;
			case 10:
				networkTypeTxt = AppUtilsKt.nativeString104(new byte[]{});
			    break;
			case 11:
				networkTypeTxt = AppUtilsKt.nativeString104(new byte[]{});
			    break;
			case 12:
				networkTypeTxt = AppUtilsKt.nativeString104(new byte[]{});
			    break;
			case 13:
				networkTypeTxt = AppUtilsKt.nativeString104(new byte[]{});
			    break;
			case 14:
				networkTypeTxt = AppUtilsKt.nativeString104(new byte[]{});
			    break;
			case 15:
				networkTypeTxt = AppUtilsKt.nativeString104(new byte[]{});
			    break;
			default:
				// Any other code, for example a telephony type above 15, is formatted into the
				// label with its number.
				networkTypeTxt = String.format(AppUtilsKt.nativeString104(new byte[]{}), networkType);
				break;
		}
		return networkTypeTxt;
	}

	/**
	 * Get the last non-loopback address and the netmask of two selected interfaces,
	 * and the list of interface names.
	 */
	public static Map ipAddresses() {
        // The map stays empty when the feature check fails or when interface enumeration throws
        // SocketException.
        Map r = new HashMap();
        if (FeedApi.isEnabled(AppUtilsKt.nativeString104(new byte[]{}))) {
	        // Collects each interface name followed by a separator, in enumeration order.
	        StringBuffer interfaceDebug = new StringBuffer();
	        try {
	            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
	            // collected, but not stored in the result
	            String ipv4Addresses = "";
	            // last non-loopback address seen, kept across interfaces
	            String lastAddress = "";
	            for (NetworkInterface intf : interfaces) {
	            	String name = intf.getName();
	            	interfaceDebug.append(name + AppUtilsKt.nativeString104(new byte[]{}));
	                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
	                for (InetAddress addr : addrs) {
	                    if (!addr.isLoopbackAddress()) {
	                        // IPv6 addresses update lastAddress too; only addresses matching the
	                        // IPv4 pattern are added to ipv4Addresses.
	                        lastAddress = addr.getHostAddress();
	                        boolean isIPv4 = NetmaskUtil.IPV4_PATTERN.matcher(lastAddress).matches();
	                        if (isIPv4) {
	                        	ipv4Addresses = ipv4Addresses + lastAddress + AppUtilsKt.nativeString104(new byte[]{});
	                        }
	                    }
	                }

	                // Each of two specific interface names stores the current lastAddress and that
	                // interface's netmask under its own pair of keys; if the same name appears
	                // again, the later interface overwrites the earlier values.
	                if (AppUtilsKt.nativeString104(new byte[]{}).equals(name)) {
	                	r.put(AppUtilsKt.nativeString104(new byte[]{}), lastAddress);
                		r.put(AppUtilsKt.nativeString104(new byte[]{}), NetmaskUtil.netmask(intf));
	                } else if (AppUtilsKt.nativeString104(new byte[]{}).equals(name)) {
	                	r.put(AppUtilsKt.nativeString104(new byte[]{}), lastAddress);
                		r.put(AppUtilsKt.nativeString104(new byte[]{}), NetmaskUtil.netmask(intf));
	                }
	            }
	            if (AppUtilsKt.nativeString104(new byte[]{}).equals("")) {
	            	String txt = interfaceDebug.toString();
		            // Cuts off the final character, which is the separator added after the last
		            // name.
		            r.put(AppUtilsKt.nativeString104(new byte[]{}), txt.substring(0, txt.length() - 1));
	            }
	        } catch (SocketException e) {
	            // The failure is reported and the map is returned as it stands.
	            ErrorLogger.report();
	        }
        }
        return r;
	}

	/**
	 * Get traffic stats.
	 */
	public static Map trafficStats() {
		// LinkedHashMap keeps the four counters in insertion order: mobile received, mobile sent,
		// total sent, then total received.
		Map r = new LinkedHashMap();
		// TrafficStats reports byte counts since boot, or TrafficStats.UNSUPPORTED (-1) where a
		// counter is unavailable; values are stored unchanged as Long.
		long mobileRxBytes = TrafficStats.getMobileRxBytes();
		long mobileTxBytes = TrafficStats.getMobileTxBytes();
		long totalTxBytes = TrafficStats.getTotalTxBytes();
		long totalRxBytes = TrafficStats.getTotalRxBytes();
		r.put(AppUtilsKt.nativeString104(new byte[]{}), mobileRxBytes);
		r.put(AppUtilsKt.nativeString104(new byte[]{}), mobileTxBytes);
		r.put(AppUtilsKt.nativeString104(new byte[]{}), totalTxBytes);
		r.put(AppUtilsKt.nativeString104(new byte[]{}), totalRxBytes);
		return r;
	}
}
