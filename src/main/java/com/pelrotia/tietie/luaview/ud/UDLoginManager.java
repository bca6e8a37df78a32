package com.pelrotia.tietie.luaview.ud;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import app.hotfix.core.BusinessLogger;
import app.hotfix.core.params.EventParams;
import app.log.upload.MulogHelper;
import app.login.LoginController;
import app.login.LoginCoroutine;
import app.login.UserHelper;
import app.storage.kv.KvFacade;
import common.toast.ToastUtil;

import app.lua.view.LuaViewContext;

import com.galravan.authlib.AuthManager;
import com.galravan.mdlog.MDLog;
import com.google.gson.Gson;
import com.talvetra.mls.annotation.ZenvaNor;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.fun.ud.UDMap;
import com.pelrotia.tietie.setting.ProfileSkipModel;
import com.pelrotia.tietie.util.LoadingDialog;

import java.util.Map;

import k.o.p_2;

import org.luaj.vm2.Globals;

import p.h;
import p.o_2;
import p.w.b.l_2;

import kotlinx.coroutines.g1;

/**
 * lua登录
 */
@LuaClass
public class UDLoginManager {
    public Globals luaGlobals;

    public UDLoginManager(Globals globals) {
        luaGlobals = globals;
    }

    /**
     * Returns null when the Lua view is absent or its context is not an Activity. LoginController
     * is then built with null.
     */
    public Activity getActivity() {
        LuaViewContext view = luaGlobals.n;
        Context context = view == null ? null : view.context;
        if (context instanceof Activity) {
            return (Activity) context;
        }

        return null;
    }

    @ZenvaNor(@ZenvaNor.Func(
            params = {
                    @ZenvaNor.Type(name = "param", value = UDMap.class),
                    @ZenvaNor.Type(name = "callback", value = l_2.class, typeArgs = {Boolean.class, o_2.class})})
    )
    public void login(Map<Object, Object> map, c.a.o.q0.g_2 lvCallback) {
        // A null callback makes this a no-op: no dialog and no login.
        if (lvCallback != null) {
            LoginController controller = new LoginController(getActivity());
            if (!controller.isLoading) {
                LoadingDialog loadingDialog = controller.loadingDialog;
                if (loadingDialog != null) {
                    loadingDialog.show("");
                }
                controller.isLoading = true;
                Activity activity = controller.activity;
                // 在页面生命周期内启动登录协程，没有页面时用全局作用域
                com.xiaomi.push.service.o_2.a.c0(activity instanceof k.b.k.g_2 ? p_2.a((k.o.o_2) activity) : g1.a, null, null,
                        new LoginCoroutine(map, controller, lvCallback, null), 3, null);
            }
        }
    }

    @ZenvaNor(@ZenvaNor.Func(
            params = {
                    @ZenvaNor.Type(name = "param", value = UDMap.class),
                    @ZenvaNor.Type(name = "callback", value = l_2.class, typeArgs = {Boolean.class, o_2.class})})
    )
    public void oneKeyLogin(Map<Object, Object> map, c.a.o.q0.g_2 lvCallback) {
        // Same guard as login: nothing happens without a callback.
        if (lvCallback != null) {
            LoginController controller = new LoginController(getActivity());
            if (!controller.isLoading) {
                try {
                    LoadingDialog loadingDialog = controller.loadingDialog;
                    if (loadingDialog != null) {
                        loadingDialog.show("");
                    }
                    controller.isLoading = true;
                    AuthManager.getInstance().loginAuth(result -> LoginController.handleAuthResult(map, controller, lvCallback, result));
                } catch (Exception e) {
                    BusinessLogger logger = MulogHelper.forBusiness("tietie-basic");
                    logger.category = "loginError";
                    logger.event = "autoLoginError";
                    logger.addParam(EventParams.desc("loginAuth异常"));
                    logger.addParam(EventParams.detail(Log.getStackTraceString(e)));
                    logger.commit();
                    ToastUtil.show("网络异常", 0);
                    LoadingDialog loadingDialog = controller.loadingDialog;
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    controller.isLoading = false;
                    lvCallback.a(Boolean.FALSE);
                }
            }
        }
    }

    @ZenvaNor(@ZenvaNor.Func(
            params = {@ZenvaNor.Type(name = "info", value = Map.class)}
    )
    )
    public static void registerComplete(Map<String, String> info) {
        // A null map or a missing field stores "" for the name or avatar. KV storage and
        // UserHelper always receive the same value.
        String name = info != null ? info.get("name") : "";
        name = name == null ? "" : name;
        String avatar = info != null ? info.get("avatar_url") : "";
        avatar = avatar == null ? "" : avatar;
        KvFacade.putGlobal("user_name", name);
        UserHelper.INSTANCE.updateUserName(name);
        KvFacade.putGlobal("user_avatar", avatar);
        UserHelper.INSTANCE.updateUserAvatar(avatar);
    }


    @ZenvaNor(@ZenvaNor.Func(
            params = {@ZenvaNor.Type(name = "infoJson", value = String.class)}
    ))
    public static void registerCompleteFromSkip(String infoJson) {
        Object result = null;
        // Any failure, including bad JSON or a null userinfo, is caught and only logged. Lua gets
        // no result, and writes made before the failure stay.
        try {
            ProfileSkipModel profileSkipModel = new Gson().fromJson(infoJson, ProfileSkipModel.class);
            KvFacade.putGlobal("user_name", profileSkipModel.getUserinfo().getName());
            KvFacade.putGlobal("user_avatar", profileSkipModel.getUserinfo().getAvatar());
            // UserHelper gets "" for null fields, while the KV writes above receive the raw value.
            UserHelper.INSTANCE.updateUserAvatar(profileSkipModel.getUserinfo().getAvatar() == null ? "" : profileSkipModel.getUserinfo().getAvatar());
            UserHelper.INSTANCE.updateUserName(profileSkipModel.getUserinfo().getName() == null ? "" : profileSkipModel.getUserinfo().getName());
            result = o_2.a;
        } catch (Throwable e) {
            result = kotlin.ResultKt.createFailure(e);
        }
        Throwable me = h.a(result);
        if (me != null) {
            MDLog.printErrStackTrace("LuaLoginHelper", me);
        }
    }


}
