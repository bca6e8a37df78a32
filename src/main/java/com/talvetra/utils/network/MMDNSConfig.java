/*
 * Supplies the settings an MDNS client reads through its IMDDNSConfig overrides: the app id from
 * AppContext2, connectivity and network type from WifiInfoCollector, and the user id passed to the
 * constructor. Most of the other values come from StringUtils2.decode on fixed byte arrays and are
 * decoded again on each call. The one exception is the default local DNS configs, which are
 * decoded once per instance.
 */
package com.talvetra.utils.network;

import android.text.TextUtils;

import app.text.StringUtils2;
import app.telemetry.collect.AppContext2;
import app.telemetry.collect.WifiInfoCollector;

import com.talvetra.mmdns.IMDDNSConfig;

public class MMDNSConfig extends IMDDNSConfig {
    public String uid = null;
    /**
     * Decoded once when the instance is built, so every getDefaultLocalDNSConfigs call returns
     * this same string.
     */
    public final String defaultLocalDnsConfigs = StringUtils2.decode(new byte[]{});

    /**
     * uid may be null or empty here; getUid turns either case into "".
     */
    public MMDNSConfig(String uid) {
        this.uid = uid;
    }

    @Override
    public String getAppId() {
        return AppContext2.VERSION_KEY;
    }

    @Override
    public boolean isNetworkAvailable() {
        return WifiInfoCollector.hasConnectedNetwork();
    }

    @Override
    public String getUserAgent() {
        // The user agent is always the empty string, never null.
        return "";
    }

    @Override
    public String getKeyStoreSha1() {
        return StringUtils2.decode(new byte[]{});
    }

    @Override
    public String getPreHosts() {
        return StringUtils2.decode(new byte[]{});
    }

    @Override
    public String getDefaultLocalDNSConfigs() {
        return this.defaultLocalDnsConfigs;
    }

    @Override
    public String getLng() {
        return StringUtils2.decode(new byte[]{});
    }

    @Override
    public String getLat() {
        return StringUtils2.decode(new byte[]{});
    }

    @Override
    public String getVersion() {
        return StringUtils2.decode(new byte[]{});
    }

    @Override
    public String getNetworkType() {
        // Collector codes 0 to 6 each map to their own decoded label; any other code returns null,
        // so callers must handle a missing network type.
        switch (WifiInfoCollector.getNetworkType(AppContext2.appContext)) {
            case 0:
                return StringUtils2.decode(new byte[]{});
            case 1:
                return StringUtils2.decode(new byte[]{});
            case 2:
                return StringUtils2.decode(new byte[]{});
            case 3:
                return StringUtils2.decode(new byte[]{});
            case 4:
                return StringUtils2.decode(new byte[]{});
            case 5:
                return StringUtils2.decode(new byte[]{});
            case 6:
                return StringUtils2.decode(new byte[]{});
            default:
                return null;
        }
    }

    @Override
    public String getUid() {
        // Null and empty uid both become "", so callers never receive null from this method.
        return TextUtils.isEmpty(this.uid) ? "" : this.uid;
    }
}
