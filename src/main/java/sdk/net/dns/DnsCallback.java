package sdk.net.dns;

import cosmos.dns.DnsConfig;

import com.talvetra.push.MoPushManager;

/**
 * The http-dns settings the push SDK starts the resolver with.
 */
public class DnsCallback extends DnsConfig {
    @Override
    public String getUserAgent() {
        return "MoPush";
    }

    @Override
    public String getKeyStoreSha1() {
        return "";
    }

    @Override
    public String getAppId() {
        return MoPushManager.APP_ID;
    }

    @Override
    public String getDefaultLocalDNSConfigs() {
        return "";
    }
}
