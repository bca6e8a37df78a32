/*
 * Reads like-animation settings from the key-value store. miniListPageUrl is assembled once, when
 * the class loads, from a stored environment flag. getLikeSvgPath rereads its three stored values
 * on every call.
 */
package album.single.feed.listener;

import app.storage.kv.DataStoreStorageKt;


public final class LikeSvgConfig {
    public static final LikeSvgConfig INSTANCE = null;
    /**
     * A prefix is added to the host only when the stored int equals 1, and the result stays fixed
     * unless the field is reassigned.
     */
    public static String miniListPageUrl = ("https://" + ((DataStoreStorageKt.getInt("config_v2_sp_67_Intranet_environment", 0) == 1 ? 1 : 0) != 0 ? "test-" : "") + "m.app.example/fep/app/LuaProject/FeedMiniListPage/v-/3.x/sources/indexMua.lua?_bid=1003946");

    // Uses the configured animation only inside the configured time window, else the default one.
    public static final String getLikeSvgPath() {
        String svgaPath = "https://cdn.example/s1/u/feed_like_1.svga";
        String endTime = "0";
        try {
            // Stored times are compared in seconds since the epoch.
            long curTime = System.currentTimeMillis() / 1000;
            String startTimeValue = DataStoreStorageKt.getString("config_v2_sp_75_like_svga_start_time", "0");
            // An empty stored string counts as 0. An unparsable one throws, and the catch below
            // keeps the default path.
            if (startTimeValue.length() == 0) {
                startTimeValue = "0";
            }
            long startTime = Long.parseLong(startTimeValue);
            String endTimeValue = DataStoreStorageKt.getString("config_v2_sp_75_like_svga_end_time", "0");
            if (endTimeValue.length() != 0) {
                endTime = endTimeValue;
            }
            long endTimeParsed = Long.parseLong(endTime);
            // With start 100 and end 200, a time of 100 or 200 gets the default path and 101 to
            // 199 get the configured one. An end of 0 never opens the window.
            if (1 + startTime <= curTime && curTime < endTimeParsed) {
                svgaPath = DataStoreStorageKt.getString("config_v2_sp_75_like_svga_path", "https://cdn.example/s1/u/feed_like_1.svga");
            } else {
                svgaPath = "https://cdn.example/s1/u/feed_like_1.svga";
            }
        } catch (Exception e2) {
        }
        return svgaPath;
    }
}
