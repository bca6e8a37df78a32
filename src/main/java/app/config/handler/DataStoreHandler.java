/*
 * Applies this handler's config entry by saving the datastore switches to both AppPrefs and
 * KvFacade. When both switches are on, it counts calls in AppPrefs until the configured threshold
 * is reached. It then sets an allow flag in both stores, and once that flag is set, later calls
 * stop before counting.
 */
package app.config.handler;

import android.content.SharedPreferences;

import app.storage.kv.DataStoreStorageKt;
import app.storage.kv.KvFacade;
import app.AppPrefs;
import app.config.ConfigHandler;
import app.config.ConfigType;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

/**
 * datastore 相关配置
 */
public final class DataStoreHandler implements ConfigHandler {
    @Override
    public String getKey() {
        return "55";
    }

    @Override
    public ConfigType getType() {
        return ConfigType.V2;
    }

    @Override
    public void handle(final JSONObject jsonObject) {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        boolean z = true;
        // Only the integer 1 counts as on, so a missing key or any other value gives false. A
        // missing threshold defaults to 1.
        final boolean enabled = jsonObject.optInt("datastore_enable", 0) == 1;
        final boolean useSwitch = jsonObject.optInt("datastore_use_switch", 0) == 1;
        final int launchTimesThreshold = jsonObject.optInt("datastore_launch_times", 1);
        // Unlike the two datastore switches, the log upload switch defaults to on when its key is
        // absent.
        AppPrefs.putBoolean("key_datastore_log_upload_switch", jsonObject.optInt("log_upload_switch", 1) == 1);
        // Each switch is written to AppPrefs and to the global KvFacade store on every call, even
        // when the counting below is skipped.
        AppPrefs.putBoolean("key_datastore_enable", enabled);
        KvFacade.putGlobal("key_datastore_enable", enabled);
        AppPrefs.putBoolean("key_dataStore_use", useSwitch);
        KvFacade.putGlobal("key_dataStore_use", useSwitch);
        if (enabled && useSwitch) {
            // AppPrefs is read first, and the DataStore copy only when AppPrefs says false, so a
            // true in either store ends processing. Because z starts true, a true AppPrefs value
            // needs no second read.
            if (!AppPrefs.getBoolean("key_datastore_launch_times_allow", false)) {
                z = DataStoreStorageKt.getBoolean("key_datastore_launch_times_allow", false);
            }
            if (z) {
                return; //用户已经接入复杂开启次数时，机制不用继续开启后续逻辑判断
            }
            //延时配置 且 合并完成 才能支持初始化
            if (launchTimesThreshold > 0) {
                z = true;
                if (!AppPrefs.getBoolean("merge_datastore_finish", false)) {
                    z = DataStoreStorageKt.getBoolean("merge_datastore_finish", false);
                }
                if (!z) {
                    return;
                }
            }

            int launchTimes = 0;
            try {
                SharedPreferences preferences = AppPrefs.getPreferences();
                launchTimes = preferences.getInt("key_datastore_launch_times", 0);
            } catch (Exception e) {
                // 读取失败时按 0 次计
            }
            // Example with threshold 3: the first two counted calls store 1 and 2. The third
            // reaches 3 >= 3 and sets the allow flag, and later calls return at the allow check,
            // so the count stays 3. The count lives only in AppPrefs.
            int newLaunchTimes = launchTimes + 1;
            if (newLaunchTimes >= launchTimesThreshold) {
                AppPrefs.putBoolean("key_datastore_launch_times_allow", true);
                KvFacade.putGlobal("key_datastore_launch_times_allow", true);
            }
            AppPrefs.putInt("key_datastore_launch_times", newLaunchTimes);
        }
    }

    /**
     * Does nothing, so values stored by earlier handle calls are kept.
     */
    @Override
    public void handleEmpty() {

    }
}
