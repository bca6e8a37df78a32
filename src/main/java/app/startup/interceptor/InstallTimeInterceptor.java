/*
 * Stores the time of the first launch once and always continues the chain.
 */
package app.startup.interceptor;

import app.startup.chain.Chain;
import app.startup.chain.Interceptor;
import app.storage.kv.DataStoreStorageKt;
import app.storage.kv.KvFacade;

public final class InstallTimeInterceptor implements Interceptor<SplashLaunchContext, InterceptResult> {

    private static final String KEY_INSTALL_TIME = "key_install_time";

    @Override
    public InterceptResult intercept(Chain<SplashLaunchContext, InterceptResult> chain) throws Exception {
        // A stored 0, which is also the default when the key is absent, means no time is recorded
        // yet. Any later launch sees a nonzero value and keeps it.
        if (DataStoreStorageKt.getLong(KEY_INSTALL_TIME, Long.valueOf(0L)) == 0L) {
            KvFacade.putGlobal(KEY_INSTALL_TIME, System.currentTimeMillis());
        }
        return chain.proceed();
    }

}
