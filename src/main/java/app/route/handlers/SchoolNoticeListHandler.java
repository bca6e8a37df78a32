/*
 * Handles "TTSchoolNoticeList" by opening the school notification Lua page and passing the raw
 * "params" query value as its data string. Unlike most of the other handlers, it passes an empty
 * map instead of the request extras, and it prints exceptions instead of reporting them. A null
 * context returns false.
 */
package app.route.handlers;

import android.content.Context;

import app.config.SchoolUrls;
import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoRequest;
import app.util2.CommonKt;

import app.text.StringUtils2;

import java.util.List;

public final class SchoolNoticeListHandler extends GotoAction {

    @Override
    public String getKey() {
        return "TTSchoolNoticeList";
    }

    @Override
    public List<GotoInterceptor> getInterceptors() {
        return null;
    }

    @Override
    public boolean execute(GotoRequest gotoDispatcherParam) {
        try {
            Context context = gotoDispatcherParam.context;
            if (context != null) {

                // A missing query or a missing key becomes "", so the page still opens, with empty
                // data.
                String schoolParams = StringUtils2.nullToEmpty(
                        gotoDispatcherParam.query == null ? null : gotoDispatcherParam.query.get("params"));

                CommonKt.openLuaPresentLogged(
                        context,
                        SchoolUrls.notificationUrl,
                        new java.util.HashMap<>(),
                        0,
                        0,
                        1,
                        schoolParams,
                        -1
                );
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
