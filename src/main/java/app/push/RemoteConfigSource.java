/*
 * Gathers remote configuration for a fixed set of numeric ids and copies it into a ContentValues
 * under keys of the form config_v2_sp_<id>_<name>. Each id appended by addSwitchIds has a case in
 * applyField, which reads that id's JSON object into one shared ConfigValues held in the config
 * field, creating it on first use. putAddFriendCellSwitch and putAllValues then copy fields out,
 * and putAllValues ends the round by dropping config so the next applyField call starts from a
 * fresh object. The id-29 value is written only by putAddFriendCellSwitch, so within a round it
 * must run before putAllValues or it writes nothing. ConfigHolder exposes one shared instance.
 */
package app.push;

import android.content.ContentValues;

import java.util.List;

import org.json.JSONObject;

import app.callback.ConfigCallback;

public class RemoteConfigSource implements ConfigCallback{
    /**
     * Working set for the current round: null before the first applyField call and again after
     * putAllValues, and both put methods return without writing anything while it is null.
     */
    public ConfigValues config;
    /**
     * The static field is initialized when ConfigHolder is first accessed, so the shared instance
     * is built lazily and once, by JVM class initialization; the public default constructor still
     * allows separate instances, each with its own config.
     */
    public static class ConfigHolder{
        public static final RemoteConfigSource instance=new RemoteConfigSource();
    }
    /**
     * Appends ids as decimal strings to the caller's list without clearing it or checking for ones
     * already present, so calling it twice adds every id twice. Every id appended here has a case
     * in applyField, which therefore returns true for each of them; a new id needs an entry here,
     * a case there and a put in putAllValues before its value reaches storage. The order of this
     * list differs from the switch order, and nothing in this class depends on it.
     */
    @Override
    public void addSwitchIds(List<String> data) {
        data.add("6");//hotfix+log
        data.add("35");//发布按钮类型
        data.add("44");//用户协议及隐私政策地址
        data.add("72");//电池优化/无好友/好评/好友结果开关
        data.add("85");//校友贡献榜
        data.add("88");//说说评论点赞
        data.add("82");//发布页学校引导文案+lua开关
        data.add("50");//学校提示
        data.add("70");//回忆
        data.add("102");//red缓存大小配置
        data.add("77");//注册分享lua
        data.add("58");//可见权限列表高度
        data.add("71");//吼一声
        data.add("73");//活跃/群邀请
        data.add("80");//道具图片列表
        data.add("66");//lua发布组件引导高度
        data.add("57");//吼一声规则
        data.add("16");//imFeed开关
        data.add("20");//mask开关
        data.add("22");//bugly开关
        data.add("23");//相机cv间隔
        data.add("29");//说说添加好友cell
        data.add("36");//相册开关
        data.add("31");//推荐贴纸检查时间
        data.add("32");//邀请通道顺序
        data.add("39");//分享gif开关
        data.add("41");//提示音/说话/循环时长
        data.add("42");//提示音开关
        data.add("52");//广场adapter开关
        data.add("54");//qq 系统分享
        data.add("33");//道具规则
        data.add("47");//自测开关
        data.add("61");//说说互动开关
        data.add("76");//公测开关
        data.add("78");//相册请求间隔
        data.add("95");//贴纸默认tab
        data.add("96");//mk黑名单bid
        data.add("97");//相册节日时间
        data.add("100");//宠物检查间隔
        data.add("103");//mk host白名单
        // Id 104 feeds two values in applyField, tuxiaochao_url as text and clipboard_interval as
        // an int.
        data.add("104");
        data.add("105");//心跳间隔
        data.add("74");//发送/接受请求
        data.add("38");//拉取间隔及电量档位
        data.add("64");//widget及互动引导开关
        data.add("91");//Android Widget v2开关
        data.add("93");//Widget安装引导解锁时间
        data.add("67");//内网环境
        data.add("53");//luaInfo开关
        data.add("62");//改名lua及通用设置lua
        data.add("101");//学校合并开关
        data.add("34");//小程序类型
        data.add("75");//点赞svga动效
        data.add("87");//说说小程序lua开关
        data.add("14");//justice模型配置
        data.add("40");//mask双面翻转间隔
        data.add("27");//美颜参数
    }
    /**
     * Writes only the id-29 value, under a key that putAllValues never writes, and leaves config
     * in place so putAllValues can still follow in the same round.
     */
    @Override
    public void putAddFriendCellSwitch(ContentValues cv) {
        if (config==null)return;
        cv.put("config_v2_sp_29_add_friend_cell_switch",config.addFriendCellSwitch);
    }

