/*
 * Keeps the stored JSON of the current user ("current_user_info") in step with profile edits.
 * saveUserJson stores the full JSON and mirrors the school name and id into their own keys. The
 * avatar and name updaters read the JSON back, defaulting to "{}", and patch one field inside
 * "userinfo". The EventBus handler does the same for school changes pushed from the bridge. Parse
 * and write failures are caught: the update helpers log them, while saveUserJson drops them.
 */
package app.login;

import app.feed.event.ShareEvent;
import app.mls.bridge.BridgeEvent;
import app.storage.kv.DataStoreStorageKt;
import app.util2.CommonKt;

import com.galravan.mdlog.MDLog;
import com.google.gson.Gson;
import com.pelrotia.tietie.login.SchoolModel;

import java.util.Map;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public final class UserHelper {
    public static final UserHelper INSTANCE = new UserHelper();

    /**
     * The raw JSON is stored before parsing, so malformed input is still saved but leaves the
     * separate school keys unchanged.
     */
    public final void saveUserJson(String json) {
        MDLog.i("UserHelper", Intrinsics.stringPlus("saveUserJson json:", json));
        DataStoreStorageKt.put("current_user_info", json);
        try {
            JSONObject userInfo = new JSONObject(json).optJSONObject("userinfo");
            // The school keys are written only when both "userinfo" and its "school" object exist;
            // optString yields "" for a missing name or id.
            if (userInfo != null) {
                JSONObject school = userInfo.optJSONObject("school");
                if (school != null) {
                    String schoolName = school.optString("name");
                    String schoolId = school.optString("id");
                    DataStoreStorageKt.put("user_school_name", schoolName);
                    DataStoreStorageKt.put("user_school_id", schoolId);
                }
            }
        } catch (Throwable e) {
            ResultKt.createFailure(e);
        }
    }

    public final void updateUserAvatar(String url) {
        String originJson = DataStoreStorageKt.getStringIfAvailable("current_user_info", "{}");
        MDLog.i("UserHelper", Intrinsics.stringPlus("updateUserAvatar origin json:", originJson));
        // failures are kept as a result value and logged below
        Object result;
        try {
            JSONObject jsonObject = new JSONObject(originJson);
            JSONObject userInfo = jsonObject.optJSONObject("userinfo");
            // When "userinfo" is absent the JSON is stored again unchanged, because put is skipped
            // but the write still runs.
            if (userInfo != null) {
                userInfo.put("avatar", url);
            }
            String finalJson = jsonObject.toString();
            DataStoreStorageKt.put("current_user_info", finalJson);
            MDLog.i("UserHelper", Intrinsics.stringPlus("updateUserAvatar finalJson json:", finalJson));
            result = Unit.INSTANCE;
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        // Only a Result.Failure carries an exception; Unit means the update was stored.
        Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (error != null) {
            MDLog.printErrStackTrace("UserHelper", error);
        }
    }

    public final void updateUserName(String name) {
        String originJson = DataStoreStorageKt.getStringIfAvailable("current_user_info", "{}");
        MDLog.i("UserHelper", Intrinsics.stringPlus("updateUserName origin json:", originJson));
        Object result;
        try {
            JSONObject jsonObject = new JSONObject(originJson);
            JSONObject userInfo = jsonObject.optJSONObject("userinfo");
            if (userInfo != null) {
                userInfo.put("name", name);
            }
            String finalJson = jsonObject.toString();
            // Unlike updateUserAvatar, the result here is whatever put returns, and it is checked
            // for Result.Failure in the same way.
            result = DataStoreStorageKt.put("current_user_info", finalJson);
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (error != null) {
            MDLog.printErrStackTrace("UserHelper", error);
        }
    }

    /**
     * Runs on the main thread for every BridgeEvent while this helper is registered; logout
     * unregisters it. Only events named SCHOOL_UPDATE_COMPLETE change anything.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMlnEvent(BridgeEvent model) {
        MDLog.i("MLNEvent", model.name);
        if (Intrinsics.areEqual(model.name, "SCHOOL_UPDATE_COMPLETE")) {
            Map<?, ?> eventMsg = model.getEventMsg();
            Object schoolNameValue = eventMsg == null ? null : eventMsg.get("schoolName");
            // A missing map, a missing key or a non-String value gives null here, which
            // stringOrDefault then turns into the "" fallback.
            String schoolName = CommonKt.stringOrDefault(schoolNameValue instanceof String ? (String) schoolNameValue : null, "", 0);
            Map<?, ?> idEventMsg = model.getEventMsg();
            Object schoolIdValue = idEventMsg == null ? null : idEventMsg.get("schoolId");
            String schoolId = CommonKt.stringOrDefault(schoolIdValue instanceof String ? (String) schoolIdValue : null, "", 0);
            // The separate school keys are updated first, so they change even if merging into the
            // stored JSON fails later.
            DataStoreStorageKt.put("user_school_name", schoolName);
            DataStoreStorageKt.put("user_school_id", schoolId);
            String originJson = DataStoreStorageKt.getStringIfAvailable("current_user_info", "{}");
            MDLog.i("UserHelper", Intrinsics.stringPlus("updateUserSchool origin json:", originJson));
            Object result;
            try {
                JSONObject jsonObject = new JSONObject(originJson);
                JSONObject userInfo = jsonObject.optJSONObject("userinfo");
                if (userInfo != null) {
                    JSONObject school = userInfo.optJSONObject("school");
                    // An existing school object is patched in place. Otherwise a new one is built
                    // by serializing a SchoolModel with Gson and parsing it back into a
                    // JSONObject.
                    if (school != null) {
                        school.put("id", schoolId);
                        school.put("name", schoolName);
                    }
                    if (school == null) {
                        String schoolJson = new Gson().toJson(new SchoolModel(schoolId, schoolName));
                        userInfo.put("school", new JSONObject(schoolJson));
                    }
                }
                String finalJson = jsonObject.toString();
                MDLog.i("UserHelper", Intrinsics.stringPlus("updateUserSchool final json:", finalJson));
                result = DataStoreStorageKt.put("current_user_info", finalJson);
            } catch (Throwable e) {
                result = ResultKt.createFailure(e);
            }
            Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
            if (error != null) {
                MDLog.printErrStackTrace("UserHelper", error);
            }
            // ShareEvent is posted whether or not the JSON update succeeded.
            EventBus.getDefault().post(new ShareEvent());
        }
    }
}
