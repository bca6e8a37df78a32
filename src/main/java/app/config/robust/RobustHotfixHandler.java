/*
 * Forwards its V1-typed config entry to the shared RobustManager instance through
 * dealHotfixResult.
 */
package app.config.robust;

import app.config.ConfigHandler;
import app.config.ConfigType;

import com.meituan.robust.manager.RobustManager;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class RobustHotfixHandler implements ConfigHandler {
    @Override
    public String getKey() {
        return "65540";
    }

    @Override
    public ConfigType getType() {
        return ConfigType.V1;
    }

    @Override
    public void handle(JSONObject jsonObject) {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        RobustManager robustManager = RobustManager.INSTANCE;
        // The whole JSON object is passed on unchanged. Any exception from dealHotfixResult is not
        // caught here and reaches the caller.
        robustManager.dealHotfixResult(jsonObject);
    }

    /**
     * Empty entries are not forwarded.
     */
    @Override
    public void handleEmpty() {

    }
}