    /**
     * Copies every ConfigValues field except addFriendCellSwitch, then clears config. The name
     * part of each key mostly repeats the JSON key read in applyField, including its spelling and
     * case. A field whose id was not applied this round still holds the Java default, so it is
     * written as 0 for an int or null for a String rather than the applyField fallback; for
     * example, if only id 6 was applied, all five id-50 keys get 0. Entries already in the
     * ContentValues under the same keys are replaced.
     */
    @Override
    public void putAllValues(ContentValues cv) {
        // Guards repeated calls: the first call clears config, so a second call in a row writes
        // nothing.
        if (config==null)return;
        cv.put("config_v2_sp_44_user_aggrement_url",config.userAgreementUrl);
        cv.put("config_v2_sp_44_privacy_url",config.privacyUrl);
        cv.put("config_v2_sp_88_feed_comment_like_switch",config.feedCommentLikeSwitch);
        cv.put("config_v2_sp_47_test_self_enable",config.testSelfEnable);
        cv.put("config_v2_sp_91_android_widget_v2_switch",config.androidWidgetV2Switch);
        cv.put("config_v2_sp_93_widget_install_time_unlock",config.widgetInstallTimeUnlock);

        cv.put("config_v2_sp_50_school_tip_switch",config.schoolTipSwitch);
        cv.put("config_v2_sp_50_school_tip_gap",config.schoolTipGap);
        cv.put("config_v2_sp_50_school_set_guide_switch",config.schoolSetGuideSwitch);
        cv.put("config_v2_sp_50_school_set_guide_gap",config.schoolSetGuideGap);
        cv.put("config_v2_sp_50_school_dialog_guide_gap",config.schoolDialogGuideGap);
        cv.put("config_v2_sp_95_sticker_default_tab",config.stickerDefaultTab);

        cv.put("config_v2_sp_52_square_adapter_switch",config.squareAdapterSwitch);
        cv.put("config_v2_sp_96_mk_black_bids",config.mkBlackBids);
        cv.put("config_v2_sp_97_album_holiday_time",config.albumHolidayTime);

        cv.put("config_v2_sp_53_lua_info_enable",config.luaInfoEnable);
        cv.put("config_v2_sp_54_qq_system_share_switch",config.qqSystemShareSwitch);
        cv.put("config_v2_sp_57_shout_rule",config.shoutRule);

        cv.put("config_v2_sp_58_visible_permission_list_height",config.visiblePermissionListHeight);
        cv.put("config_v2_sp_14_justiceSwitch",config.justiceSwitch);
        cv.put("config_v2_sp_14_pornHighPath",config.pornHighPath);
        cv.put("config_v2_sp_14_politHighPath",config.politHighPath);
        cv.put("config_v2_sp_14_pornVIdeoPath",config.pornVideoPath);
        cv.put("config_v2_sp_14_ocrPath",config.ocrPath);
        cv.put("config_v2_sp_14_justice32Path",config.justice32Path);
        cv.put("config_v2_sp_14_justice64Path",config.justice64Path);
        cv.put("config_v2_sp_16_imFeedSwitch",config.imFeedSwitch);
        cv.put("config_v2_sp_6_hotfix_switch",config.hotfixSwitch);
        cv.put("config_v2_sp_6_apply_max_time",config.applyMaxTime);
        cv.put("config_v2_sp_6_allow_log",config.allowLog);
        cv.put("config_v2_sp_61_feed_interact_switch",config.feedInteractSwitch);
        cv.put("config_v2_sp_62_openChangeUserNameLua",config.openChangeUserNameLua);
        cv.put("config_v2_sp_62_openGeneralSettingsLua",config.openGeneralSettingsLua);
        cv.put("config_v2_sp_20_mask_switch",config.maskSwitch);
        cv.put("config_v2_sp_64_widget_guide_entry_switch",config.widgetGuideEntrySwitch);
        cv.put("config_v2_sp_64_widget_guide_max_close_times",config.widgetGuideMaxCloseTimes);
        cv.put("config_v2_sp_64_widget_guide_cd_time",config.widgetGuideCdTime);
        cv.put("config_v2_sp_64_interact_guide_switch",config.interactGuideSwitch);
        cv.put("config_v2_sp_64_interact_guide_max_close_times",config.interactGuideMaxCloseTimes);
        cv.put("config_v2_sp_64_interact_guide_cd_time",config.interactGuideCdTime);
        cv.put("config_v2_sp_66_lua_publish_widget_guide_height",config.luaPublishWidgetGuideHeight);
        cv.put("config_v2_sp_22_bugly_switch",config.buglySwitch);
        cv.put("config_v2_sp_23_camera_cv_down_interval",config.cameraCvDownInterval);
        cv.put("config_v2_sp_67_Intranet_environment",config.intranetEnvironment);
        cv.put("config_v2_sp_27_beautyBigEye",config.beautyBigEye);
        cv.put("config_v2_sp_27_beautyThinFace",config.beautyThinFace);
        cv.put("config_v2_sp_27_beautyRuddy",config.beautyRuddy);
        cv.put("config_v2_sp_27_beautySkinSmooth",config.beautySkinSmooth);
        cv.put("config_v2_sp_27_beautySkinWhitening",config.beautySkinWhitening);
        cv.put("config_v2_sp_27_beautySkinSharpen",config.beautySkinSharpen);
        cv.put("config_v2_sp_70_memory_video_list",config.memoryVideoList);
        cv.put("config_v2_sp_70_memory_select_friend",config.memorySelectFriend);
        cv.put("config_v2_sp_70_memory_select_feed",config.memorySelectFeed);
        cv.put("config_v2_sp_71_shout_guide",config.shoutGuide);
        cv.put("config_v2_sp_71_shout_setting",config.shoutSetting);

        cv.put("config_v2_sp_72_battery_optimization_switch",config.batteryOptimizationSwitch);
        cv.put("config_v2_sp_72_no_friend_switch",config.noFriendSwitch);
        cv.put("config_v2_sp_72_favourable_comment_switch",config.favourableCommentSwitch);
        cv.put("config_v2_sp_72_friend_result_switch",config.friendResultSwitch);

        cv.put("config_v2_sp_73_active_suc",config.activeSuc);
        cv.put("config_v2_sp_73_active_qualify",config.activeQualify);
        cv.put("config_v2_sp_73_group_invite",config.groupInvite);
        cv.put("config_v2_sp_74_send_request",config.sendRequest);
        cv.put("config_v2_sp_74_accept_request",config.acceptRequest);


        cv.put("config_v2_sp_31_check_next_recommend_sticker_time",config.checkNextRecommendStickerTime);



        cv.put("config_v2_sp_75_like_svga_start_time",config.likeSvgaStartTime);

        cv.put("config_v2_sp_75_like_svga_end_time",config.likeSvgaEndTime);

        cv.put("config_v2_sp_75_like_svga_path",config.likeSvgaPath);

        cv.put("config_v2_sp_32_invite_header_channel",config.inviteHeaderChannel);
        cv.put("config_v2_sp_76_android_public_beta",config.androidPublicBeta);
        cv.put("config_v2_sp_77_register_share_lua",config.registerShareLua);
        cv.put("config_v2_sp_33_propRule",config.propRule);
        cv.put("config_v2_sp_78_request_album_interval",config.requestAlbumInterval);
        cv.put("config_v2_sp_34_miniProgramType",config.miniProgramType);
        cv.put("config_v2_sp_35_publishType",config.publishType);
        cv.put("config_v2_sp_36_album_switch",config.albumSwitch);
        cv.put("config_v2_sp_38_service_pull_interval",config.servicePullInterval);
        cv.put("config_v2_sp_38_change_background_pull_interval",config.changeBackgroundPullInterval);
        cv.put("config_v2_sp_38_screen_on_pull_interval",config.screenOnPullInterval);
        cv.put("config_v2_sp_38_low_battery_level",config.lowBatteryLevel);
        cv.put("config_v2_sp_38_medium_battery_level",config.mediumBatteryLevel);
        cv.put("config_v2_sp_39_share_gif_on",config.shareGifOn);
        cv.put("config_v2_sp_100_check_pet_interval",config.checkPetInterval);
        cv.put("config_v2_sp_101_school_merge_switch",config.schoolMergeSwitch);
        cv.put("config_v2_sp_102_red_cache_size",config.redCacheSize);
        cv.put("config_v2_sp_103_mk_host_white_list",config.mkHostWhiteList);
        cv.put("config_v2_sp_104_tuxiaochao_url",config.tuxiaochaoUrl);
        cv.put("config_v2_sp_104_clipboard_interval",config.clipboardInterval);
        cv.put("config_v2_sp_105_heart_beat_interval",config.heartBeatInterval);
        cv.put("config_v2_sp_80_openPropsImageList",config.openPropsImageList);
        cv.put("config_v2_sp_82_publish_school_guide_title",config.publishSchoolGuideTitle);
        cv.put("config_v2_sp_82_publish_school_guide_desc",config.publishSchoolGuideDesc);
        cv.put("config_v2_sp_82_lua_switch",config.luaSwitch);
        cv.put("config_v2_sp_40_mask_both_turn_time",config.maskBothTurnTime);
        cv.put("config_v2_sp_85_schoolContributionPopupGoto",config.schoolContributionPopupGoto);
        cv.put("config_v2_sp_41_clew_tone_sleep_duration",config.clewToneSleepDuration);
        cv.put("config_v2_sp_41_speak_sleep_duration",config.speakSleepDuration);
        cv.put("config_v2_sp_41_return_loop_duration",config.returnLoopDuration);
        cv.put("config_v2_sp_42_clew_tone_switch",config.clewToneSwitch);
        cv.put("config_v2_sp_87_feed_mini_lua_switch",config.feedMiniLuaSwitch);
        // Dropping the object ends the round: later put calls write nothing until applyField
        // creates a new ConfigValues, and values applied this round cannot carry into the next
        // one.
        config=null;
    }
    /**
     * Reads one id's JSON object into its group of fields and returns true, or returns false when
     * the id has no case; js must be non-null, since every case calls a method on it. Each case
     * sets all fields of its group, taking the fallback for any key missing from the object, so
     * applying the same id again overwrites that group while other ids' fields stay as they were.
     * optInt also falls back when a value cannot be read as a number and accepts numeric strings,
     * so "5" gives 5 and 2.7 gives 2.
     */
    @Override
    public boolean applyField(String id, JSONObject js) {
        // Created before the switch, so even an unknown id leaves an all-default ConfigValues in
        // place.
        if (config==null)config=new ConfigValues();
        switch (id){
            case "6":
                // With an empty JSON object these three ints become 1, 4 and 1.
                config.hotfixSwitch=js.optInt("hotfix_switch",1);
                config.applyMaxTime=js.optInt("apply_max_time",4);
                config.allowLog=js.optInt("allow_log",1);
                break;
            case "35":
                config.publishType=js.optInt("publishType",1);
                break;
            case "44":
                // Fallbacks apply only when a key is absent, so an empty string sent by the server
                // is kept as the stored value.
                config.userAgreementUrl=js.optString("user_aggrement_url","https://m.web.example/fep/app-docs/userProtocol.html?_bid=1003342&_ui=256");
                config.privacyUrl=js.optString("privacy_url","https://m.web.example/fep/app-docs/privateProtocolAndroid.html?_bid=1003342&_ui=256");
                break;
            case "67":

                config.intranetEnvironment=js.optInt("Intranet_environment",0);
                break;
            case "88":
                config.feedCommentLikeSwitch=js.optInt("feed_comment_like_switch",1);
                break;
            case "47":
                config.testSelfEnable=js.optInt("test_self_enable",0);
                break;
            case "91":
                config.androidWidgetV2Switch=js.optInt("android_widget_v2_switch",1);
                break;
            case "93":
                // The number is stored exactly as read; no unit conversion happens here or in
                // putAllValues.
                config.widgetInstallTimeUnlock=js.optInt("widget_install_time_unlock",2160);
                break;
            case "50":
                // Id 50 fills five values at once; with an empty JSON object both switches are 1
                // and the three gaps are 3, 30 and 7.
                config.schoolTipSwitch=js.optInt("school_tip_switch",1);
                config.schoolTipGap=js.optInt("school_tip_gap",3);
                config.schoolSetGuideSwitch=js.optInt("school_set_guide_switch",1);
                config.schoolSetGuideGap=js.optInt("school_set_guide_gap",30);
                config.schoolDialogGuideGap=js.optInt("school_dialog_guide_gap",7);
                break;
            case "95":
                config.stickerDefaultTab=js.optString("sticker_default_tab","magic");
                break;
            case "96":
                // An absent key stores an empty string here, while an id that is never applied
                // leaves this field null.
                config.mkBlackBids=js.optString("mk_black_bids","");
                break;
            case "97":
                config.albumHolidayTime=js.optString("album_holiday_time","");
                break;

            case "52":
                config.squareAdapterSwitch=js.optInt("square_adapter_switch",1);
                break;

            case "53":
                config.luaInfoEnable=js.optInt("lua_info_enable",0);
                break;

            case "54":
                config.qqSystemShareSwitch=js.optInt("qq_system_share_switch",0);
                break;

            case "57":
                // The fallback is a routing document with a pageName and a param object, kept as
                // one string and not parsed or checked; if the server sends a JSON object instead
                // of a string, optString turns it into its JSON text.
                config.shoutRule=js.optString("shout_rule","{\"param\":{\"showType\":\"present\",\"pIndicator\":\"1\",\"pTopH\":\"0\",\"url\":\"https://m.web.example/fep/app/LuaProject/speakerhelp/v-/1.x/sources/indexMua.lua?_bid=1003495\"},\"pageName\":\"goto_lua_page\"}");
                break;
            case "58":
                config.visiblePermissionListHeight=js.optInt("visible_permission_list_height",499);
                break;
            case "14":
                // Id 14 reads one int switch and six download paths; the key pornVIdeoPath, with a
                // capital I, is read into pornVideoPath.
                config.justiceSwitch=js.optInt("justiceSwitch",1);
                config.pornHighPath=js.optString("pornHighPath","https://s.cdn.example/s1/u/ffdjfcjaj/AntiPornHighPrecision.zip");
                config.politHighPath=js.optString("politHighPath","https://s.cdn.example/s1/u/ffdjfcjaj/AntiPolitHighPrecision.zip");
                config.pornVideoPath=js.optString("pornVIdeoPath","https://s.cdn.example/s1/u/hfjcfahga/AntiPornVideo.zip");
                config.ocrPath=js.optString("ocrPath","https://s.cdn.example/s1/u/ffdjfcjaj/Justice_OCR_20211028.zip");
                config.justice32Path=js.optString("justice32Path","https://s.cdn.example/s1/u/bcajcjihj/justice_32_2022_0613_1143.zip");
                config.justice64Path=js.optString("justice64Path","https://s.cdn.example/s1/u/bcajcjihj/justice_64_2022_0613_1142.zip");
                break;
            case "16":
                config.imFeedSwitch=js.optInt("imFeedSwitch",0);
                break;
            case "61":
                config.feedInteractSwitch=js.optInt("feed_interact_switch",0);
                break;
            case "62":
                config.openChangeUserNameLua=js.optInt("openChangeUserNameLua",0);
                config.openGeneralSettingsLua=js.optInt("openGeneralSettingsLua",1);
                break;
            case "20":
                config.maskSwitch=js.optInt("mask_switch",1);
                break;
            case "64":
                // Two parallel triples, one for the widget guide and one for the interaction
                // guide, each defaulting to a switch of 1, a close limit of 3 and a cooldown of 7.
                config.widgetGuideEntrySwitch=js.optInt("widget_guide_entry_switch",1);
                config.widgetGuideMaxCloseTimes=js.optInt("widget_guide_max_close_times",3);
                config.widgetGuideCdTime=js.optInt("widget_guide_cd_time",7);
                config.interactGuideSwitch=js.optInt("interact_guide_switch",1);
                config.interactGuideMaxCloseTimes=js.optInt("interact_guide_max_close_times",3);
                config.interactGuideCdTime=js.optInt("interact_guide_cd_time",7);
                break;
            case "66":
                config.luaPublishWidgetGuideHeight=js.optInt("lua_publish_widget_guide_height",513);
                break;
            case "22":
                config.buglySwitch=js.optInt("bugly_switch",0);
                break;
            case "23":
                config.cameraCvDownInterval=js.optInt("camera_cv_down_interval",5);
                break;
            case "27":
                // Beauty parameters stay strings: a JSON number such as 0.45 becomes the text
                // "0.45" through optString, and absent keys give "0.3" or "0.5".
                config.beautyBigEye=js.optString("beautyBigEye","0.3");
                config.beautyThinFace=js.optString("beautyThinFace","0.3");
                config.beautyRuddy=js.optString("beautyRuddy","0.3");
                config.beautySkinSmooth=js.optString("beautySkinSmooth","0.3");
                config.beautySkinWhitening=js.optString("beautySkinWhitening","0.5");
                config.beautySkinSharpen=js.optString("beautySkinSharpen","0.5");
                break;
            case "29":
                // Only putAddFriendCellSwitch copies this value out.
                config.addFriendCellSwitch=js.optInt("add_friend_cell_switch",0);
                break;
            case "70":
                config.memoryVideoList=js.optInt("memory_video_list",1);
                config.memorySelectFriend=js.optInt("memory_select_friend",0);
                config.memorySelectFeed=js.optInt("memory_select_feed",0);
                break;
            case "71":
                config.shoutGuide=js.optInt("shout_guide",1);
                config.shoutSetting=js.optInt("shout_setting",1);
                break;
            case "72":

                // All four flags of id 72 fall back to 0 except friend_result_switch, which falls
                // back to 1.
                config.batteryOptimizationSwitch=js.optInt("battery_optimization_switch",0);
                config.noFriendSwitch=js.optInt("no_friend_switch",0);
                config.favourableCommentSwitch=js.optInt("favourable_comment_switch",0);
                config.friendResultSwitch=js.optInt("friend_result_switch",1);
                break;

            case "73":
                config.activeSuc=js.optInt("active_suc",1);
                config.activeQualify=js.optInt("active_qualify",0);
                config.groupInvite=js.optInt("group_invite",0);

                break;

            case "74":
                config.sendRequest=js.optInt("send_request",0);
                config.acceptRequest=js.optInt("accept_request",0);
                break;


            case "31":
                // Read through optInt, so a fractional value is cut down, for example 1500.9 gives
                // 1500.
                config.checkNextRecommendStickerTime=js.optInt("check_next_recommend_sticker_time",5000);
                break;

            case "75":
                // Start and end times are kept as strings with fallback "0"; nothing here parses
                // or compares them.
                config.likeSvgaStartTime=js.optString("like_svga_start_time","0");

                config.likeSvgaEndTime=js.optString("like_svga_end_time","0");
                config.likeSvgaPath=js.optString("like_svga_path","https://s.cdn.example/s1/u/ffdjfcjaj/feed_like_1.svga");
                break;

            case "32":
                // The channel order is one comma-separated string; it is not split here, so the
                // names pass on in the order the server wrote them.
                config.inviteHeaderChannel=js.optString("invite_header_channel","wechatGroup,wechat,qq,more");break;
            case "76":
                config.androidPublicBeta=js.optInt("android_public_beta",0);
                break;
            case "77":
                config.registerShareLua=js.optInt("register_share_lua",1);
                break;
            case "33":
                // Handled like id 57: a routing document kept as text, with its fallback applied
                // only when propRule is absent.
                config.propRule=js.optString("propRule","{\"param\":{\"url\":\"https://m.web.example/fep/wxapp/pingRule.html?_bid=1002593\"},\"pageName\":\"TTWKWebController\"}");break;
            case "78":

                config.requestAlbumInterval=js.optInt("request_album_interval",900);

                break;
            case "34":
                config.miniProgramType=js.optInt("miniProgramType",0);
                break;
            case "36":
                config.albumSwitch=js.optInt("album_switch",1);
                break;
            // All five id-38 values are ints; with an empty JSON object the three pull intervals
            // are 30, 30 and 60 and both battery levels are 0.
            case "38":
                // 服务拉取间隔
                config.servicePullInterval=js.optInt("service_pull_interval",30);
                //切换为后台的拉取间隔
                config.changeBackgroundPullInterval=js.optInt("change_background_pull_interval",30);
                //点亮屏幕拉取间隔
                config.screenOnPullInterval=js.optInt("screen_on_pull_interval",60);
                //低电量的电量值
                config.lowBatteryLevel=js.optInt("low_battery_level",0);
                //中电量的电量值
                config.mediumBatteryLevel=js.optInt("medium_battery_level",0);
                break;
            case "39":
                config.shareGifOn=js.optInt("share_gif_on",1);
                break;
            case "40":
                config.maskBothTurnTime=js.optInt("mask_both_turn_time",500);
                break;
            case "41":
                config.clewToneSleepDuration=js.optInt("clew_tone_sleep_duration",100);
                config.speakSleepDuration=js.optInt("speak_sleep_duration",300);
                // All three id-41 durations are copied as given; no unit is applied here.
                config.returnLoopDuration=js.optInt("return_loop_duration",30000);
                break;
            case "42":
                config.clewToneSwitch=js.optInt("clew_tone_switch",1);
                break;
            case "85":
                // Another routing document kept as text, like ids 57 and 33; the fallback's pTopH
                // is a number inside the string, which has no effect here because the string is
                // never parsed.
                config.schoolContributionPopupGoto = js.optString("schoolContributionPopupGoto","{\"pageName\":\"goto_lua_page\",\"param\":{\"url\":\"https://m.web.example/fep/app/LuaProject/contributepage/v-/1.x/sources/contributeIndexMua.lua?_bid=1004000\",\"showType\":\"present\",\"pTopH\":180,\"pIndicator\":\"1\",\"openScale\":\"0\"}}");
                break;
            case "82":
               // Two display texts and one int switch share id 82; server texts, including empty
               // ones, replace the fallbacks as they are.
               config.publishSchoolGuideTitle=js.optString("publish_school_guide_title","快来设置「公开可见」");
               config.publishSchoolGuideDesc=js.optString("publish_school_guide_desc","让同学看到你，收获更多互动");
               config.luaSwitch=js.optInt("lua_switch",1);
                break;
            case "80":
                config.openPropsImageList=js.optInt("openPropsImageList",1);
                break;
            case "100":
                config.checkPetInterval=js.optInt("check_pet_interval",60);
                break;
            case "101":
                config.schoolMergeSwitch=js.optInt("school_merge_switch",1);
                break;
            case "102":
                config.redCacheSize=js.optInt("red_cache_size",200);
                break;
            case "103":
                config.mkHostWhiteList=js.optString("mk_host_white_list","");
                break;
            case "104":
                config.tuxiaochaoUrl=js.optString("tuxiaochao_url","https://txc.qq.com/xy/privacy.html");
                // Stored in an int, so a server value has to fit in 32 bits to arrive unchanged;
                // the fallback 172800000 does.
                config.clipboardInterval=js.optInt("clipboard_interval",172800000);
                break;
            case "105":
                config.heartBeatInterval=js.optInt("heart_beat_interval",60);
                break;
            case "87":
                // Unlike the int switches, this one is a String with fallback "0", so a JSON
                // number 1 is stored and written as the text "1".
                config.feedMiniLuaSwitch=js.optString("feed_mini_lua_switch","0");
                break;
            // Leaves all fields untouched, though config was already created above.
            default:return false;
        }
        return true;
    }


