/*
 * Interceptor that returns true when the request has no query map or when its "gotokey" entry is
 * missing or empty. It returns false once a target key is present.
 */
package app.message.filter;

import app.route.GotoInterceptor;
import app.route.GotoRequest;
import app.text.StringUtils2;

import java.util.HashMap;

public class GotoKeyFilter implements GotoInterceptor {

    @Override
    public boolean intercept(GotoRequest request) {
        HashMap<String, String> query = request.query;
        if (query == null) {
            return true;
        }

        String gotoText = query.get("gotokey");
        return StringUtils2.isEmpty(gotoText);
    }
}
