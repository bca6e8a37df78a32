/*
 * Holds one page URL, built once at class load, whose host gets a test- prefix when the stored
 * environment setting is 1.
 */
package app.config;

import app.storage.kv.DataStoreStorageKt;

public final class SchoolPublishGuideUrls {
    public static final SchoolPublishGuideUrls instance = null;
    public static final String schoolPublishGuideUrl;

    static {
        schoolPublishGuideUrl = "https://" + (DataStoreStorageKt.getInt("config_v2_sp_67_Intranet_environment", 0) == 1 ? "test-" : "") + "m.pages.example/fep/app/TieTieLuaProject/SchoolPublishGuideAlert/v-/1.x/sources/indexMua.lua?_bid=1003820";
    }
}
