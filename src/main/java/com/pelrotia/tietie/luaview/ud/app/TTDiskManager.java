package com.pelrotia.tietie.luaview.ud.app;

import app.cache.props.DiskCacheManager;

import app.lua.view.callback.BooleanCallback;

import com.talvetra.mls.annotation.ZenvaNor;
import com.talvetra.mls.annotation.LuaClass;
import app.lua.view.thread.BackgroundExecutor;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@LuaClass(
        isSingleton = true,
        isStatic = true
)
public class TTDiskManager {

    @ZenvaNor(
            @ZenvaNor.Func(
                    params = {@ZenvaNor.Type(
                            name = "callback",
                            value = Function1.class,
                            typeArgs = {Float.class, Unit.class})}
            )
    )
    public static void getCacheSize(BooleanCallback callback) {
        // callback is null when Lua passed nil or nothing.
        DiskCacheManager.INSTANCE.requestCacheSize(callback);
    }

    @ZenvaNor(
            @ZenvaNor.Func(
                    params = {@ZenvaNor.Type(
                            name = "callback",
                            value = Function1.class,
                            typeArgs = {Boolean.class, Unit.class})}
            )
    )
    public static void deleteCache(BooleanCallback callback) {
        // queue the callback and start at most one background deletion
        if (!DiskCacheManager.INSTANCE.getPendingCallbacks().contains(callback)) {
            // The same callback registered twice is queued once; a nil callback is queued as null.
            DiskCacheManager.INSTANCE.getPendingCallbacks().add(callback);
        }
        // Nothing here resets clearPending or drains pendingCallbacks; that is left to clearCache.
        // clearPending is set before the task is queued, so a repeat call adds its callback without
        // starting a second deletion.
        if (!DiskCacheManager.INSTANCE.getClearPending()) {
            DiskCacheManager.INSTANCE.setClearPending(true);
            BackgroundExecutor.execute(DiskCacheManager::clearCache);
        }
    }
}