    /**
     * Plain holder for one round, filled only through applyField. Every field starts at the Java
     * default of 0 or null until its id is applied, and putAllValues writes those defaults as they
     * are, so applyField's fallbacks reach storage only for ids that were passed in.
     */
    public static class ConfigValues {
        public String userAgreementUrl,privacyUrl;
        public int feedCommentLikeSwitch;
        public int hotfixSwitch;
        public int applyMaxTime;
        public int allowLog;
        public int testSelfEnable;
        public int androidWidgetV2Switch;
        public int widgetInstallTimeUnlock;
        public int intranetEnvironment;
        public int schoolTipSwitch;
        public int schoolTipGap;
        public int schoolSetGuideSwitch;
        public int schoolSetGuideGap;
        public int schoolDialogGuideGap;
        public String stickerDefaultTab;
        public int squareAdapterSwitch;
        public String mkBlackBids;
        public String albumHolidayTime;
        public int luaInfoEnable;
        public int qqSystemShareSwitch;
        public String shoutRule;
        public int visiblePermissionListHeight;
        public int justiceSwitch;
        public String justice64Path;
        public String justice32Path;
        public String ocrPath;
        public String pornVideoPath;
        public String politHighPath;
        public String pornHighPath;
        public int imFeedSwitch;
        public int feedInteractSwitch;
        public int openChangeUserNameLua;
        public int openGeneralSettingsLua;
        public int maskSwitch;
        public int widgetGuideEntrySwitch;
        public int widgetGuideMaxCloseTimes;
        public int widgetGuideCdTime;
        public int interactGuideSwitch;
        public int interactGuideMaxCloseTimes;
        public int interactGuideCdTime;
        public int luaPublishWidgetGuideHeight;
        public int buglySwitch;
        public int cameraCvDownInterval;
        public String beautyBigEye,beautyThinFace,beautyRuddy,beautySkinSmooth,beautySkinWhitening,beautySkinSharpen;
        public int memoryVideoList,memorySelectFriend,memorySelectFeed,shoutGuide,shoutSetting;
        public int batteryOptimizationSwitch,noFriendSwitch,favourableCommentSwitch,friendResultSwitch;
        public int activeSuc,activeQualify,groupInvite;
        public int sendRequest,acceptRequest;
        /**
         * Set for id 29 and copied out only by putAddFriendCellSwitch.
         */
        public int addFriendCellSwitch;
        public int checkNextRecommendStickerTime;
        /**
         * start_time:开始时间,end_time,结束时间;path:svga地址
         */
        public String likeSvgaStartTime,likeSvgaEndTime, likeSvgaPath;

        public String inviteHeaderChannel;
        public int androidPublicBeta;
        public int registerShareLua;
        public String propRule;
        public int requestAlbumInterval;
        public int miniProgramType;
        public int publishType;
        public int albumSwitch;
        public int servicePullInterval;
        public int changeBackgroundPullInterval;
        public int screenOnPullInterval;
        public int lowBatteryLevel;
        public int mediumBatteryLevel;
        public int shareGifOn;
        public int checkPetInterval;
        public int schoolMergeSwitch;
        public int redCacheSize;
        public int clipboardInterval;
        public int heartBeatInterval;
        public String mkHostWhiteList,tuxiaochaoUrl;
        public int openPropsImageList;

        public  String publishSchoolGuideTitle,publishSchoolGuideDesc;
        public int luaSwitch;
        public int maskBothTurnTime;

        public int clewToneSleepDuration,speakSleepDuration;
        /**
         * returnLoopDuration is declared beside clewToneSwitch but is filled for id 41 together
         * with the other two durations.
         */
        public int clewToneSwitch,returnLoopDuration;
        public String schoolContributionPopupGoto;
        /**
         * Kept as a String, unlike the int switches around it.
         */
        public String feedMiniLuaSwitch;
    }
}
