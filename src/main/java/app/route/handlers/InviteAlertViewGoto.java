/*
 * Shows the send-code Lua dialog when the request context is a FragmentActivity, forwarding the
 * query's params entry unparsed to openLuaDialog. Contexts of any other type, including null, fall
 * through without showing anything. Exceptions thrown while opening are reported through Rifle.
 */
package app.route.handlers;

import android.content.Context;

import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoRequest;

import app.config.ProfileUrls;
import app.util2.CommonKt;

import com.mm.rifle.Rifle;

import java.util.HashMap;
import java.util.List;

public final class InviteAlertViewGoto extends GotoAction {
    public InviteAlertViewGoto() {
    }

    @Override
    public List<GotoInterceptor> getInterceptors() {
        return null;
    }

    @Override
    public String getKey() {
        return "InviteAlertViewController";
    }

    @Override
    public boolean execute(GotoRequest gotoDispatcherParam) {
        try {
            Context context = gotoDispatcherParam.context;
            // The dialog helper takes a FragmentActivity, so a plain Context such as an
            // application context is filtered out here rather than cast.
            androidx.fragment.app.FragmentActivity activity = context instanceof androidx.fragment.app.FragmentActivity ? (androidx.fragment.app.FragmentActivity) context : null;
            if (activity != null) {
                HashMap<String, String> query = gotoDispatcherParam.query;
                String params = CommonKt.stringOrDefault(query == null ? null : query.get("params"), null, 1);
                CommonKt.openLuaDialog(activity, ProfileUrls.sendCodeDialogUrl
                        , new java.util.HashMap<>(), 0, 344, 1, params);
            }
        } catch (Exception e) {
            Rifle.reportException(e);
        }

        return false;
    }
}
