/*
 * Copies a certificate string and an expiry number from the config entry into the global KvFacade
 * store.
 */
package app.config.handler;

import app.storage.kv.KvFacade;
import app.config.ConfigHandler;
import app.config.ConfigType;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class OaidHandler implements ConfigHandler {
    @Override
    public String getKey() {
        return "63";
    }

    @Override
    public ConfigType getType() {
        return ConfigType.V2;
    }

    @Override
    public void handle(JSONObject jsonObject) {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        // Missing fields are not skipped: they store an empty string and 0, so a partial entry
        // overwrites earlier values with these defaults.
        String cert = jsonObject.optString("oaid_cert", "");
        long expire = jsonObject.optLong("oaid_expire", 0);
        KvFacade.putGlobal("oaid_cert", cert);
        KvFacade.putGlobal("oaid_expire", expire);
    }

    /**
     * Empty entries keep the last stored pair.
     */
    @Override
    public void handleEmpty() {
    }
}
