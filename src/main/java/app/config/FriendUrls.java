/*
 * Two page URLs for friend screens, each built once at class load with a test- host prefix when
 * the stored environment setting equals 1.
 */
package app.config;

import app.storage.kv.DataStoreStorageKt;

public final class FriendUrls {
    public static final FriendUrls instance = new FriendUrls();

    public static String friendListUrl = "https://" + (DataStoreStorageKt.getInt("config_v2_sp_67_Intranet_environment", 0) == 1 ? "test-" : "") + "m.pages.example/fep/app/TieTieLuaProject/friendlist/v-/3.x/sources/indexMua.lua?_bid=1003544";
    public static String sendRequestUrl = "https://" + (DataStoreStorageKt.getInt("config_v2_sp_67_Intranet_environment", 0) == 1 ? "test-" : "") + "m.pages.example/fep/app/TieTieLuaProject/sendrequest/v-/1.x/sources/indexMua.lua?_bid=1003851";

}
