/*
 * Launches a Lua-driven page in one of four forms chosen by the "showType" field of the request's
 * JSON params: a bottom-sheet drag dialog on the foreground activity, LuaBottomSheetActivity,
 * LuaTransparentActivity, or, for any other value, LuaViewActivity or its single-task variant.
 * Every form starts from the bundle InitBundleFactory builds and adds extras through the Companion
 * helpers. The dialog and bottom-sheet forms get layout extras plus init data, and the others get
 * only init data, which is parked in ValueStore so that just its key travels in the bundle.
 */
package app.route.handlers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoRequest;
import app.common2.AppUtilsKt;
import app.lifecycle.ActivityTracker;
import app.cache.memo.ValueStore;
import app.lua.loader.InitBundleFactory;
import app.util2.CommonKt;

import com.mm.rifle.Rifle;
import com.pelrotia.tietie.luaview.open.LuaBottomSheetActivity;
import com.pelrotia.tietie.luaview.open.LuaBottomSheetDragDialog;
import com.pelrotia.tietie.luaview.open.LuaTransparentActivity;
import com.pelrotia.tietie.luaview.open.LuaViewActivity;
import com.pelrotia.tietie.luaview.open.LuaViewSingleTaskActivity;

import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class LuaPageHandler extends GotoAction {
    /**
     * Single shared helper instance; helper and LuaPageHandler.helper are the same object.
     */
    public static final Companion helper = new Companion();

    @Override
    public String getKey() {
        return "goto_lua_page";
    }

    /**
     * Returns true once a page is started, or when the dialog branch finds no foreground activity.
     * It returns false for a null context and for any exception, which is also reported, so a null
     * query map also ends as false.
     */
    @Override
    public boolean execute(GotoRequest gotoDispatcherParam) {
        try {
            // Built before the context check, so a failure here is caught and reported as well.
            Bundle gotoParams = InitBundleFactory.create(gotoDispatcherParam);
            if (gotoDispatcherParam.context != null) {
                String params = gotoDispatcherParam.query.get("params");
                // A missing "params" value is treated as an empty object, so every field falls
                // back to its default.
                JSONObject jsonObject = new JSONObject(params == null ? "{}" : params);
                // optString without a fallback yields an empty string for an absent key, which
                // matches no case below and drops to the default launch.
                String showType = jsonObject.optString("showType");
                if (showType != null) {
                    // Each case compares the hash first and then re-checks equals, because
                    // different strings can share a hash; a mismatch breaks out to the default
                    // launch.
                    switch (showType.hashCode()) {
                        case -1332085432: // dialog
                            if (showType.equals("dialog")) {
                                ActivityTracker tracker = ActivityTracker.instance;
                                Activity it = ActivityTracker.getForegroundActivity();
                                FragmentActivity activity = it instanceof FragmentActivity ? (FragmentActivity) it : null;
                                // Without a foreground FragmentActivity the dialog is not shown,
                                // yet the request still counts as handled.
                                if (activity == null) {
                                    return true;
                                }

                                LuaPageHandler.helper.putLayoutParams(gotoDispatcherParam, gotoParams);
                                LuaBottomSheetDragDialog dialog = new LuaBottomSheetDragDialog();
                                dialog.setArguments(gotoParams);
                                FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                                CommonKt.showDialogSafely(dialog, supportFragmentManager, "LuaBottomSheetDragDialog");
                                return true;
                            }
                            break;
                        case -318277445: { // present
                            if (showType.equals("present")) {
                                // putLayoutParams also calls putExtraInitData, so this
                                // bottom-sheet activity gets both sets of extras.
                                helper.putLayoutParams(gotoDispatcherParam, gotoParams);
                                Context context = gotoDispatcherParam.context;
                                Intent intent = new Intent(gotoDispatcherParam.context, LuaBottomSheetActivity.class);
                                intent.putExtras(gotoParams);
                                AppUtilsKt.startActivityNoAnim(context, intent);

                                return true;
                            }
                            break;
                        }
                        case -1726194350: { // transparent
                            if (showType.equals("transparent")) {
                                // The transparent page gets init data and the back-press flag but
                                // none of the layout extras.
                                helper.putExtraInitData(gotoDispatcherParam, gotoParams);
                                Context context = gotoDispatcherParam.context;
                                Intent intent = new Intent(gotoDispatcherParam.context, LuaTransparentActivity.class);
                                intent.putExtras(gotoParams);

                                // Starting an activity from a non-Activity context, such as the
                                // application context, needs FLAG_ACTIVITY_NEW_TASK.
                                if (!(gotoDispatcherParam.context instanceof Activity)) {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                context.startActivity(intent);

                                return true;
                            }
                            break;
                        }
                    }
                }
                helper.putExtraInitData(gotoDispatcherParam, gotoParams);
                Context context = gotoDispatcherParam.context;
                // Only an isSingleTask value of exactly "1" selects LuaViewSingleTaskActivity; an
                // absent key (default "0") or any other value selects LuaViewActivity.
                Intent intent = new Intent(gotoDispatcherParam.context, (Objects.equals(jsonObject.optString("isSingleTask", "0"), "1") ? LuaViewSingleTaskActivity.class : LuaViewActivity.class));
                intent.putExtras(gotoParams);
                if (!(gotoDispatcherParam.context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            Rifle.reportException(e);
        }
        return false;
    }

    @Override
    public List<GotoInterceptor> getInterceptors() {
        return null;
    }

    /**
     * Helpers that copy fields from the request's JSON params into a launch bundle under fixed
     * bundle keys.
     */
    public static final class Companion {

        public Companion() {
        }

        /**
         * Writes the back-press flag (default 0). When "extraInitMapStr" is non-empty, it stores
         * that string in ValueStore.values and puts only its key into the bundle under
         * "lua_data_key".
         */
        public final void putExtraInitData(GotoRequest gotoRequest, Bundle bundle) throws JSONException {
            String params = gotoRequest.query.get("params");
            JSONObject jsonObject = new JSONObject(params == null ? "{}" : params);
            int banBackPress = jsonObject.optInt("banBackPress", 0);
            boolean blurBg = true;
            bundle.putInt("TieTieLuaBanBackPress", banBackPress);
            String luaDataString = jsonObject.optString("extraInitMapStr", "");
            if (luaDataString.length() <= 0) blurBg = false;
            if (blurBg) {
                // the lua data is kept in memory under a timestamp key passed in the bundle
                long current = System.currentTimeMillis();
                ValueStore valueStore = ValueStore.INSTANCE;
                // The store key and the bundle value are the same current-millisecond timestamp as
                // a decimal string, and that string is the handle for finding the stored data
                // again.
                String key = String.valueOf(current);
                ValueStore.values.put(key, luaDataString);
                bundle.putString("lua_data_key", String.valueOf(current));
            }
        }

        /**
         * Copies the sheet layout options, then adds init data through putExtraInitData.
         */
        public final void putLayoutParams(GotoRequest gotoRequest, Bundle bundle) throws JSONException {
            String params = gotoRequest.query.get("params");
            JSONObject jsonObject = new JSONObject(params == null ? "{}" : params);
            int pTopH = jsonObject.optInt("pTopH");
            int contentHeight = jsonObject.optInt("pHeight");
            // Only exactly 1 turns the indicator on: an absent key defaults to 1 (on), while 0 or
            // 2 turns it off.
            boolean showIndicator = jsonObject.optInt("pIndicator", 1) == 1;
            // topTouchArea defaults to -1, interceptTouch to 0 and bgColor to an empty string;
            // pTopH and pHeight default to 0.
            int topTouchArea = jsonObject.optInt("topTouchArea", -1);
            int interceptTouch = jsonObject.optInt("interceptTouch", 0);
            String bgColor = jsonObject.optString("bgColor", "");

            bundle.putInt("TieTieLuaTopHeight", pTopH);
            bundle.putInt("TieTieLuaContentHeight", contentHeight);
            bundle.putBoolean("TieTieLuaShowIndicator", showIndicator);
            bundle.putInt("TieTieLuaTopTouchArea", topTouchArea);
            bundle.putInt("TieTieLuaInterceptTouch", interceptTouch);
            bundle.putString("TieTieLuaBg", bgColor);
            LuaPageHandler.helper.putExtraInitData(gotoRequest, bundle);
        }
    }
}
