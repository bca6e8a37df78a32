package app.webconfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the MK web kit's (not served) web config holder: the config and switches the
 * server sends for web pages, once fetched (none is fetched here, so getWebConfig is null).
 */
public class WebConfigManager {
    private static final WebConfigManager INSTANCE = new WebConfigManager();
    private WebConfig webConfig;

    public static WebConfigManager getInstance() {
        return INSTANCE;
    }

    public WebConfig getWebConfig() {
        return webConfig;
    }

    public void setWebConfig(WebConfig webConfig) {
        this.webConfig = webConfig;
    }

    public static class WebConfig {
        public Data data;

        public static class Data {
            public Map<String, Object> config;
            public Map<String, String> switches = new HashMap<>();
        }
    }
}
