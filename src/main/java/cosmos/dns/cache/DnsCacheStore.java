package cosmos.dns.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The resolved records by domain, in memory and in a preferences file (one per process) so they
 * outlive the process.
 */
public final class DnsCacheStore {
    private static final Map<String, DnsRecord> records = new ConcurrentHashMap<>();
    private static SharedPreferences prefs;

    private DnsCacheStore() {
    }

    /** Loads the records kept in the preferences file named name. */
    public static void load(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            try {
                JSONObject json = new JSONObject(String.valueOf(entry.getValue()));
                DnsRecord record = new DnsRecord();
                record.domain = entry.getKey();
                record.ttl = json.optInt("ttl", 120);
                record.etag = json.optString("etag");
                record.timestamp = json.optLong("timestamp");
                JSONArray ips = json.optJSONArray("ips");
                record.ips = new ArrayList<>();
                for (int i = 0; ips != null && i < ips.length(); i++) {
                    record.ips.add(ips.getString(i));
                }
                records.put(record.domain, record);
            } catch (Exception ignored) {
                // a damaged entry is left out
            }
        }
    }

    public static DnsRecord get(String domain) {
        return domain == null ? null : records.get(domain);
    }

    public static void put(DnsRecord record) {
        records.put(record.domain, record);
        if (prefs != null) {
            try {
                JSONObject json = new JSONObject();
                json.put("ttl", record.ttl);
                json.put("etag", record.etag);
                json.put("timestamp", record.timestamp);
                json.put("ips", new JSONArray(record.ips == null ? new ArrayList<String>() : (List<String>) record.ips));
                prefs.edit().putString(record.domain, json.toString()).apply();
            } catch (Exception ignored) {
                // kept in memory only
            }
        }
    }

    /** The record is still right (the service answered "not modified"): it counts as new again. */
    public static void refresh(String domain) {
        DnsRecord record = records.get(domain);
        if (record != null) {
            record.timestamp = System.currentTimeMillis() / 1000L;
            put(record);
        }
    }
}
