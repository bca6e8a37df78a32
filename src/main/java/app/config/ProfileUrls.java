/*
 * Page URLs for profile, personal-center, speak and dialog screens, each built once in the static
 * block from the stored environment setting. A value of 1 puts test- in front of the host; any
 * other value, or an absent key (default 0), leaves the host bare. The first four fields are not
 * final and can be reassigned by other code after loading; the rest are fixed for the life of the
 * loaded class.
 */
package app.config;

import app.storage.kv.DataStoreStorageKt;

/**
 * 页面相关链接
 */
public final class ProfileUrls {
    public static final ProfileUrls instance = new ProfileUrls();
    public static String editInformationUrl;

    public static String personalCenterUrl;
    public static String profileUrl;
    public static String changeUsernameUrl;
    /**
     * The final fields have no initializer, so Java requires each to be assigned exactly once
     * inside the static block.
     */
    public static final String guideUrl;

    public static final String autoPlayUrl;
    public static final String sendCodeDialogUrl;

    public static final String activeSuccessUrl;

    public static final String feedCommentUrl;

    public static final String groupInviteDialogUrl;
    public static final String cameraImageListUrl;

    static {

        // editInformationUrl, personalCenterUrl and changeUsernameUrl share one PersonalCenter
        // bundle and query parameter and differ only in the entry script.
        editInformationUrl = "https://" + (DataStoreStorageKt.getInt("config_v2_sp_67_Intranet_environment", 0) == 1 ? "test-" : "") + "m.pages.example/fep/app/TieTieLuaProject/PersonalCenter/v-/4.x/sources/editInformationIndexMua.lua?_bid=1003512";
        personalCenterUrl = "https://" + (DataStoreStorageKt.getInt("config_v2_sp_67_Intranet_environment", 0) == 1 ? "test-" : "") + "m.pages.example/fep/app/TieTieLuaProject/PersonalCenter/v-/4.x/sources/personalCenterIndexMua.lua?_bid=1003512";
        profileUrl = "https://" + (DataStoreStorageKt.getInt("config_v2_sp_67_Intranet_environment", 0) == 1 ? "test-" : "") + "m.pages.example/fep/app/TieTieLuaProject/profile/v-/6.x/sources/indexMua.lua?_bid=1003566";
        changeUsernameUrl = "https://" + (DataStoreStorageKt.getInt("config_v2_sp_67_Intranet_environment", 0) == 1 ? "test-" : "") + "m.pages.example/fep/app/TieTieLuaProject/PersonalCenter/v-/4.x/sources/changeusernameIndexMua.lua?_bid=1003512";
        // guideUrl and autoPlayUrl likewise share the speak bundle, as speakHistoryUrl in
        // SchoolUrls does.
        guideUrl = "https://" + (DataStoreStorageKt.getInt("config_v2_sp_67_Intranet_environment", 0) == 1 ? "test-" : "") + "m.pages.example/fep/app/TieTieLuaProject/speak/v-/1.x/sources/guideIndexMua.lua?_bid=1004617";
        autoPlayUrl = "https://" + (DataStoreStorageKt.getInt("config_v2_sp_67_Intranet_environment", 0) == 1 ? "test-" : "") + "m.pages.example/fep/app/TieTieLuaProject/speak/v-/1.x/sources/autoPlayIndexMua.lua?_bid=1004617";
        sendCodeDialogUrl = "https://" + (DataStoreStorageKt.getInt("config_v2_sp_67_Intranet_environment", 0) == 1 ? "test-" : "") + "m.pages.example/fep/app/TieTieLuaProject/sendcodedialog/v-/2.x/sources/indexMua.lua?_bid=1003689";
        activeSuccessUrl = "https://" + (DataStoreStorageKt.getInt("config_v2_sp_67_Intranet_environment", 0) == 1 ? "test-" : "") + "m.pages.example/fep/app/TieTieLuaProject/friendupgrade/v-/1.x/sources/ActiveSuccessIndexMua.lua?_bid=1003673";
        feedCommentUrl = "https://" + (DataStoreStorageKt.getInt("config_v2_sp_67_Intranet_environment", 0) == 1 ? "test-" : "") + "m.pages.example/fep/app/TieTieLuaProject/feedcomment/v-/3.x/sources/indexMua.lua?_bid=1003806";
        groupInviteDialogUrl = "https://" + (DataStoreStorageKt.getInt("config_v2_sp_67_Intranet_environment", 0) == 1 ? "test-" : "") + "m.pages.example/fep/app/TieTieLuaProject/groupinvitedialog/v-/1.x/sources/indexMua.lua?_bid=1003747";
        cameraImageListUrl = "https://" + (DataStoreStorageKt.getInt("config_v2_sp_67_Intranet_environment", 0) == 1 ? "test-" : "") + "m.pages.example/fep/app/TieTieLuaProject/TTCameraImageListPage/v-/1.x/sources/indexMua.lua?_bid=1003785";
    }
}
