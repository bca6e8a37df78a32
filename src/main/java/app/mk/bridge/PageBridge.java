package app.mk.bridge;

import app.bridge.file.EmptyWebPlugin;

import talvetra.com.mklibrary.core.base.ui.MKWebView;

/**
 * The page module's bridge of a web page: it handles no action of its own, so its calls fall
 * through to the other bridges of the page.
 */
public class PageBridge extends EmptyWebPlugin {
    public PageBridge(MKWebView webView) {
        super(webView);
    }
}
