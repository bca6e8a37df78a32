/*
 * Runs the carrier SDK's login for two flows: number prefetch (offerNumber) and token login
 * (loginAuth). Call init first, because it sets appContext, which both flows use. Each request
 * gets a CuccLoginCallback tagged with its flow. The callback turns the SDK reply into JSON with
 * buildResultJson, and handleLoginResult parses it, stores accessCode on the manager and hands a
 * result to deliverResult and reportLog. accessCode, startTime and firstAttempt are shared by both
 * flows, so one flow's result can feed the other.
 */
package sdk.cucc.auth;

import android.content.Context;
import android.text.TextUtils;

import app.text.StringUtils2;
import sdk.auth.core.AuthBase;
import sdk.auth.core.InitParams;
import sdk.auth.core.LoginCallback;
import sdk.auth.core.LoginResult;
import sdk.auth.core.NumberListener;
import sdk.auth.core.TokenResult;
import sdk.auth.core.report.log.ReportProductor;

import com.sdk.base.module.manager.SDKManager;
import com.sdk.mobile.manager.login.cucc.UiOauthManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 移动号码认证管理类
 */
public class CuccAuthManager extends AuthBase {
    public Context appContext;
    public String appId;
    public String accessCode;
    /**
     * Set only by offerNumber, so a report from a loginAuth request measures time from the latest
     * offerNumber call.
     */
    public long startTime;

    public boolean initialized = false;
    /**
     * 判断是否第一次认证
     */
    public boolean firstAttempt = true;

    @Override
    public int init(InitParams args) {
        super.init(args);
        Context context = args.androidContext;
        String appId = args.appId;
        String apiKey = args.apiKey;
        String apiSecret = args.appSecret;
        // Repeated init calls keep the first context, appId and SDK keys, but super.init still
        // runs each time.
        if (!initialized) {
            initialized = true;
            appContext = context.getApplicationContext();
            this.appId = appId;
            SDKManager.init(appContext, apiKey, apiSecret);
        }
        // Runs on every init call, not only the first.
        SDKManager.setUseCache(false);
        return 3;
    }

    @Override
    public void offerNumber(NumberListener callback) {
        this.numberListener = callback;
        // Delegates to the overload with the cache duration taken from settings.
        offerNumber(callback, settings.maxCacheDuration);
    }

    @Override
    public void loginAuth(LoginCallback callback) {
        this.loginCallback = callback;
        loginAuth(callback, settings.maxCacheDuration);
    }

    @Override
    public void offerNumber(NumberListener callback, long maxCacheDuration) {
        this.numberListener = callback;
        // Reset before each prefetch so that reportLog measures this request's round trip.
        startTime = System.currentTimeMillis();
        UiOauthManager.getInstance(appContext).login(8, new CuccLoginCallback(this, true));
    }

    @Override
    public void loginAuth(LoginCallback callback, long maxCacheDuration) {
        this.loginCallback = callback;
        // The first loginAuth skips the request and reuses the accessCode stored by an earlier
        // offerNumber, if one has been stored. Otherwise, and on every later call, it logs in
        // again.
        if (firstAttempt && !TextUtils.isEmpty(accessCode)) {
            TokenResult res = new TokenResult();
            res.token = accessCode;
            res.success = true;
            onTokenResult(res);
        } else {
            UiOauthManager.getInstance(appContext).login(8, new CuccLoginCallback(this, false));
        }
        // Cleared on both branches, so the stored accessCode is reused by at most one loginAuth
        // per manager.
        firstAttempt = false;
    }

    @Override
    public int getISPType() {
        return 3;
    }

    /**
     * 处理登录操作返回的结果
     * @param result 返回的结果
     * @param offerMode 是否号码预取模式
     */
    public static void handleLoginResult(CuccAuthManager manager, boolean offerMode, String result) {
        StringUtils2.log("CuccAuthManager", String.format("login:%s", result));
        LoginResult res = new LoginResult();
        //解析登录结果
        //loginResult不正确
        if (TextUtils.isEmpty(result)) {
            res.success = false;
            res.message = "未知错误";
            manager.deliverResult(res, offerMode);
            //上报日志
            manager.reportLog(1, false, result);
            return;
        }
        try {
            JSONObject resJson = new JSONObject(result);
            res.code = resJson.optString("resultCode");
            // buildResultJson writes resultCode as an int, and optString turns it into text, so
            // SDK code 0 becomes "0". For example, a reply with code 0 and resultData
            // {"accessCode":"a","fakeMobile":"m"} takes the success path.
            if ("0".equals(res.code)) {
                JSONObject data = resJson.optJSONObject("resultData");
                //解析resultData错误
                if (data == null) {
                    res.success = false;
                    res.message = "获取失败";
                    manager.deliverResult(res, offerMode);
                    //上报日志
                    manager.reportLog(1, false, result);
                    return;
                }
                res.success = true;
                // optString stores "" when the field is absent; loginAuth treats that as empty and
                // does not reuse it.
                manager.accessCode = data.optString("accessCode");
                res.fakeMobile = data.optString("fakeMobile");
                manager.deliverResult(res, offerMode);
                //上报日志
                manager.reportLog(1, true, result);
                return;
            }
            res.success = false;
            res.message = resJson.optString("resultMsg");
            manager.deliverResult(res, offerMode);
            //上报日志
            manager.reportLog(1, false, result);
        } catch (JSONException e) {
            res.success = false;
            res.message = "json格式错误";
            manager.deliverResult(res, offerMode);
            //上报日志
            manager.reportLog(1, false, result);
        }
    }

    /**
     * 发送结果到listener
     * @param result    结果数据
     * @param offerMode 是否号码预取模式
     */
    public final void deliverResult(LoginResult result, boolean offerMode) {
        if (offerMode) {
            onLoginResult(result);
        } else {
            // In token mode the token is whatever accessCode holds. After a failure that may be an
            // earlier code or null, with success set to false.
            TokenResult res = new TokenResult();
            res.token = accessCode;
            res.success = result.success;
            onTokenResult(res);
        }
    }

    /**
     * 上报日志
     * @param action    行为
     * @param success   是否成功
     * @param response  返回结果
     */
    public final void reportLog(int action, boolean success, String response) {
        // Elapsed milliseconds since startTime; every call in this class passes action 1.
        ReportProductor.report(action, appId, "10011", success, response, System.currentTimeMillis() - startTime);
    }

    @Override
    public Map<String, String> getRequestBodyMap() {
        Map<String, String> map = new HashMap<>();
        map.put("appid", appId);
        // Null until a handled reply has resultCode 0 and a resultData object.
        map.put("token", accessCode);
        map.put("source", "10011");
        return map;
    }

    /**
     * 将登录回调的结果组装为JSON字符串，失败时返回null
     */
    public static String buildResultJson(CuccAuthManager manager, int resultCode, String resultMsg,
                                            int status, Object resultData) {
        String result = null;
        try {
            JSONObject object = new JSONObject();
            object.put("resultCode", resultCode);
            object.put("resultMsg", resultMsg);
            object.put("status", status);
            // A null or empty resultData leaves the key out, which handleLoginResult reports as
            // "获取失败" when the code is 0.
            if (resultData == null || TextUtils.isEmpty(resultData.toString())) {
            } else {
                // resultData's text must be a JSON object. Otherwise the JSONException makes this
                // method return null, which handleLoginResult reports as "未知错误".
                object.put("resultData", new JSONObject(resultData.toString()));
            }
            result = object.toString();
        } catch (JSONException e) {
            return result;
        }
        return result;
    }
}
