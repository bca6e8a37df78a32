/*
 * Holds one HttpDnsResolver per app id and does process-wide setup only on the first init call:
 * the environment suffix, the preferences, and seeding the DNS cache from the config's default DNS
 * configuration when the service host has no cached record. Both methods are synchronized on the
 * class, so registration and lookup never interleave.
 */
package cosmos.dns;

import android.annotation.SuppressLint;
import android.content.Context;

import app.common2.AppUtilsKt;
import cosmos.dns.cache.DnsCacheStore;
import cosmos.dns.cache.DnsRecord;
import cosmos.dns.log.DnsLog;
import cosmos.dns.util.EnvCheck;

import java.util.HashMap;
import java.util.Map;

public class DnsManager {

  public static final Map<String, HttpDnsResolver> resolvers = new HashMap<>(2);
  public static boolean initialized = false;

  @SuppressLint("StaticFieldLeak") public static Context appContext;

  public static synchronized void init(Context applicationContext, DnsConfig config) {
    DnsManager.appContext = applicationContext;
    if (!initialized) {
      AppUtilsKt.dnsSuffix = EnvCheck.check(applicationContext);
      AppUtilsKt.initDnsPrefs();

      DnsRecord dnsRecord = DnsCacheStore.get("httpdns.service.example");
      if (dnsRecord == null) {
        try {
          String defaultLocalDNSConfigs = config.getDefaultLocalDNSConfigs();
          AppUtilsKt.parseDnsConfig(defaultLocalDNSConfigs);
        } catch (Exception e) {
          DnsLog.error("CosmosSdkDns", e);
        }
      }

      initialized = true;
    }

    // Runs on every init, including repeats; calling init again with the same app id replaces and
    // restarts that app's resolver.
    HttpDnsResolver resolver = new HttpDnsResolver();
    resolvers.put(config.getAppId(), resolver);
    resolver.start(config);
  }

  public static synchronized DnsApi getResolver(String appId) {
    if (!resolvers.containsKey(appId)) {
      throw new RuntimeException("please call DNSManager#init first");
    }
    return resolvers.get(appId);
  }
}
