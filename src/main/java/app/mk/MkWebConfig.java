/*
 * Holds web container settings: a host whitelist built once when the class loads, and a user agent
 * rebuilt on every call. The agent draws on package, device, locale, channel, network and
 * status-bar data. Remote hosts saved later are not seen until the process loads this class again.
 */
package app.mk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import app.common.context.AppContextHolder;
import app.common2.AppUtilsKt;
import app.storage.kv.DataStoreStorageKt;
import app.util2.NetworkUtils;
import app.util2.SdkInfo;
import app.util2.StatusBarUtils;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MkWebConfig {
    public static final MkWebConfig INSTANCE = new MkWebConfig();

    public static final List<String> HOST_WHITE_LIST;

    // Built-in hosts plus the comma-separated hosts from the remote config.
    static {
        List hosts = CollectionsKt.mutableListOf(new String[]{"static.cdn-one.example", "ext.service-one.example",
                "app.cdn-one.example", "img.cdn-one.example", "static.cdn-one.example", "api.service-one.example",
                "g.cdn-one.example", "test-g.cdn-one.example", "app-file.service-one.example",
                "cm.service-one.example", "m.service-two.example", "test-m.service-two.example"});

        // Entries are split on commas without trimming, so "a.example, b.example" stores "
        // b.example" with its leading space, which never matches a host. A missing key yields the
        // default, which splits into one empty entry that the check below drops.
        String whiteList = DataStoreStorageKt.getString("config_v2_sp_103_mk_host_white_list", "");
        // Remote hosts come after the built-in ones; empty entries are skipped.
        Iterator iterator = StringsKt.split(whiteList, new String[]{","}, false, 0).iterator();
        while (iterator.hasNext()) {
            String host = (String) iterator.next();
            if (!host.isEmpty()) {
                hosts.add(host);
            }
        }
        HOST_WHITE_LIST = hosts;
    }

    public static final String getUserAgent() {
        // The result has the shape "hybridKit/1.0.0 hybridWebView/<version>
        // android/790(<device>;android <release>;<lang>_<country>;<channel>; ExampleApp/790
        // netType/1;statusHeight/<px>)".
        StringBuilder userAgent = new StringBuilder("hybridKit/").append("1.0.0").append(" ");

        StringBuilder webViewInfo = new StringBuilder("hybridWebView/");
        String versionName = "";
        Context context = AppContextHolder.context;
        PackageManager packageManager = context.getPackageManager();
        // If the lookup fails, versionName stays "" and nothing stands between "hybridWebView/"
        // and " android/"; a null versionName is rendered by stringPlus as "null".
        try {
            versionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        webViewInfo.append(Intrinsics.stringPlus(versionName, " android/"));
        webViewInfo.append("790(" + SdkInfo.getDeviceInfo() + ";android " + Build.VERSION.RELEASE + ";" + AppContextHolder.getLanguage() + "_" + AppContextHolder.getCountry() + ";");
        webViewInfo.append(Intrinsics.stringPlus(AppUtilsKt.getChannel(AppContextHolder.context), ";"));
        webViewInfo.append(" ExampleApp/790 ");
        // netType is 1 on Wi-Fi and 0 in every other state, including mobile data or no network.
        webViewInfo.append("netType/" + (NetworkUtils.isOnWifi() ? 1 : 0) + ";");
        webViewInfo.append(Intrinsics.stringPlus("statusHeight/", Integer.valueOf(StatusBarUtils.getStatusBarHeight(AppContextHolder.context))));
        webViewInfo.append(")");
        String webViewPart = webViewInfo.toString();
        userAgent.append(webViewPart);
        String result = userAgent.toString();
        return result;
    }
}
