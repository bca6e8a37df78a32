/*
 * Action handler for bridge calls from pages in an MKWebViewWrapper. Title, button, menu, toolbar
 * and reset requests are accepted and ignored. Closing goes through the activity's back handling,
 * and swipe-refresh changes are posted to the main thread as a RefreshStateTask.
 */
package app.mk.webview;

import android.app.Activity;

import app.mk.web.page.base.BaseWebActionHandler;

import com.talvetra.mk.bussiness.ui.MKWebViewWrapper;
import com.talvetra.mmdns.MomoMainThreadExecutor;

import lib.mk.core.web.action.ActionButton;
import lib.mk.core.web.action.ActionMenu;

import org.json.JSONObject;

public final  class WebActionHandler extends BaseWebActionHandler {

    public final MKWebViewWrapper wrapper;
    public final Activity activity;

    public WebActionHandler(MKWebViewWrapper webViewWrapper, Activity activity) {
        this.wrapper = webViewWrapper;
        this.activity = activity;
    }

    @Override
    public boolean onBridgeCall(String action, JSONObject params) {
        // Records that a bridge call arrived; returning false reports it as not handled here.
        this.bridgeCalled = true;
        return false;
    }

    @Override
    public void reset() {
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public void setActionButton(ActionButton button) {
    }

    @Override
    public void setActionMenu(ActionMenu menu) {
    }

    @Override
    public void setToolbarVisible(boolean visible) {
    }

    @Override
    public void closePage() {
        Activity activity = this.activity;
        if (activity != null) {
            // Uses onBackPressed rather than finish, so any back handling the activity defines
            // still runs.
            activity.onBackPressed();
        }
    }

    @Override
    public void setSwipeRefresh(int action, boolean enabled, String callback) {
        // The task touches the refresh container view, so it is posted to the main thread instead
        // of running on the caller's thread.
        MomoMainThreadExecutor.post(new RefreshStateTask(this.wrapper, action, enabled, callback));
    }
}
