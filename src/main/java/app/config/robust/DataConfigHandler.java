package app.config.robust;

import app.config.ConfigHandler;
import app.config.ConfigType;
import app.crash.CrashSaviorTasks;

import com.xiaomi.push.service.o_2;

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
        // Failures are handed to o_2.a.t and are not rethrown.
        try {
            // If "data_config" is missing, the empty string is stored, so any earlier value is
            // replaced rather than kept.
            CrashSaviorTasks.configJson = jsonObject.optString("data_config");
        } catch (Throwable th) {
            o_2.a.t(th);
        }
    }

    @Override
    public void handleEmpty() {

    }
}
