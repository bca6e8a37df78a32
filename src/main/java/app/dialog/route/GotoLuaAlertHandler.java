/*
 * Route action that turns a params JSON from the request query into a PriorityDialog and enqueues
 * it on DialogDispatcher. It reads alertId, alertPriority, the canShowPages list and pageGotoStr.
 * It returns true only when the alert was enqueued.
 */
package app.dialog.route;

import app.dialog.queue.AlertType;
import app.dialog.queue.DialogDispatcher;
import app.dialog.queue.PriorityDialog;

import app.util2.CommonKt;

import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GotoLuaAlertHandler extends GotoAction {
    @Override
    public String getKey() {
        return AlertType.GOTO_LUA_ALERT.getPageName();
    }

    @Override
    public boolean execute(GotoRequest request) {
        try {
            // A request without a query returns false before any parsing; a missing params entry
            // parses as an empty object.
            if (request.query == null) {
                return false;
            }
            String params = request.query.get("params");
            JSONObject paramsObj = new JSONObject(params == null ? "{}" : params);

            String alertId = paramsObj.optString("alertId", "");

            // Handle priority
            int alertPriority = paramsObj.optInt("alertPriority", 0);

            // Handle page confirmation
            JSONArray array = paramsObj.optJSONArray("canShowPages");
            ArrayList<String> canShowPageList;
            // A missing canShowPages stays null, which is different from an empty list; a present
            // but empty array yields an empty list.
            if (array == null) {
                canShowPageList = null;
            } else {
                canShowPageList = new ArrayList<>();
                int length = array.length();
                if (length > 0) {
                    int i = 0;
                    do {
                        int index = i++;
                        String pageId = array.optString(index);
                        canShowPageList.add(pageId);
                    } while (i < length);
                }
            }

            String pageGotoStr = paramsObj.optString("pageGotoStr", "");

            Integer boxedPriority = alertPriority;
            // An empty or missing alertId rejects the alert. The priority must also pass the
            // non-negative check through CommonKt.toIntOrDefault.
            boolean canShow = !(alertId == null || alertId.length() == 0)
                    && CommonKt.toIntOrDefault(boxedPriority, 0, 1) >= 0;
            if (!canShow) {
                return false;
            }
            // Priorities 1, 2 and 3 scale to 100, 200 and 300, matching DialogPriority. Any other
            // value passes through unchanged; for example 5 stays 5 and 250 stays 250.
            DialogDispatcher.INSTANCE.enqueue(
                    new PriorityDialog(
                            alertPriority == 1 || alertPriority == 2 || alertPriority == 3 ? alertPriority * 100 : alertPriority,
                            alertId,
                            canShowPageList,
                            pageGotoStr
                    )
            );
            return true;
        } catch (Throwable thrown) {
            // Rethrows any failure, including a JSONException from malformed params, unchecked to
            // the caller instead of returning false.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public List<GotoInterceptor> getInterceptors() {
        return null;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
