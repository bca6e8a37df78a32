/*
 * Stores a new user's name and avatar, both in global key-value storage and through UserHelper.
 * Values come either from a map or from a JSON string parsed into ProfileSkipModel.
 */
package com.pelrotia.tietie.luaview.ud.app;

import app.login.UserHelper;

import com.galravan.mdlog.MDLog;
import com.google.gson.Gson;
import com.talvetra.mls.annotation.ZenvaNor;
import com.talvetra.mls.annotation.LuaClass;
import com.pelrotia.tietie.setting.ProfileSkipModel;

import java.util.Map;

@LuaClass(isSingleton = true, isStatic = true)
public class LTLoginHelper {

    @ZenvaNor
    public static void registerComplete(Map<String, String> map) {
        // A null map or a missing entry becomes "", so {"name":"A"} stores name "A" and avatar "".
        String userName = map != null && map.get("name") != null ? map.get("name") : "";
        String avatar = map != null && map.get("avatar_url") != null ? map.get("avatar_url") : "";

        app.storage.kv.KvFacade.putGlobal("user_name", userName);
        UserHelper.INSTANCE.updateUserName(userName);

        app.storage.kv.KvFacade.putGlobal("user_avatar", avatar);
        UserHelper.INSTANCE.updateUserAvatar(avatar);
    }

    /**
     * The whole body is guarded: a null or malformed skipInfo, or a missing userinfo, is logged
     * and stops the method. Steps already done before the failure stay written. The raw name and
     * avatar go to storage, while UserHelper receives "" in place of null.
     */
    @ZenvaNor
    public static void registerCompleteFromSkip(final String skipInfo) {
        try {
            ProfileSkipModel skipModel = new Gson().fromJson(skipInfo, ProfileSkipModel.class);
            app.storage.kv.KvFacade.putGlobal("user_name", skipModel.getUserinfo().getName());
            app.storage.kv.KvFacade.putGlobal("user_avatar", skipModel.getUserinfo().getAvatar());
            UserHelper.INSTANCE.updateUserAvatar(skipModel.getUserinfo().getAvatar() == null ? "" : skipModel.getUserinfo().getAvatar());
            UserHelper.INSTANCE.updateUserName(skipModel.getUserinfo().getName() == null ? "" : skipModel.getUserinfo().getName());
        } catch (Throwable throwable) {
            MDLog.printErrStackTrace("LuaLoginHelper", throwable);
        }

    }
}
