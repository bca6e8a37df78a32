/*
 * Gives Lua scripts login and profile-completion calls. login and oneKeyLogin each build a new
 * LoginController for the current Activity and do nothing when it reports a login in progress.
 * Otherwise they show the loading dialog and set the logging-in flag before handing off, login to
 * a coroutine and oneKeyLogin to AuthManager's callback, with the Lua callback passed along. The
 * two register methods copy a user name and avatar into global key-value storage and UserHelper.
 */
package com.pelrotia.tietie.luaview.ud;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import app.stats.event.EventParams;
import app.log.upload.MulogHelper;
import app.login.LoginController;
import app.login.LoginCoroutineKt;
import app.login.UserHelper;
import app.storage.kv.KvFacade;
import common.toast.ToastUtil;

import app.lua.view.LuaViewContext;
import app.lua.view.callback.BooleanCallback;

import com.galravan.authlib.AuthManager;
import com.galravan.mdlog.MDLog;
import com.google.gson.Gson;
import com.talvetra.mls.annotation.ZenvaNor;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.fun.ud.UDMap;
import com.pelrotia.tietie.setting.ProfileSkipModel;
import com.pelrotia.tietie.util.LoadingDialog;

import java.util.Map;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import org.luaj.vm2.Globals;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

/**
 * lua登录
 */
@LuaClass
public class UDLoginManager {
    public Globals luaGlobals;

    public UDLoginManager(Globals globals) {
        luaGlobals = globals;
    }

    public Activity getActivity() {
        // Returns null when there is no view context or when its context is not an Activity, and
        // the login methods then pass null to LoginController.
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
                    @ZenvaNor.Type(name = "callback", value = Function1.class, typeArgs = {Boolean.class, Unit.class})})
    )
    public void login(Map<Object, Object> map, BooleanCallback lvCallback) {
        if (lvCallback != null) {
            LoginController controller = new LoginController(getActivity());
            if (!controller.getLoggingIn()) {
                LoadingDialog loadingDialog = controller.getLoadingDialog();
                if (loadingDialog != null) {
                    loadingDialog.showWithContent("");
                }
                controller.setLoggingIn(true);
                Activity activity = controller.getActivity();
                // 在页面生命周期内启动登录协程，没有页面时用全局作用域
                BuildersKt.launch(activity instanceof AppCompatActivity ? LifecycleOwnerKt.getLifecycleScope((LifecycleOwner) activity) : GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> LoginCoroutineKt.LoginCoroutine(map, controller, lvCallback, continuation));
            }
        }
    }

    @ZenvaNor(@ZenvaNor.Func(
            params = {
                    @ZenvaNor.Type(name = "param", value = UDMap.class),
                    @ZenvaNor.Type(name = "callback", value = Function1.class, typeArgs = {Boolean.class, Unit.class})})
    )
    public void oneKeyLogin(Map<Object, Object> map, BooleanCallback lvCallback) {
        if (lvCallback != null) {
            LoginController controller = new LoginController(getActivity());
            if (!controller.getLoggingIn()) {
                try {
                    LoadingDialog loadingDialog = controller.getLoadingDialog();
                    if (loadingDialog != null) {
                        loadingDialog.showWithContent("");
                    }
                    controller.setLoggingIn(true);
                    AuthManager.getInstance().loginAuth(result -> LoginController.Companion.handleAutoLoginToken((Map) map, controller, lvCallback, result));
                } catch (Exception e) {
                    MulogHelper.Event logger = MulogHelper.create("tietie-basic");
                    logger.category = "loginError";
                    logger.action = "autoLoginError";
                    logger.addParam(EventParams.ofMessage("loginAuth异常"));
                    logger.addParam(new EventParams("detail", Log.getStackTraceString(e)));
                    logger.commit();
                    ToastUtil.show("网络异常", 0);
                    LoadingDialog loadingDialog = controller.getLoadingDialog();
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    controller.setLoggingIn(false);
                    lvCallback.onResult(Boolean.FALSE);
                }
            }
        }
    }

    @ZenvaNor(@ZenvaNor.Func(
            params = {@ZenvaNor.Type(name = "info", value = Map.class)}
    )
    )
    public static void registerComplete(Map<String, String> info) {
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
        try {
            ProfileSkipModel profileSkipModel = new Gson().fromJson(infoJson, ProfileSkipModel.class);
            KvFacade.putGlobal("user_name", profileSkipModel.getUserinfo().getName());
            KvFacade.putGlobal("user_avatar", profileSkipModel.getUserinfo().getAvatar());
            UserHelper.INSTANCE.updateUserAvatar(profileSkipModel.getUserinfo().getAvatar() == null ? "" : profileSkipModel.getUserinfo().getAvatar());
            UserHelper.INSTANCE.updateUserName(profileSkipModel.getUserinfo().getName() == null ? "" : profileSkipModel.getUserinfo().getName());
            result = Unit.INSTANCE;
        } catch (Throwable e) {
            result = kotlin.ResultKt.createFailure(e);
        }
        // The exception is taken back out of the Result.Failure so it can be logged.
        Throwable me = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (me != null) {
            MDLog.printErrStackTrace("LuaLoginHelper", me);
        }
    }


}
