/*
 * Holds the child view found for a URL and its parent; either may be null.
 */
package app.web.cache;

import talvetra.com.mklibrary.core.base.ui.MKWebView;

public class WebViewPair {
    public MKWebView child;
    public MKWebView parent;
}
