/*
 * Builds the Android Bundle that starts a Lua page from a route request. It reads a JSON string
 * under the query key params and takes its url. When the source version is above 43, it shows a
 * toast and throws UnsupportedVersionException. Hot-reload URLs are trimmed after .lua, and the
 * result is stored as InitData under __INIT_DATA.
 */
package app.lua.loader;

import android.os.Bundle;
import android.text.TextUtils;

import app.route.GotoRequest;

import common.toast.ToastUtil;
import exception.UnsupportedVersionException;
import app.engine.view.resource.ResourceSource;
import luakit.url.UrlParser;

import com.talvetra.mls.InitData;

import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class InitBundleFactory {
    public static final Bundle create(GotoRequest params) {
        Intrinsics.checkNotNullParameter(params, "params");
        Bundle bundle = new Bundle();

        ResourceSource source = null;
        String url = null;
        try {
            // A missing params entry, a non-string value or bad JSON is swallowed below, leaving
            // url null; a JSON object without url gives an empty string.
            String query = (String)params.query.get("params");
            url = (new JSONObject(query)).optString("url");
        } catch (Throwable e) {
        }

        if (url != null) {
            source = (new UrlParser(url, false)).source;
        }
        // Only positive versions are checked, so 0 or a negative version passes; for example, 44
        // is rejected and 43 is accepted.
        if (source != null && source.getVersion() > 0) {
            if (43 < source.getVersion()) {
                ToastUtil.show("\u5f53\u524d\u7248\u672c\u4e0d\u652f\u6301\u6b64\u529f\u80fd\uff0c\u8bf7\u68c0\u67e5\u5347\u7ea7", 0);
                throw new UnsupportedVersionException();
            }
        }
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("LuaHotReload")) {
                // strip everything after the ".lua" part of the url
                Pattern pattern = Pattern.compile("(?<=\\.lua).+");
                url = pattern.matcher(url).replaceAll("");
            }
        }

        // If url is still null here, this check throws, so a request without parseable params
        // fails instead of producing InitData.
        Intrinsics.checkNotNull(url);
        InitData data = new InitData(url);
        bundle.putParcelable("__INIT_DATA", data);
        return bundle;
    }
}
