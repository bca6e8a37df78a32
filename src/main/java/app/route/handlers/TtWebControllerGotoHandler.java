/*
 * Builds a web page URL from request JSON and opens it in the web activity, with layout options in
 * a Bundle. The "url" from request.data params gets an optional "source" query parameter from
 * request.extras. It then gets one query parameter per entry of the "extraInfo" object, read as a
 * string map with Gson. Numeric options go into the Bundle, and the show type string is mapped
 * through parseShowType. Any exception, including invalid JSON, is reported and false is returned.
 */
package app.route.handlers;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import common.ui.web.MkWebKt;
import common.ui.web.ShowType;
import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoParams;
import app.route.GotoRequest;
import app.common2.AppUtilsKt;

import com.google.gson.Gson;
import com.mm.rifle.Rifle;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class TtWebControllerGotoHandler extends GotoAction {
    /**
     * Private, unlike the other handlers' keys, so it is reachable only through getKey.
     */
    private static final String KEY_TTWKWEBCONTROLLER = "TTWKWebController";
    @Override
    public String getKey() {
        return KEY_TTWKWEBCONTROLLER;
    }

    @Override
    public List<GotoInterceptor> getInterceptors() {
        return null;
    }

    @Override
    public boolean execute(GotoRequest request) {
        try {
            GotoParams data = request.data;
            String params = data == null ? null : data.getParams();
            if (params == null) {
                params = "";
            }
            JSONObject jsonObject = new JSONObject(params);
            String url0 = jsonObject.optString("url");

            // showType defaults to "present". pTopH and pHeight default to 0, pIndicator to 1, and
            // banScroll, banBack and statusBar to 0.
            String showType = jsonObject.optString("showType", "present");
            int top_height = jsonObject.optInt("pTopH");
            int content_height = jsonObject.optInt("pHeight");
            int show_indicator = jsonObject.optInt("pIndicator",1);
            int ban_scroll = jsonObject.optInt("banScroll",0);
            int ban_back = jsonObject.optInt("banBack",0);
            int status_text_black2 = jsonObject.optInt("statusBar",0);

            // Null extras become an empty map, so the source lookup below needs no null check.
            Map<String, String> extraMap = request.extras == null ? new HashMap<>() : request.extras;
            Uri.Builder builder= Uri.parse(url0).buildUpon();
            String source = extraMap.get("source");
            // source is appended only when non-empty.
            if (source != null && source.length() > 0){
                builder.appendQueryParameter("source",source);
            }

            final String extraInfoKey = "extraInfo";

            JSONObject extraJSONObject = jsonObject.optJSONObject(extraInfoKey);
            Map<String, String> extraInfoStringHashMap = new LinkedHashMap<>();
            if (extraJSONObject!=null){
                //解析"extraInfo"
                String extraJsonString = extraJSONObject.toString();
                // Gson reads the extraInfo object as a string map; for example, {"a":"1","b":"2"}
                // leads to appending a=1 and b=2.
                Map<String, String> stringStringMap1 = new Gson().fromJson(extraJsonString, new StringMapTypeToken().getType());
                // A null or empty result leaves the map empty, so nothing is appended.
                if (!(stringStringMap1==null || stringStringMap1.isEmpty())){
                    extraInfoStringHashMap.putAll(stringStringMap1);
                }
            }
            for (Map.Entry<String, String> stringStringEntry : extraInfoStringHashMap.entrySet()) {
                builder.appendQueryParameter(stringStringEntry.getKey(), stringStringEntry.getValue());
            }

            Uri uri = builder.build();

            Context context = request.context;
            // Without a context nothing opens and false is returned.
            if (uri != null && context != null){
                String url = uri.toString();
                ShowType type = MkWebKt.parseShowType(showType);
                Bundle bundle = new Bundle();
                bundle.putInt("TieTieMKTopHeight", top_height);
                bundle.putInt("TieTieMKContentHeight", content_height);
                // The indicator is true only for exactly 1; for example, 2 counts as false.
                bundle.putBoolean("TieTieMKShowIndicator", show_indicator == 1);
                bundle.putInt("present_ban_scroll", ban_scroll);
                bundle.putInt("present_ban_back", ban_back);
                bundle.putInt("mk_status_text_black", status_text_black2);
                MkWebKt.openMkWebActivity(context,url,type, bundle);
                return true;
            }
        } catch (Exception e) {
            Rifle.reportException(e);
        }
        return false;
    }
}
