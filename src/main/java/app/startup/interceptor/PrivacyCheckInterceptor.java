/*
 * Continues the chain only for a valid session. For launches from the launcher it first starts
 * fetching an OAID if none is stored, then posts device info. Without a valid session it opens the
 * same login guide page as LoginGuideInterceptor and stops the chain by throwing.
 */
package app.startup.interceptor;

import app.common.StringUtils;
import app.common.context.AppContextHolder;
import app.login.UserKt;
import app.startup.chain.Chain;
import app.startup.chain.Interceptor;
import app.startup.chain.InterceptorException;
import app.storage.kv.DataStoreStorageKt;
import app.util2.AdConfig;
import app.util2.CommonKt;
import app.util2.DeviceHelper;
import app.util2.OaidHelper;
import app.util2.Prefs;

import com.galravan.mdlog.MDLog;
import com.pelrotia.tietie.welcome.SplashActivity;

public final class PrivacyCheckInterceptor implements Interceptor<SplashLaunchContext, InterceptResult> {
    @Override
    public InterceptResult intercept(Chain<SplashLaunchContext, InterceptResult> chain) throws Exception {
        SplashLaunchContext splashLaunchContext = chain.request;
        if (UserKt.isSessionValid()) {
            if (splashLaunchContext.fromLauncher) {
                MDLog.d("dfdf", "PrivacyCheckInterceptor");
                // The OAID helper is started only while no OAID is stored, so later launches skip
                // it.
                if (StringUtils.isEmpty(Prefs.instance.getOaid())) {
                    // The helper is created once and cached in DeviceHelper.cachedInfo, so repeat
                    // launches reuse it.
                    if (DeviceHelper.cachedInfo == null) {
                        AdConfig adConfig = new AdConfig();
                        DeviceHelper.cachedInfo = new OaidHelper(adConfig);
                    }
                    OaidHelper oaidHelper = DeviceHelper.cachedInfo;
                    if (oaidHelper != null) {
                        oaidHelper.init(AppContextHolder.instance, true, false);
                    }
                }
                // Device info is posted on every launcher start with a valid session, whether or
                // not an OAID was already stored.
                DeviceHelper.INSTANCE.postDeviceInfo("1");
            }
            return chain.proceed();
        }

        SplashActivity activity = splashLaunchContext.activity;
        // The host gets a test- prefix when the intranet setting is 1.
        CommonKt.openLuaSingleTask(activity,
                "https://"
                        + (DataStoreStorageKt.getInt("config_v2_sp_67_Intranet_environment", Integer.valueOf(0)) == 1 ? "test-" : "")
                        + "m.startup-pages.example/fep/app/LuaProject/Login/v-/2.x/sources/guideIndexMua.lua?_bid=1003814",
                new java.util.HashMap<>(), "", "1");
        throw new InterceptorException(PrivacyCheckInterceptor.class.getName());
    }
}
