/*
 * Stores a delete-web-directory flag and a host string from the config entry in
 * DataStoreStorageKt, then passes the host to MkSessionHelper.addMkHosts.
 */
package app.config.handler;

import app.storage.kv.DataStoreStorageKt;
import app.config.ConfigHandler;
import app.config.ConfigType;
import app.mk.session.MkSessionHelper;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class MkWebDirHandler implements ConfigHandler {
    @Override
    public String getKey() {
        return "13";
    }

    @Override
    public ConfigType getType() {
        return ConfigType.V2;
    }

    @Override
    public void handle(JSONObject jsonObject) {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        // Only the string "1" sets the flag, so any other value or a missing key stores false.
        boolean a = Intrinsics.areEqual(jsonObject.optString("mk_delete_web_dir", "0"), "1");
        // A missing mk_host gives an empty string, which is still stored and passed to addMkHosts
        // because nothing here skips it.
        String host = jsonObject.optString("mk_host", "");
        DataStoreStorageKt.put("mk_enable_delete_webDir", a);
        DataStoreStorageKt.put("mk_config_host", host);

        Intrinsics.checkNotNullParameter(host, "host");
        MkSessionHelper.addMkHosts(host);
    }


    /**
     * Empty entries change nothing already stored.
     */
    @Override
    public void handleEmpty() {

    }
}
