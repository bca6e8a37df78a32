/*
 * Stores a boolean under "hide_group_invite" in DataStoreStorageKt from its config entry, and
 * removes that stored value when the entry arrives empty.
 */
package app.config.handler;

import app.storage.kv.DataStoreStorageKt;
import app.config.ConfigHandler;
import app.config.ConfigType;


import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class HideGroupInviteHandler implements ConfigHandler {
    @Override
    public String getKey() {
        return "24";
    }

    @Override
    public ConfigType getType() {
        return ConfigType.V2;
    }

    @Override
    public void handle(JSONObject jsonObject) {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        try {
            // Only the string "1" gives true, and a missing key falls back to "0", which stores
            // false. A failing put is wrapped as a Kotlin failure result and discarded, so handle
            // does not throw here.
            DataStoreStorageKt.put("hide_group_invite", Intrinsics.areEqual(jsonObject.optString("hide_group_invite", "0"), "1"));
        } catch (Throwable th) {
            kotlin.ResultKt.createFailure(th);
        }
    }

    @Override
    public void handleEmpty() {
        DataStoreStorageKt.remove("hide_group_invite");
    }
}
