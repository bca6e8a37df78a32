package app.config;

import app.storage.kv.DataStoreStorageKt;

/**
 * How long the home guides (widget, battery) wait between showings: the server's widget guide
 * cool-down, in days.
 */
public final class GuideConfig {
    public static long getGuideInterval() {
        return DataStoreStorageKt.getInt("config_v2_sp_64_widget_guide_cd_time", 7) * 86400000L;
    }

    /** The unit of the guides' configured gaps: one day. */
    public static long unitMillis() {
        return 86400000L;
    }
}
