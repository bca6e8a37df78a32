package mk.web.kit.core.bridge;

import app.bridge.file.JsBridgeBase;

/**
 * Stand-in for one of the MK web kit's (not served) built-in bridge types; none is built here.
 */
public abstract class HttpBridge extends JsBridgeBase {
    public HttpBridge(talvetra.com.mklibrary.core.base.ui.MKWebView webView) {
        super(webView);
    }
}
