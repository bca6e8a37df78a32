/*
 * Route action that opens a Lua page inside a dialog-style activity. It builds an initial Bundle
 * from the request, reads url, showType, banBackPress and extraInitMapStr from the params JSON,
 * and copies canShowPages and pageId from the request extras. showType "present" opens the
 * bottom-sheet activity with layout params added. "transparent" opens the transparent activity.
 * Extra init data is parked in ValueStore under a timestamp key, and only that key travels in the
 * bundle. Every exception is reported through Rifle and ends in false.
 */
package app.dialog.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.dialog.queue.AlertType;
import app.cache.memo.ValueStore;
import app.lua.loader.InitBundleFactory;
import app.route.handlers.LuaPageHandler;

import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoRequest;
import app.common2.AppUtilsKt;

import com.mm.rifle.Rifle;
import com.pelrotia.tietie.dialogqueue.lua.LuaDialogBottomSheetActivity;
import com.pelrotia.tietie.dialogqueue.lua.LuaDialogTransparentActivity;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class LuaCommonGotoHandler extends GotoAction {
    @Override
    public String getKey() {
        return AlertType.LUA_COMMON.getPageName();
    }

    @Override
    public boolean execute(GotoRequest request) {
        try {
            // Set basic parameters
            Bundle params = InitBundleFactory.create(request);
            // A null context skips everything and returns false. A non-null context with a null
            // query throws inside the try and is reported.
            if (request.context != null) {
                // Set parameters
                String query = request.query.get("params");
                JSONObject paramsObj = new JSONObject(query == null ? "{}" : query);

                // Get URL
                String url = paramsObj.optString("url", "");

                // The url is only checked here; an empty or missing one returns false before any
                // activity starts.
                if (url.length() == 0) {
                    return false;
                }

                // Get jump style "present","transparent"
                String showType = paramsObj.optString("showType");

                // The params string is parsed again in each branch, so both branches read the same
                // values as paramsObj.
                if ("present".equals(showType)) {
                    String presentQuery = request.query.get("params");
                    JSONObject presentObj = new JSONObject(presentQuery == null ? "{}" : presentQuery);

                    // banBackPress defaults to 0 when absent.
                    params.putInt(
                            "TieTieLuaBanBackPress",
                            presentObj.optInt("banBackPress", 0)
                    );

                    String luaNativeData = presentObj.optString(
                            "extraInitMapStr",
                            ""
                    );

                    // Large init data goes into the shared ValueStore map keyed by the current
                    // time in milliseconds. The receiving page gets only that key, as
                    // lua_data_key.
                    if (luaNativeData.length() > 0) {
                        long keyTime = System.currentTimeMillis();
                        ValueStore.values.put(String.valueOf(keyTime), luaNativeData);
                        params.putString(
                                "lua_data_key",
                                String.valueOf(keyTime)
                        );
                    }

                    // Set key parameters
                    LuaPageHandler.helper.putLayoutParams(request, params);

                    // set page parameters
                    putPageParams(request, params);

                    // jump
                    Context context = request.context;
                    // Unlike the transparent branch, this path adds no task flag itself and leaves
                    // the launch to AppUtilsKt.startActivityNoAnim.
                    Intent intent = new Intent(request.context, LuaDialogBottomSheetActivity.class);
                    intent.putExtras(params);
                    AppUtilsKt.startActivityNoAnim(context, intent);
                } else if ("transparent".equals(showType)) {
                    // This branch skips putLayoutParams; only the bundle, back-press setting, init
                    // data and page params are passed.
                    String transparentQuery = request.query.get("params");
                    JSONObject transparentObj = new JSONObject(transparentQuery == null ? "{}" : transparentQuery);

                    params.putInt(
                            "TieTieLuaBanBackPress",
                            transparentObj.optInt("banBackPress", 0)
                    );

                    String luaNativeData = transparentObj.optString(
                            "extraInitMapStr",
                            ""
                    );

                    if (luaNativeData.length() > 0) {
                        long keyTime = System.currentTimeMillis();
                        ValueStore.values.put(String.valueOf(keyTime), luaNativeData);
                        params.putString(
                                "lua_data_key",
                                String.valueOf(keyTime)
                        );
                    }

                    // set page parameters
                    putPageParams(request, params);

                    Context context = request.context;
                    Intent intent = new Intent(request.context, LuaDialogTransparentActivity.class);
                    intent.putExtras(params);
                    // Starting an activity from a non-Activity context on Android needs
                    // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }

                // Any other showType, including a missing one, starts nothing but still returns
                // true.
                return true;
            }
        } catch (Exception e) {
            // Exceptions are reported and swallowed, so callers only see false.
            Rifle.reportException(e);
        }
        return false;
    }

    /**
     * Reads from request.extras, not from the params JSON. Each key is copied only when present,
     * so missing keys leave the bundle unchanged.
     */
    public final void putPageParams(GotoRequest request, Bundle params) {
        Map<String, String> extras = request.extras;
        if (extras != null) {
            String canShowPages = extras.get("canShowPages");
            if (canShowPages != null) {
                params.putString("canShowPages", canShowPages);
            }
        }

        Map<String, String> pageExtras = request.extras;
        if (pageExtras != null) {
            String pageId = pageExtras.get("pageId");
            if (pageId != null) {
                params.putString("pageId", pageId);
            }
        }
    }

    @Override
    public List<GotoInterceptor> getInterceptors() {
        // No interceptors are supplied for this route.
        return null;
    }
}
