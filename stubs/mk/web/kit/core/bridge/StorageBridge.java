package mk.web.kit.core.bridge;

import app.bridge.file.JsBridgeBase;

/**
 * Stand-in for one of the MK web kit's (not served) built-in bridge types; none is built here.
 */
public abstract class StorageBridge extends JsBridgeBase {
    public StorageBridge(talvetra.com.mklibrary.core.base.ui.MKWebView webView) {
        super(webView);
    }
}
