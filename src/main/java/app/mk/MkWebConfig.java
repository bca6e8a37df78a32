package app.mk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import app.util2.SdkInfo;
import app.util2.StatusBarUtils;
import c.a.a.g_2;
import app.storage.kv.i_2;
import app.common2.k_2;
import c.c.a.a.a;
import com.xiaomi.push.service.o_2;

import java.util.Iterator;
import java.util.List;

import p.w.c.j_2;

public final class MkWebConfig {
    public static final MkWebConfig INSTANCE = new MkWebConfig();

    public static final List<String> HOST_WHITE_LIST;

    // Built-in hosts plus the comma-separated hosts from the remote config.
    static {
        // This list is appended to below, so it must accept add.
        List hosts = o_2.a.o0(new String[]{"static.cdn-one.example", "ext.service-one.example",
                "app.cdn-one.example", "img.cdn-one.example", "static.cdn-one.example", "api.service-one.example",
                "g.cdn-one.example", "test-g.cdn-one.example", "app-file.service-one.example",
                "cm.service-one.example", "m.service-two.example", "test-m.service-two.example"});

        // Read once during class initialization, so later config changes are not seen until the
        // class is loaded again.
        String whiteList = i_2.f("config_v2_sp_103_mk_host_white_list", "");
        // Remote hosts come after the built-in ones and are added without further checks.
        Iterator iterator = p.b0.h.r(whiteList, new String[]{","}, false, 0, 6).iterator();
        while (iterator.hasNext()) {
            hosts.add((String) iterator.next());
        }
        HOST_WHITE_LIST = hosts;
    }

    public static final String getUserAgent() {
        StringBuilder userAgent = a.W("hybridKit/", "1.0.0", " ");

        StringBuilder webViewInfo = a.P("hybridWebView/");
        // Stays empty if the package lookup fails, so the user agent is still built.
        String versionName = "";
        Context context = c.a.a.m.a.a_4;
        PackageManager packageManager = context.getPackageManager();
        try {
            versionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        webViewInfo.append(j_2.m(versionName, " android/"));
        // The parenthesis opened here is closed by the final append, so keep the two paired when
        // adding fields.
        webViewInfo.append("790(" + SdkInfo.getDeviceInfo() + ";android " + Build.VERSION.RELEASE + ";" + c.a.a.m.a.d() + "_" + c.a.a.m.a.c() + ";");
        webViewInfo.append(j_2.m(k_2.Q(c.a.a.m.a.a_4), ";"));
        webViewInfo.append(" ExampleApp/790 ");
        webViewInfo.append("netType/" + (g_2.h() ? 1 : 0) + ";");
        webViewInfo.append(j_2.m("statusHeight/", Integer.valueOf(StatusBarUtils.getStatusBarHeight(c.a.a.m.a.a_4))));
        webViewInfo.append(")");
        String webViewPart = webViewInfo.toString();
        userAgent.append(webViewPart);
        String result = userAgent.toString();
        return result;
    }
}
