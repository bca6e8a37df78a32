/*
 * Returns the device OAID by trying the in-memory field, then the KV system string "oaid", then
 * the field again after BaseDeviceUtils2.prepare(). If it is still empty, it launches
 * OaidInitAction once through GlobalScope on AppDispatchers.dispatcher(). OaidListener may fill
 * the field later, so early calls can return an empty string.
 */
package app.oaid;

import app.common.BaseDeviceUtils2;
import app.text.StringUtils2;
import app.common.coroutine.AppDispatchers;
import com.common.store.kv.core.KV;

import com.xiaomi.push.service.o_2;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.GlobalScope;

public final class OaidSupplier {
    public static final OaidSupplier instance = null;

    public static String oaid = "";

    static {
        new CountDownLatch(1);
    }

    /**
     * Never reset, so a failed SDK start is not retried while the process lives.
     */
    public static final AtomicBoolean initStarted = new AtomicBoolean();

    public static final String getOaid() {
        if (!StringUtils2.isNotEmpty(oaid)) {
            oaid = KV.getSysStr("oaid", "");
            if (StringUtils2.isEmpty(oaid)) {
                BaseDeviceUtils2.prepare();
                String str = oaid;
                // Start the SDK lookup only once.
                if (!StringUtils2.isNotEmpty(str) && initStarted.compareAndSet(false, true)) {
                    GlobalScope scope = GlobalScope.a;
                    AppDispatchers dispatchers = AppDispatchers.INSTANCE;
                    o_2.a.h(scope, AppDispatchers.dispatcher(), null, new OaidInitAction(null), 2, null);
                }
            }
        }
        return oaid;
    }
}
