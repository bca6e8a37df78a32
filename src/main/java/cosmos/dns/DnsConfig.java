/*
 * Per-app resolver settings: subclasses supply the user agent, keystore fingerprint, app id and
 * default DNS configuration, and the base class supplies defaults for the prefetch host list and
 * the cache folder.
 */
package cosmos.dns;

import java.io.File;

public abstract class DnsConfig {

  public abstract String getUserAgent();

  public abstract String getKeyStoreSha1();

  public abstract String getAppId();

  public abstract String getDefaultLocalDNSConfigs();

  public String getPreHost() {
      return "";
  }

  public String getDocumentBasePath() {
    // Reads DnsManager.appContext, so init must have set it first.
    File base = new File(DnsManager.appContext.getFilesDir(), "mmdns_cache");
    if (!base.exists()) {
      base.mkdir();
    }
    String basePath = base.getAbsolutePath() + File.separator;
    return basePath;
  }
}
