/*
 * Receives IPv6 toggle changes from the DNS module and writes them to the shared Ipv6Settings
 * state.
 */
package com.talvetra.http.dns.ipv6;

import app.base.net.dns.ipv6.Ipv6Settings;

import com.galravan.mdlog.MDLog;
import com.talvetra.mmdns.MDDNSEntrance;

public class IPV6Util$1 implements MDDNSEntrance.IPV6Callback {

    @Override
    public void onToggleChanged(int ipv6Toggle) {
        MDLog.i("MomoIpv6Util", "IPV6Util onToggleChanged toggle: %d", Integer.valueOf(ipv6Toggle));
        Ipv6Settings.ensureInitialized();
        // Only the value 1 enables IPv6; any other value disables it.
        Ipv6Settings.ipv6Enabled.set(ipv6Toggle == 1);
        if (!Ipv6Settings.ipv6Enabled.get()) {
            // When IPv6 is off, the stored index is reset to -1.
            Ipv6Settings.ipv6Index = -1;
        }
    }
}
