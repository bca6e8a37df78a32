/*
 * Reads and writes three integer settings, each under its own fixed key, through one shared
 * instance. Each getter reads with DataStoreStorageKt.getInt and supplies a default of 1, 4 or 1.
 * The matching setter, which has the same name but takes a value, writes the same key with
 * KvFacade.putGlobal.
 */
package com.meituan.robust.manager.apt;

import app.storage.kv.DataStoreStorageKt;
import app.storage.kv.KvFacade;

public class HotfixConfigV2Getter {

    public static HotfixConfigV2Getter get() {
        return Holder.sInstance;
    }

    /**
     * The JVM initializes this holder once, on first access to sInstance such as through get(), so
     * the instance is created lazily and only once.
     */
    public static class Holder {
        public static final HotfixConfigV2Getter sInstance =
            new HotfixConfigV2Getter();
    }


    public int allowLog() {
        return DataStoreStorageKt.getInt("config_v2_sp_6_allow_log", 1);
    }

    public int applyMaxTime() {
        return DataStoreStorageKt.getInt("config_v2_sp_6_apply_max_time", 4);
    }

    public int hotfixSwitch() {
        return DataStoreStorageKt.getInt("config_v2_sp_6_hotfix_switch", 1);
    }

    public void allowLog(int value) {
        KvFacade.putGlobal("config_v2_sp_6_allow_log", value);
    }

    public void applyMaxTime(int value) {
        KvFacade.putGlobal("config_v2_sp_6_apply_max_time", value);
    }

    public void hotfixSwitch(int value) {
        KvFacade.putGlobal("config_v2_sp_6_hotfix_switch", value);
    }

}
