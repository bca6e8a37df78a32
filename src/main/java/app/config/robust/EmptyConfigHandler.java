/*
 * Registers a V2 config entry whose handlers do nothing beyond rejecting a null argument, so the
 * entry is accepted but has no effect.
 */
package app.config.robust;

import app.config.ConfigHandler;
import app.config.ConfigType;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyConfigHandler implements ConfigHandler {
    @Override
    public String getKey() {
        return "8";
    }

    @Override
    public ConfigType getType() {
        return ConfigType.V2;
    }

    @Override
    public void handle(JSONObject jsonObject) {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
    }

    @Override
    public void handleEmpty() {

    }
}
