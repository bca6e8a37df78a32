package app.web.config.remote;

import app.webconfig.WebConfigManager;

/**
 * Values of the web config the server sends for web pages (WebConfigManager), read with their
 * defaults while none has come.
 */
public final class WebConfig {
    private WebConfig() {
    }

    /** Minutes a pooled web view stays usable: the config's "cache_expire_minutes", else 5. */
    public static long getCacheExpireMinutes() {
        WebConfigManager.WebConfig config = WebConfigManager.getInstance().getWebConfig();
        Object value = config == null || config.data == null || config.data.config == null ? null : config.data.config.get("cache_expire_minutes");
        return value instanceof Number ? ((Number) value).longValue() : 5;
    }
}
