package app.bridge.file;

import talvetra.com.mklibrary.core.base.ui.MKWebView;

import lib.common.util.thread.ThreadUtils;

import org.json.JSONObject;

public class PrepareDestroyHandler extends JsBridgeBase {
    public PrepareDestroyHandler(MKWebView mWebView) {
        super(mWebView);
    }

    @Override
    public boolean handleAction(String bridgeName, String action, JSONObject args) throws Exception {
        // Both actions only queue a task on ThreadUtils, so true means queued, not finished.
        // Unknown actions return false.
        switch (action) {
            case "prepare":
                ThreadUtils.execute(new OpenUrlTask(this, args));
                return true;
            case "destroy":
                ThreadUtils.execute(new CloseCachedViewTask(this, args));
                return true;
            default:
                return false;
        }
    }
}
