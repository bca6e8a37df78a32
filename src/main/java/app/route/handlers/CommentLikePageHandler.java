/*
 * Handles the "comment_like_page" route by opening the feed comment Lua page as a presented page.
 * It reads the "params" query value as JSON, and the "isDetailVisible" flag in it picks between
 * two pairs of numeric arguments for the open call. The raw params string is also passed on.
 * Failures, including malformed JSON, are reported and return false.
 */
package app.route.handlers;

import android.content.Context;

import app.config.ProfileUrls;
import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoRequest;
import app.util2.CommonKt;

import com.mm.rifle.Rifle;

import java.util.List;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class CommentLikePageHandler extends GotoAction {


    @Override
    public String getKey() {
        return "comment_like_page";
    }

    @Override
    public List<GotoInterceptor> getInterceptors() {
        return null;
    }

    @Override
    public boolean execute(GotoRequest gotoDispatcherParam) {
        try {
            if (gotoDispatcherParam.context == null) {
                return false;
            }

            // A missing query or a missing "params" key falls back to "{}", so the parse gives an
            // empty object and isDetailVisible becomes "".
            String data = CommonKt.stringOr(gotoDispatcherParam.query == null ? null : gotoDispatcherParam.query.get("params"), "{}");
            JSONObject dataBean = new JSONObject(data);
            String isDetailVisible = dataBean.optString("isDetailVisible", "");
            Context context = gotoDispatcherParam.context;
            Intrinsics.checkNotNullExpressionValue(context, "gotoDispatcherParam.context");

            // When isDetailVisible is "1", the call gets 0 and then 240; any other value,
            // including "", gives 240 and then 100. The string passed on is read again through
            // stringOrDefault instead of reusing data.
            CommonKt.openLuaPresentLogged(
                    context,
                    ProfileUrls.feedCommentUrl,
                    new java.util.HashMap<>(),
                    Intrinsics.areEqual(isDetailVisible, "1") ? 0 : 240,
                    0, 1,

                    CommonKt.stringOrDefault(
                            gotoDispatcherParam.query == null ? null : gotoDispatcherParam.query.get("params"), null, 1),
                    Intrinsics.areEqual(isDetailVisible, "1") ? 240 : 100
            );

            return true;
        } catch (Exception e) {
            Rifle.reportException(e);
        }
        return false;
    }
}
