/*
 * Lets Lua add prop masks and upload videos through a PropMaskHelper owned by each instance. The
 * constructor binds that helper to the script's activity when it is a FragmentActivity and records
 * the outcome in initialized. addMask checks the flag before doing any work; uploadVideo runs
 * without checking it.
 */
package com.pelrotia.tietie.luaview.ud.app;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.cache.props.PropMaskHelper;
import app.cache.props.PropsVideoUploader;
import app.lua.view.LuaViewContext;
import app.lua.view.callback.BooleanCallback;

import com.galravan.mdlog.MDLog;
import com.talvetra.mls.annotation.ZenvaNor;
import com.talvetra.mls.annotation.LuaClass;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.luaj.vm2.Globals;


@LuaClass
public class UDPropsHelper {
    public PropMaskHelper maskHelper = new PropMaskHelper();
    public boolean initialized = false;
    public Globals globals;
    /**
     * A null g.n or any context that is not a FragmentActivity leaves maskHelper without an
     * activity and initialized false.
     */
    public UDPropsHelper(Globals g) {
        this.globals = g;
        LuaViewContext payload = g.n;
        Context context = payload != null ? payload.context : null;
        Activity activity = null;
        if(context instanceof  Activity){
            activity = (Activity) context;
        }
        if(activity instanceof FragmentActivity) {
            maskHelper.activity = (FragmentActivity) activity;
            MDLog.d("PropsKtHelper", "init");
            initialized = true;
        }else{
            initialized = false;
        }
    }
    @ZenvaNor(@ZenvaNor.Func(params = {@ZenvaNor.Type(name = "src", value = String.class),
            @ZenvaNor.Type(name = "propZipUrl", value = String.class),
            @ZenvaNor.Type(name = "propLength", value = Float.class),
            @ZenvaNor.Type(name = "type", value = String.class),
            @ZenvaNor.Type(name = "callback", typeArgs = {String.class, Unit.class}, value = Function1.class)}))
    public void addMask(String src, String propZipUrl, Float propLength, String type, final BooleanCallback callback){
        // When not initialized, a non-null callback receives false and an empty map.
        if(initialized) maskHelper.addMask(src, propZipUrl, propLength, type, callback);
        else if (callback != null) callback.onResult(Boolean.FALSE, new HashMap<>());
    }

    @ZenvaNor(@ZenvaNor.Func(params = {@ZenvaNor.Type(name = "path", value = String.class),
            @ZenvaNor.Type(name = "callback", typeArgs = {Boolean.class, Map.class, Unit.class}, value = Function2.class)}))
    public void uploadVideo(String path, BooleanCallback cb) {
        // The callback is stored on the helper before branching, so it is in place for both the
        // immediate failure and the launched upload.
        PropMaskHelper helper = this.maskHelper;
        helper.uploadCallback = cb;
        if (path == null || path.length() == 0) {
            // 路径为空时直接回调失败
            PropMaskHelper.notifyUploadResult$default(helper, false, null, 2);
        } else {
            // A non-empty path is handed to PropsVideoUploader together with the helper, whether
            // or not initialized is true.
            PropsVideoUploader.launchUpload(helper, path);
        }
    }
}
