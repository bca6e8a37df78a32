/*
 * Supplies the update settings for offline web packages. buildConfigRequest builds three requests
 * (check update, update list and web config), and each carries the user id, a fixed client version
 * and a channel. The web-config request also sends mkVersion, a JSON array describing each local
 * package found under the offline root. Cookies and fallback config are null, and auto update is
 * on. Any exception from the build is rethrown unchecked.
 */
package app.mk;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import app.login.UserKt;
import app.util2.CommonKt;

import com.galravan.mdlog.MDLog;

import common.lib.net.settings.fallback.FallbackConfig;

import mk.web.kit.core.config.UpdateConfig;
import app.offline.OfflinePackage;
import app.offline.OfflineUtilsKt;
import app.offline.PackageSettings;
import mk.web.kit.core.request.AppInfo;
import mk.web.kit.core.request.RequestInfo;
import app.logging.ItemProvider;
import mk.web.kit.core.settings.PackageSettingsStore;
import mk.web.kit.core.storage.AppStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

import s.y;

public final class UpdateConfigProvider implements ItemProvider {
    public UpdateConfigProvider() {
    }

    @NonNull
    @Override
    public String getUserId() {
        return UserKt.getUserId();
    }

    @Override
    public List<y> getCookies() {
        return null;
    }

    @NonNull
    @Override
    public UpdateConfig buildConfigRequest() {
        try {
            UpdateConfig config = new UpdateConfig();
            AppInfo info = new AppInfo();
            info.name = "tietie-web";
            config.appInfo = info;

            // Each request gets its own parameter map and an empty header map.
            HashMap<String, String> offParams = new HashMap<>();
            offParams.put("uid", UserKt.getUserId());
            offParams.put("clientVersion", String.valueOf(790));
            offParams.put("extChannel", "tietie");
            HashMap<String, String> offHeaders = new HashMap<>();
            config.checkUpdateRequest = new RequestInfo("https://api.app.example/v4/config/ext/checkUpdate", offParams, offHeaders);

            HashMap<String, String> pkgParams = new HashMap<>();
            pkgParams.put("uid", UserKt.getUserId());
            pkgParams.put("clientVersion", String.valueOf(790));
            pkgParams.put("extChannel", "tietie");
            HashMap<String, String> pkgHeaders = new HashMap<>();
            config.updateListRequest = new RequestInfo("https://api.app.example/v4/config/ext/getUpdatelist", pkgParams, pkgHeaders);

            JSONArray jsonArray = new JSONArray();
            PackageSettingsStore settingsStore = PackageSettingsStore.getInstance();
            ArrayList<OfflinePackage> locals = new ArrayList<>();
            // Each child directory of the offline root is a candidate package whose bid is the
            // directory name.
            File root = AppStorage.getOfflineRoot();
            if (root != null && root.isDirectory()) {
                File[] children = root.listFiles();
                // When listFiles returns null or nothing, mkVersion is sent as "[]".
                if (children != null && children.length != 0) {
                    // An exception from any package ends the scan, but packages already collected
                    // are still reported.
                    try {
                        for (File f : children) {
                            if (f != null && f.isDirectory() && f.exists()) {
                                String bid = f.getName();
                                // 跳过解压中的临时目录
                                if (!TextUtils.isEmpty(bid) && p.b0.h.j(bid, "unzip_tmp_", 0, false, 6) < 0) {
                                    OfflinePackage p = new OfflinePackage(bid);
                                    File path = OfflineUtilsKt.getPackageDir(bid, null, false, 6);

                                    String path1 = CommonKt.stringOrDefault(path == null ? null : path.getAbsolutePath(), null, 1);
                                    p.initialize(path1);
                                    // Directories whose initialize leaves config null are not
                                    // listed.
                                    if (p.config != null) {
                                        PackageSettings settings = settingsStore.get(bid);
                                        // Stored settings for the bid are used when present;
                                        // otherwise fresh settings built from the bid are used.
                                        if (settings == null) {
                                            settings = new PackageSettings(bid);
                                        }
                                        p.loadState(settings);
                                        locals.add(p);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        MDLog.printErrStackTrace("MKPrepareService.TAG", e);
                    }
                }
            }
            // One package "a" yields [{"bid":"a","version":…}], with version taken from
            // getFileSize.
            for (OfflinePackage pkg : locals) {
                JSONObject obj = new JSONObject();
                obj.put("bid", pkg.packageName);
                obj.put("version", pkg.getFileSize());
                jsonArray.put(obj);
            }
            Log.d("MKTag", Intrinsics.stringPlus("getWebConfigExtRequest mkversion:", jsonArray));

            HashMap<String, String> configParams = new HashMap<>();
            configParams.put("uid", UserKt.getUserId());
            configParams.put("clientVersion", String.valueOf(790));
            configParams.put("extChannel", "tietie");
            String versionStr = jsonArray.toString();
            configParams.put("mkVersion", versionStr);
            HashMap<String, String> configHeaders = new HashMap<>();
            config.webConfigRequest = new RequestInfo("https://api.app.example/v4/config/ext/getWebConfig", configParams, configHeaders);
            return config;
        } catch (Throwable thrown) {
            // Lets checked exceptions such as JSONException from put leave unwrapped, despite the
            // method declaring none.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public FallbackConfig getFallbackConfig() {
        return null;
    }

    @Override
    public boolean isAutoUpdate() {
        return true;
    }

    // 不声明受检异常地重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
