/*
 * Resolves host names through an encrypted HTTP API, stores the answers in DnsCacheStore and
 * returns cached addresses with the least-counted first. resolveAll fetches synchronously on a
 * cache miss, while lookupAll and resolveFirst only schedule a refresh through refreshAsync and
 * return the host itself when nothing is cached. refreshAsync refetches stale records in the
 * background, and the checking map keeps it to one refresh in flight per domain. Callers raise and
 * remove per host-and-address counts in requestCounts, and sortByCount orders addresses by them.
 */
package cosmos.dns;

import android.text.TextUtils;
import android.util.Log;

import cosmos.dns.cache.DnsCacheStore;
import cosmos.dns.cache.DnsRecord;
import cosmos.dns.log.DnsLog;
import cosmos.dns.net.HttpRequester;
import cosmos.dns.util.AsyncExecutor;
import cosmos.dns.util.Base64Codec;
import cosmos.dns.util.CryptoHelper;

import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public class HttpDnsResolver implements DnsApi {

  /**
   * Set by start; the getters and requestRemote dereference it, so start must run first.
   */
  public DnsConfig config;
  /**
   * Keyed by host and IP concatenated; an absent key reads as zero, and lower counts sort earlier.
   */
  public final Map<String, Integer> requestCounts = new ConcurrentHashMap<>(6);
  public HttpRequester requester;
  /**
   * Serializes lookupAll calls against each other.
   */
  public final Object lock = new Object();

  /**
   * Domains with a background refresh in flight; it is a plain HashMap, so every access happens
   * inside synchronized(checking).
   */
  public final Map<String, Boolean> checking = new HashMap<>();

  public HttpDnsResolver() {
    requester = null;
  }

  public void start(DnsConfig config) {
    this.config = config;
    this.requester = new HttpRequester(config.getAppId());
    try {
      // Comma-separated hosts to warm up; refreshAsync skips any host whose cached record is still
      // within its TTL.
      String preHost = config.getPreHost();
      if (!TextUtils.isEmpty(preHost)) {
        String[] split = preHost.split(",");
        for (final String host : split) {
          refreshAsync(DnsCacheStore.get(host), host);
        }
      }
    } catch (Exception e) {
      DnsLog.error("CosmosSdkDns", e);
    }
  }

  @Override
  public synchronized void increaseCount(String host, String ip) {
    try {
      // Read-then-put under the method lock; for example, the first call stores 1 under host+ip
      // and the second stores 2.
      requestCounts.put(host + ip, getCount(host, ip) + 1);
    } catch (Exception e) {
      DnsLog.error("CosmosSdkDns", e);
    }
  }

  @Override
  public String getKeyStoreSha1() {
    return config.getKeyStoreSha1();
  }

  @Override
  public synchronized void clear() {
    try {
      requestCounts.clear();
    } catch (Exception e) {
      DnsLog.error("CosmosSdkDns", e);
    }
  }

  @Override
  public String getUserAgent() {
    return config.getUserAgent();
  }

  @Override
  public synchronized void removeCount(String host, String ip) {
    try {
      // After removal getCount returns 0 again, so the address moves back toward the front of
      // sorted results.
      requestCounts.remove(host + ip);
    } catch (Exception e) {
      DnsLog.error("CosmosSdkDns", e);
    }
  }

  @Override
  public List<String> resolveAll(final String domain) {
    DnsRecord old = DnsCacheStore.get(domain);
    String currentEtag = "";
    // On a cache miss the fetch runs on the calling thread with an empty etag; if it fails, old
    // stays null and the domain fallback below applies.
    if (old == null) {
      try {
        DnsRecord dnsRecord = requestRemote(domain, currentEtag);
        old = dnsRecord;
      } catch (Exception e) {
        DnsLog.error("CosmosSdkDns", e);
      }
    } else {
      // On a cache hit the cached addresses are returned now, and refreshAsync refetches in the
      // background only if the TTL has expired.
      refreshAsync(old, domain);
    }

    List<String> ips = sortByCount(domain, old);
    if (ips == null || ips.size() <= 0) {
      // With no addresses, the result holds the domain itself, so it is never empty.
      ips = Collections.singletonList(domain);
    }

    return ips;
  }

  @Override
  public List<String> lookupAll(final String domain) {
    List<String> ips = null;
    final DnsRecord old = DnsCacheStore.get(domain);
    synchronized (lock) {
      try {
        // Unlike resolveAll, a miss never fetches synchronously: it schedules a refresh, and this
        // call returns the domain.
        refreshAsync(old, domain);

        ips = sortByCount(domain, old);
        if (ips == null || ips.size() <= 0) {
          ips = Collections.singletonList(domain);
        }
      } catch (Exception e) {
        DnsLog.error("CosmosSdkDns", e);
      }
    }

    // Repeated because an exception inside the block can leave ips null.
    if (ips == null || ips.size() <= 0) {
      ips = Collections.singletonList(domain);
    }

    return ips;
  }

  @Override
  public String resolveFirst(String domain) {
    List<String> ips = lookupAll(domain);
    if (ips == null || ips.size() <= 0) {
      return domain;
    } else {
      // The least-counted address, with master first among equal counts.
      return ips.get(0);
    }
  }

  /**
   * 记录不存在或已过期时在后台刷新；同一域名正在刷新时忽略重复请求
   *
   * @param old
   * @param domain
   */
  public final void refreshAsync(final DnsRecord old, final String domain) {

    // The cached etag goes to the server so that an unchanged record can come back as 304.
    String currentEtag = old == null ? "" : old.etag;
    // Both values are in seconds; with timestamp 1000 and ttl 120 the record counts as stale from
    // second 1121 on, and abs also treats a timestamp more than ttl in the future as stale.
    if (old == null || (Math.abs(System.currentTimeMillis() / 1000 - old.timestamp) > old.ttl)) {

      // Check and mark happen under one lock, so two callers cannot both schedule a refresh for
      // the same domain.
      synchronized (checking) {
        Boolean checkingHost = checking.get(domain);
        if (checkingHost != null && checkingHost) {
          if (DnsLog.enabled) {
            Log.i("CosmosSdkDns", String.format("checking：%s", domain));
          }
          return;
        }
        checking.put(domain, true);
      }

      AsyncExecutor.execute(new Runnable() {
        @Override
        public void run() {
          try {
            requestRemote(domain, currentEtag);
          } catch (Exception e) {
            DnsLog.error("CosmosSdkDns", e);
          }

          // Cleared after success or failure, so a later stale read can try again.
          synchronized (checking) {
            checking.remove(domain);
            DnsLog.debug("CosmosSdkDns", "checking map:" + checking);
          }
        }
      });
    }
  }

  public final int getCount(String host, String ip) {
    Integer c = this.requestCounts.get(host + ip);
    if (c == null) {
      return 0;
    } else {
      return c.intValue();
    }
  }

  /**
   * Posts encrypted parameters, then on 304 calls DnsCacheStore.refresh and returns null, or
   * otherwise parses, caches and returns a new record; it throws when the call, an empty body or
   * parsing fails.
   */
  public final DnsRecord requestRemote(final String domain, final String etag) throws Exception {
    String appId = this.config.getAppId();
    JSONObject params = new JSONObject();
    params.put("etag", etag);
    params.put("appid", appId);
    // Goes back through DnsManager, so this resolver's app id must be registered or getResolver
    // throws.
    params.put("keystore_sha1", DnsManager.getResolver(appId).getKeyStoreSha1());
    params.put("dn", domain);
    params.put("os", "Android");
    params.put("v", 2);
    String paramsJson = params.toString();
    if (DnsLog.enabled) {
      Log.i("CosmosSdkDns", String.format("request url:%s, params:%s",
          "https://httpdns.service.example/resolve", paramsJson));
    }

    // 参数用随机 AES 密钥加密，密钥再用 RSA 公钥加密
    String aesKey = CryptoHelper.randomString(6);
    // The same random key string is reused below to decrypt the response.
    byte[] aesKeyBytes = aesKey.getBytes();
    Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
    byte[] publicKey = Base64Codec.decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCxe05SaRevxo8JnNeRlpLIz3gi\nniJQ08ldb9NsH6F4dJYbaS3mbYGbkz4ODJVtFjhQeD9aY+Ew5olK0pY4wepT3an8\nikIOdkfwJaU6QfICATBtkV7G4Vqx8wSAT884iolboABSaGRnrFvXa7NtOOcIVePO\nsSiVg61iJH0BAmpGqQIDAQAB\n"
        .getBytes());
    X509EncodedKeySpec spec = new X509EncodedKeySpec(publicKey);
    // The embedded key is an X.509-encoded RSA public key used only to wrap the AES key string.
    rsa.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(spec));
    String encryptedKey = Base64Codec.encode(rsa.doFinal(aesKeyBytes));

    // The shared helper's iv is used for both request encryption and response decryption.
    if (CryptoHelper.instance == null) {
      CryptoHelper.instance = new CryptoHelper();
    }
    CryptoHelper cryptoHelper = CryptoHelper.instance;
    String encryptedParams = null;
    try {
      Cipher aes = Cipher.getInstance("AES/CBC/PKCS7Padding");
      aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(CryptoHelper.deriveKey(aesKey), "AES"), cryptoHelper.iv);
      encryptedParams = Base64Codec.encode(aes.doFinal(paramsJson.getBytes()));
    } catch (Exception e) {
    }

    FormBody.Builder form = new FormBody.Builder();
    // The server receives the AES-encrypted parameters and the RSA-wrapped key as two form fields.
    form.add("mzip", encryptedParams);
    form.add("msc", encryptedKey);
    Request.Builder builder = new Request.Builder();
    builder.url("https://httpdns.service.example/resolve");
    builder.method("POST", form.build());
    String userAgent = DnsManager.getResolver(appId).getUserAgent();
    builder.addHeader("User-Agent", userAgent);
    Request request = builder.build();

    boolean notModified;
    byte[] bodyBytes = null;
    // The response is closed by try-with-resources, and the body is read only for non-304 codes.
    try (Response response = requester.client.newCall(request).execute()) {
      notModified = response.code() == 304;
      if (!notModified) {
        DnsLog.debug("CosmosSdkDns", "result code:" + response.code());
        bodyBytes = response.body().bytes();
      }
    }

    String result;
    if (notModified) {
      // Marker checked below; a decrypted body equal to "304" takes the same path.
      result = "304";
    } else {
      String bodyText = new String(bodyBytes, "UTF-8");
      if (CryptoHelper.instance == null) {
        CryptoHelper.instance = new CryptoHelper();
      }
      CryptoHelper decryptHelper = CryptoHelper.instance;
      if (bodyText.length() == 0) {
        throw new Exception("Empty string");
      }
      result = null;
      try {
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS7Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(CryptoHelper.deriveKey(aesKey), "AES"), decryptHelper.iv);
        // The body is Base64 text of AES-CBC ciphertext under this request's key and iv.
        byte[] plain = aes.doFinal(Base64Codec.decode(bodyText.getBytes()));
        result = new String(plain);
      } catch (Exception e) {
      }
      DnsLog.debug("CosmosSdkDns", "descResult: " + result);
    }

    // 304：缓存记录未变化
    if ("304".equals(result)) {
      DnsCacheStore.refresh(domain);
      // Callers get null here instead of the cached record.
      return null;
    }

    // Expects data.dns[0] with domain, ips.master, ips.slaves, ttl and etag; any further dns
    // entries are ignored.
    JSONArray dns = new JSONObject(result).getJSONObject("data").getJSONArray("dns");
    JSONObject item = dns.getJSONObject(0);
    DnsRecord record = new DnsRecord();
    record.domain = item.getString("domain");
    String master = item.getJSONObject("ips").getString("master");
    ArrayList<String> ips = new ArrayList<>();
    // Master first, then slaves in order, which the stable sort keeps for equal counts.
    ips.add(master);
    JSONArray slaves = item.getJSONObject("ips").getJSONArray("slaves");
    for (int i = 0; i < slaves.length(); i++) {
      ips.add(slaves.getString(i));
    }
    record.ips = ips;
    // Defaults to 120 seconds; timestamp is also in seconds to match the staleness check in
    // refreshAsync.
    record.ttl = item.optInt("ttl", 120);
    record.etag = item.optString("etag");
    record.timestamp = System.currentTimeMillis() / 1000L;
    DnsCacheStore.put(record);
    return record;
  }

  public final List<String> sortByCount(final String host, DnsRecord record) {
    if (record != null && (record.ips != null) && record.ips.size() > 0) {
      // Sorts a copy, so the cached list keeps its order; Collections.sort is stable, so addresses
      // with equal counts keep their positions.
      List<String> records = new ArrayList<>(record.ips);
      Collections.sort(records, new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
          int ca = getCount(host, a);
          int cb = getCount(host, b);
          // Ascending by count; for example, ips [A,B,C] with counts A=2, B=0, C=2 sort to
          // [B,A,C].
          if (ca > cb) {
            return 1;
          } else if (ca < cb) {
            return -1;
          }
          return 0;
        }
      });
      return records;
    }
    // A missing or empty record gives null, which callers replace with the domain.
    return null;
  }
}
