/*
 * Handles "RegisterShare" by opening the register-share Lua page in single-task mode when the
 * request data holds a complete share payload. The "params" string from the request data is parsed
 * as JSON, and its "shara_data" field is decoded by Gson into a RegGuideResp. The payload counts
 * as complete only with exactly three share entries, a non-empty title image, a non-null skip
 * threshold and non-null completion content. Before the page opens, the clipboard permission
 * manager is subscribed to the default EventBus. An incomplete or empty payload still returns
 * true, with nothing opened.
 */
package app.route.handlers;

import android.content.Context;

import app.clipboard.ClipboardPermissionManager;
import app.text.StringUtils2;
import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoRequest;
import app.storage.kv.DataStoreStorageKt;
import app.util2.CommonKt;

import com.google.gson.Gson;
import com.mm.rifle.Rifle;
import com.pelrotia.tietie.setting.RegGuideResp;
import com.pelrotia.tietie.setting.ShareContent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.EventBus;

public final class RegisterShareHandler extends GotoAction {


    @Override
    public String getKey() {
        return "RegisterShare";
    }

    @Override
    public List<GotoInterceptor> getInterceptors() {
        return null;
    }

    @Override
    public boolean execute(GotoRequest gotoDispatcherParam) {
        try {
            if (gotoDispatcherParam.context == null) {
                return false;
            }

            // Unlike the other handlers, this one reads params from the request data and not from
            // the query map.
            String params = CommonKt.stringOrDefault(
                    gotoDispatcherParam.data == null ? null : gotoDispatcherParam.data.getParams(), null, 1);


            // Empty params skip all parsing, and the method returns true without opening anything.
            boolean isNotEmpty = params.length() > 0;
            String jsonString = "";
            if (isNotEmpty) {

                JSONObject dataBean = new JSONObject(params);
                jsonString = dataBean.optString("shara_data", "");
                // An empty "shara_data" makes Gson return null, which skips the whole open step.
                RegGuideResp regGuideResp = new Gson().fromJson(jsonString, RegGuideResp.class);
                if (regGuideResp != null) {
                    ArrayList<ShareContent> shareContents = regGuideResp.getLists();
                    boolean isVaild = false;
                    if (shareContents != null) {
                        // The size is boxed and then unboxed through a helper that defaults to 0.
                        // A list of two or four entries fails the check.
                        int shareSize = CommonKt.unboxIntOrDefault(Integer.valueOf(shareContents.size()), 0, 1);
                        if (shareSize == 3 && StringUtils2.isNotEmpty(regGuideResp.getTitleImg()) &&
                                regGuideResp.getSkipThreshold() != null && regGuideResp.getCompleteContent() != null) {

                            isVaild = true;
                        }
                    }
                    if (isVaild) {
                        // register the clipboard manager for events only once
                        ClipboardPermissionManager clipboardPermissionManager = ClipboardPermissionManager.INSTANCE;
                        try {
                            // The isRegistered check stops repeated routes from registering the
                            // same singleton twice, which EventBus rejects with an exception. The
                            // catch records any failure without stopping the route.
                            if (!EventBus.getDefault().isRegistered(clipboardPermissionManager)) {
                                EventBus.getDefault().register(clipboardPermissionManager);
                            }
                        } catch (Throwable e) {
                            kotlin.ResultKt.createFailure(e);
                        }
                        Context context = gotoDispatcherParam.context;
                        Intrinsics.checkNotNullExpressionValue(context, "gotoDispatcherParam.context");
                        // Only a stored value of exactly 1 adds the "test-" host prefix; the
                        // default of 0 leaves the plain host.
                        String host = (DataStoreStorageKt.getInt("config_v2_sp_67_Intranet_environment", 0)==1)==true ? "test-" : "";
                        String requestUrl = "https://"+host+"m.app.example/fep/app/LuaProject/RegisterShare/v-/3.x/sources/indexMua.lua?_bid=1003743";
                        Intrinsics.checkNotNullExpressionValue(jsonString, "jsonString");
                        // The raw "shara_data" string goes to the page as its data, together with
                        // an empty map and "0".
                        CommonKt.openLuaSingleTask(
                                context,
                                requestUrl,
                                new java.util.HashMap<>(), jsonString,
                                "0"
                        );
                    }
                }
            }
            return true;
        } catch (Exception e) {
            Rifle.reportException(e);
        }
        return false;
    }
}
