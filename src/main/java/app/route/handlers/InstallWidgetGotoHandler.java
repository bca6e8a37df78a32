/*
 * Shows the widget guide dialog, plus an optional toast, driven by JSON in the request query's
 * "params". The fragment manager normally comes from ActivityTracker.getTopActivity. When the
 * source is "publish_alert", it comes from the resumed activity instead and may be null.
 * request.context is not used.
 */
package app.route.handlers;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import common.toast.ToastUtil;
import app.lifecycle.ActivityTracker;
import app.route.GotoAction;
import app.route.GotoInterceptor;
import app.route.GotoRequest;
import app.util2.CommonKt;

import com.mm.rifle.Rifle;
import com.pelrotia.tietie.guide.node.WidgetGuideDialog;

import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import androidx.fragment.app.FragmentManager;

public final class InstallWidgetGotoHandler extends GotoAction {
    public static final String KEY_INSTALL_WIDGET = "InstallWidgetPage";
    @Override
    public String getKey() {
        return KEY_INSTALL_WIDGET;
    }

    @Override
    public List<GotoInterceptor> getInterceptors() {
        return null;
    }

    @Override
    public boolean execute(GotoRequest request) {
        try {
            Activity topActivity = ActivityTracker.getTopActivity();
            // Only a FragmentActivity has a support fragment manager; any other top activity, or
            // none, skips all the work.
            androidx.fragment.app.FragmentActivity activity = topActivity instanceof androidx.fragment.app.FragmentActivity ? (androidx.fragment.app.FragmentActivity) topActivity : null;
            if (activity != null) {
                JSONObject params = new JSONObject(CommonKt.stringOrDefault(request.query == null ? null : request.query.get("params"), null, 1));
                FragmentManager fm = activity.getSupportFragmentManager();
                String logSource = params.optString("source", "");
                // For "publish_alert" the dialog is hosted by ActivityTracker.resumedActivity; if
                // that is null, a null manager is passed to show.
                if (Objects.equals(logSource, "publish_alert")) {
                    androidx.fragment.app.FragmentActivity publishActivity = ActivityTracker.resumedActivity;
                    fm = publishActivity == null ? null : publishActivity.getSupportFragmentManager();
                }
                // logSource is "" when params lack "source".
                WidgetGuideDialog.Companion.show(fm, logSource);
                String toast = params.optString("toast", "");
                // The toast appears only when "toast" holds a non-empty string.
                if (toast.length() > 0) {
                    ToastUtil.show(toast, 0);
                }
            }
            // Also reached when no FragmentActivity is on top, so true does not mean the dialog
            // was shown.
            return true;
        } catch (Exception e) {
            Rifle.reportException(e);
        }
        return false;
    }
}
