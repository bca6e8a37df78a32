/*
 * Parses the request's source text into a query map; on success it stores the map on both the
 * request and its data and returns false. JSON text supplies the title, target key and params from
 * its "t", "pageName" and "param" fields. Other text must match the whole
 * "[title|key|params|logs]" form and is split on the bars; true is returned only when parsing
 * throws.
 */
package app.message.filter;

import app.route.GotoInterceptor;
import app.route.GotoRequest;
import app.text.StringUtils2;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class GotoParser implements GotoInterceptor {

    @Override
    public boolean intercept(GotoRequest request) {
        String text = request.source;

        HashMap<String, String> query = null;
        try {
            query = new HashMap<>();
            boolean isJson = false;

            try {
                new JSONObject(text);
                isJson = true;
            } catch (Exception ignored) {
            }

            if (isJson) {
                // 结构化数据
                JSONObject gotoObj = new JSONObject(text);
                String title = gotoObj.optString("t", "");
                String key = gotoObj.optString("pageName", "");
                JSONObject param = gotoObj.optJSONObject("param");
                String params = param == null ? "" : param.toString();
                query.put("title", title);
                query.put("gotokey", key);
                query.put("params", params);
                // websource always ends up equal to params, which is empty when "param" is absent.
                query.put("websource", StringUtils2.isEmpty(params) ? "" : params);
            } else {
                Pattern p = Pattern.compile("\\[.*?\\|.*?\\|.*?\\]");
                Matcher m = p.matcher(text);
                // Text that is neither JSON nor bracketed leaves the map empty but non-null, so
                // the request still counts as parsed.
                if (m.matches()) {
                    // Example: "[Home|main|id=1]" gives title Home, gotokey main, params id=1.
                    // split drops trailing empty fields, so "[a||]" yields one element and
                    // strings[1] throws, making the call return true.
                    String[] strings = text.substring(1, text.length() - 1).split("\\|");
                    query.put("title", strings[0]);
                    query.put("gotokey", strings[1]);
                    if (strings.length > 2) {
                        query.put("params", strings[2]);
                    }
                    if (strings.length > 3) {
                        query.put("logs", strings[3]);
                    }
                }
            }

        } catch (Exception e) {
            query = null;
        }

        if (query == null) {
            // 不是口令数据
            return true;
        }

        // 解析出口令数据
        query.put("from", request.target);
        query.put("oldfrom", null);
        query.put("sourcedata", null);
        request.query = query;
        request.data.query = query;
        return false;
    }
}
