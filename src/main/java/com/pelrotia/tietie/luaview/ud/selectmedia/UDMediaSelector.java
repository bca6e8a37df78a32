/*
 * Lets a Lua page open a media picker activity and get back the chosen file path and thumbnail.
 * selectImage finds the page's Activity through the globals. If that Activity is an
 * AppCompatActivity, selectImage registers activityCallbacks with the Application, stores the
 * result callback and starts LuaMediaSelectActivity; otherwise it reports failure at once. When a
 * picker activity is created, activityCallbacks hands it selectListener, whose onResultCallback
 * passes the path and thumbnail to selectCallback with true. When a picker activity is destroyed,
 * the lifecycle callbacks unregister themselves.
 */
package com.pelrotia.tietie.luaview.ud.selectmedia;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.common.context.AppContextHolder;
import app.lifecycle.MediaEditor;
import app.lua.view.LuaViewContext;
import app.lua.media.upload.Selectable;
import app.lua.view.callback.BooleanCallback;

import com.talvetra.mls.annotation.ZenvaNor;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.fun.ud.UDMap;
import com.pelrotia.tietie.setting.bridge.LuaMediaSelectActivity;

import java.io.Serializable;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.luaj.vm2.Globals;

@LuaClass
public class UDMediaSelector implements Serializable {
    /**
     * Globals of the Lua page; selectImage reads its n field to reach the page's context, so it
     * must be the globals this page runs in.
     */
    public Globals luaGlobals;
    public BooleanCallback loadingCallback = null;
    /**
     * Result callback of the latest selectImage call; each call replaces it, and while it is null
     * a picker result is dropped.
     */
    public BooleanCallback selectCallback = null;
    /**
     * Listener handed to every picker activity; its loading override is empty, so loading signals
     * from the picker are ignored here.
     */
    public final Selectable selectListener = new UDMediaSelectorCallback(this) {
        @Override
        public void setShowLoadingCallback(@Nullable Function0<Unit> callback) {
        }

        @Override
        public void onResultCallback(@NotNull Map<String, Object> result, @NotNull String thumb, @NotNull String filePath) {
            // Only the path and thumbnail go on, in that order, after true; the result map is not
            // forwarded.
            if (selectCallback != null)
                selectCallback.onResult(true, filePath, thumb);
        }
    };

    /**
     * While registered on the Application this sees the lifecycle of every activity, but it acts
     * only on LuaMediaSelectActivity.
     */
    public final Application.ActivityLifecycleCallbacks activityCallbacks = new MediaEditor() {
        @Override
        public void onActivityCreated(@NotNull Activity activity, @Nullable Bundle savedInstanceState) {
            // Other activities, and a picker that is already finishing, are skipped, and the
            // callbacks stay registered.
            if (!(activity instanceof LuaMediaSelectActivity) || activity.isFinishing()) {
                return;
            }
            LuaMediaSelectActivity luaSelectMedia = (LuaMediaSelectActivity) activity;
            Selectable iSelect = selectListener;
            luaSelectMedia.setCallback(iSelect);
        }

        @Override
        public void onActivityDestroyed(@NotNull Activity activity) {
            // AppContextHolder.context must be the Application here, or the cast throws.
            if (activity instanceof LuaMediaSelectActivity) {
                ((Application) AppContextHolder.context).unregisterActivityLifecycleCallbacks(this);
            }
        }
    };

    /**
     * The Selectable a picker gets: through selector it reaches the page's loading and result
     * callbacks.
     */
    public static class UDMediaSelectorCallback implements Selectable {
        public final UDMediaSelector selector;

        public UDMediaSelectorCallback(UDMediaSelector selector) {
            this.selector = selector;
        }

        public void setShowLoadingCallback(@Nullable Function0<Unit> callback) {
        }

        public void onResultCallback(@NotNull Map<String, Object> result, @NotNull String thumb, @NotNull String filePath) {
        }
    }

    public UDMediaSelector(Globals g) {
        luaGlobals = g;
    }

    @ZenvaNor(
            @ZenvaNor.Func(
                    params = {
                            @ZenvaNor.Type(
                                    name = "callback",
                                    value = Function0.class,
                                    typeArgs = Unit.class
                            )
                    }
            )
    )
    public void setShowLoadingCallback(BooleanCallback callback) {
        // Only stored; selectListener's loading override is empty, so picker loading signals never
        // reach this callback.
        this.loadingCallback = callback;
    }

    @ZenvaNor(
            @ZenvaNor.Func(
                    params = {
                            @ZenvaNor.Type(
                                    name = "callback",
                                    value = Function3.class,
                                    typeArgs = {Boolean.class, UDMap.class, String.class, Unit.class}
                            )
                    }
            )
    )
    public void selectImage(BooleanCallback callback) {
        // Any exception, such as a failed cast of AppContextHolder.context, is printed and
        // swallowed, and the callback is then not called.
        try {
            LuaViewContext luaView = this.luaGlobals.n;
            Context context = null;
            if (luaView != null) {
                context = luaView.context;
            }
            // A null context or one that is not an Activity gives null, which fails the next
            // instanceof check.
            Activity activity = (context instanceof Activity ? (Activity) context : null);
            if (activity instanceof AppCompatActivity) {
                Application app = (Application) AppContextHolder.context;
                // Unregistering first keeps repeated calls from adding activityCallbacks twice;
                // Android ignores unregistering a callback that is not registered.
                app.unregisterActivityLifecycleCallbacks(activityCallbacks);
                Application app1 = (Application) AppContextHolder.context;
                app1.registerActivityLifecycleCallbacks(activityCallbacks);
                Intent intent = new Intent(activity, LuaMediaSelectActivity.class);
                // The callback is stored before startActivity, so it is in place by the time the
                // picker reports.
                this.selectCallback = callback;
                activity.startActivity(intent);
            } else if (callback != null) {
                // Without an AppCompatActivity the caller gets false with an empty path and
                // thumbnail; a null callback gets nothing.
                callback.onResult(false, "", "");
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
