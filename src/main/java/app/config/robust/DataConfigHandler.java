/*
 * Copies the data_config string from the config entry into the static CrashSaviorTasks.configJson
 * field.
 */
package app.config.robust;

import app.config.ConfigHandler;
import app.config.ConfigType;
import app.crash.CrashSaviorTasks;


import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class DataConfigHandler implements ConfigHandler {
    @Override
    public String getKey() {
        return "7";
    }

    @Override
    public ConfigType getType() {
        return ConfigType.V2;
    }

    @Override
    public void handle(JSONObject jsonObject) {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        // Failures are caught and not rethrown.
        try {
            // optString without a fallback gives an empty string when the field is missing, so an
            // absent field clears the earlier value instead of keeping it.
            CrashSaviorTasks.configJson = jsonObject.optString("data_config");
        } catch (Throwable th) {
            kotlin.ResultKt.createFailure(th);
        }
    }

    /**
     * Empty entries keep the last assigned value.
     */
    @Override
    public void handleEmpty() {

    }
}
