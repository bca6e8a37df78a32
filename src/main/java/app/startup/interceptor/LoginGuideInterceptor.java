/*
 * Sends a user without a session to the login guide page and stops the chain; with a session the
 * chain simply continues.
 */
package app.startup.interceptor;

import app.login.UserKt;
import app.startup.chain.Chain;
import app.startup.chain.Interceptor;
import app.startup.chain.InterceptorException;
import app.storage.kv.DataStoreStorageKt;
import app.util2.CommonKt;
import app.config.ConfigManager;

import com.pelrotia.tietie.welcome.SplashActivity;

public final class LoginGuideInterceptor implements Interceptor<SplashLaunchContext, InterceptResult> {
    @Override
    public InterceptResult intercept(Chain<SplashLaunchContext, InterceptResult> chain) throws Exception {
        SplashLaunchContext splashLaunchContext = chain.request;
        if (!UserKt.hasSession()) {

            if (splashLaunchContext.fromLauncher) {
                // The config tasks are started here only for a launch from the launcher.
                ConfigManager.INSTANCE.startAllTasks();
            }
            SplashActivity activity = splashLaunchContext.activity;
            // The host gets a test- prefix when the intranet setting is 1; any other value uses
            // the normal host.
            CommonKt.openLuaSingleTask(activity,
                    "https://"
                            + (DataStoreStorageKt.getInt("config_v2_sp_67_Intranet_environment", Integer.valueOf(0)) == 1 ? "test-" : "")
                            + "m.startup-pages.example/fep/app/LuaProject/Login/v-/2.x/sources/guideIndexMua.lua?_bid=1003814",
                    new java.util.HashMap<>(), "", "1");

            // Thrown after opening the page so that later interceptors do not run.
            throw new InterceptorException(LoginGuideInterceptor.class.getName());
        }

        return chain.proceed();
    }
}
