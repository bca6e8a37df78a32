/*
 * Page URLs for school screens, built once in the static block with a test- host prefix when the
 * stored environment setting is 1. A stored merge switch picks between two sets of pages for the
 * schoolmate, fill-school and notification screens. The school feed URL uses the merged bundle
 * regardless of the switch.
 */
package app.config;

import app.storage.kv.DataStoreStorageKt;

public final class SchoolUrls {
    public static final SchoolUrls instance = new SchoolUrls();
    public static String schoolLikeListUrl;
    public static String schoolSearchUrl;
    public static String speakHistoryUrl;
    public static String visiblePermissionUrl;
    public static final boolean schoolMergeEnabled;
    public static String schoolmateUrl;
    public static String fillSchoolUrl;
    public static String notificationUrl;
    /** The school feed page (the feed tab's classmates page). */
    public static String schoolLuaUrl;

    static {

        DataStoreStorageKt.getInt("config_v2_sp_67_Intranet_environment", 0);
        schoolLikeListUrl = "https://" + (DataStoreStorageKt.getInt("config_v2_sp_67_Intranet_environment", 0) == 1 ? "test-" : "") + "m.pages.example/fep/app/TieTieLuaProject/SchoolLikeList/v-/2.x/sources/indexMua.lua?_bid=1003429";
        schoolSearchUrl = "https://" + (DataStoreStorageKt.getInt("config_v2_sp_67_Intranet_environment", 0) == 1 ? "test-" : "") + "m.pages.example/fep/app/TieTieLuaProject/PersonalCenter/v-/4.x/sources/schoolSearchIndexMua.lua?_bid=1003512";
        speakHistoryUrl = "https://" + (DataStoreStorageKt.getInt("config_v2_sp_67_Intranet_environment", 0) == 1 ? "test-" : "") + "m.pages.example/fep/app/TieTieLuaProject/speak/v-/1.x/sources/historyIndexMua.lua?_bid=1004617";
        visiblePermissionUrl = "https://" + (DataStoreStorageKt.getInt("config_v2_sp_67_Intranet_environment", 0) == 1 ? "test-" : "") + "m.pages.example/fep/app/TieTieLuaProject/VisiblePermissionList/v-/2.x/sources/indexMua.lua?_bid=1003492";
        // When the key has no stored value, getInt returns the default 1 and the merged pages are
        // chosen; a stored value other than 1, such as 0, selects the older ones.
        schoolMergeEnabled = DataStoreStorageKt.getInt("config_v2_sp_101_school_merge_switch", 1) == 1;
        // This must stay below the assignment of schoolMergeEnabled, because a class-qualified
        // read compiles even before assignment and would then see false, silently picking the
        // older pages.
        schoolmateUrl = SchoolUrls.schoolMergeEnabled ? "https://" + (DataStoreStorageKt.getInt("config_v2_sp_67_Intranet_environment", 0) == 1 ? "test-" : "") + "m.pages.example/fep/app/TieTieLuaProject/schoolmerge/v-/1.x/sources/schoolmateIndexMua.lua?_bid=1004618"
                : "https://" + (DataStoreStorageKt.getInt("config_v2_sp_67_Intranet_environment", 0) == 1 ? "test-" : "") + "m.pages.example/fep/app/TieTieLuaProject/Schoolmate/v-/3.x/sources/indexMua.lua?_bid=1003581";
        fillSchoolUrl = SchoolUrls.schoolMergeEnabled ? "https://" + (DataStoreStorageKt.getInt("config_v2_sp_67_Intranet_environment", 0) == 1 ? "test-" : "") + "m.pages.example/fep/app/TieTieLuaProject/schoolmerge/v-/1.x/sources/fillschoolIndexMua.lua?_bid=1004618"
                : "https://" + (DataStoreStorageKt.getInt("config_v2_sp_67_Intranet_environment", 0) == 1 ? "test-" : "") + "m.pages.example/fep/app/TieTieLuaProject/FillSchoolAlert/v-/1.x/sources/indexMua.lua?_bid=1003582";
        // Example: switch 0 with environment 1 gives the test- host and the notificationlist
        // bundle; an unset switch with environment 0 gives the plain host and the schoolmerge
        // bundle.
        notificationUrl = SchoolUrls.schoolMergeEnabled ? "https://" + (DataStoreStorageKt.getInt("config_v2_sp_67_Intranet_environment", 0) == 1 ? "test-" : "") + "m.pages.example/fep/app/TieTieLuaProject/schoolmerge/v-/1.x/sources/notificationIndexMua.lua?_bid=1004618"
                : "https://" + (DataStoreStorageKt.getInt("config_v2_sp_67_Intranet_environment", 0) == 1 ? "test-" : "") + "m.pages.example/fep/app/TieTieLuaProject/notificationlist/v-/3.x/sources/indexMua.lua?_bid=1003708";
        // No switch check here: this URL points at the merged bundle whichever value the switch
        // holds.
        schoolLuaUrl = "https://" + (DataStoreStorageKt.getInt("config_v2_sp_67_Intranet_environment", 0) == 1 ? "test-" : "") + "m.pages.example/fep/app/TieTieLuaProject/schoolmerge/v-/1.x/sources/schoolFeedIndexMua.lua?_bid=1004618";
    }
}
