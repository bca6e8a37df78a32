package app.bridge.file;

import talvetra.com.mklibrary.core.base.ui.MKWebView;

import app.lua.view.thread.BackgroundExecutor;

import org.json.JSONObject;

public class PrepareDestroyHandler extends JsBridgeBase {
    public PrepareDestroyHandler(MKWebView mWebView) {
        super(mWebView);
    }

    @Override
    public boolean handleAction(String bridgeName, String action, JSONObject args) throws Exception {
        // Both actions only queue a task on the main thread (the tasks make and release web views), so true means queued, not finished.
        // Unknown actions return false.
        switch (action) {
            case "prepare":
                BackgroundExecutor.post(new OpenUrlTask(this, args));
                return true;
            case "destroy":
                BackgroundExecutor.post(new CloseCachedViewTask(this, args));
                return true;
            default:
                return false;
        }
    }
}
