/*
 * Runnable that reads a url from its JSON arguments, takes that url's web view pair out of the
 * shared registry, releases the child view and, when a parent view is recorded, notifies and
 * unbinds the url from that parent.
 */
package app.bridge.file;

import android.text.TextUtils;

import app.web.cache.UrlWebViewBinder;
import app.web.cache.WebViewPair;
import app.web.cache.WebViewRegistry;

import org.json.JSONObject;

public class CloseCachedViewTask implements Runnable {
    private final JSONObject args;

    public CloseCachedViewTask(PrepareDestroyHandler host, JSONObject args) {
        this.args = args;
    }

    @Override
    public void run() {
        // Unregister the cached web view
        String urlString = args.optString("url");
        if (TextUtils.isEmpty(urlString)) {
            return;
        }

        UrlWebViewBinder binder = UrlWebViewBinder.getInstance();
        if (binder == null) throw null;
        if (!TextUtils.isEmpty(urlString)) {
            WebViewRegistry manager = WebViewRegistry.getInstance();
            WebViewPair pair = manager.takeWebView(urlString);
            // Nothing is released or unbound unless the registry returned a child view; the parent
            // is notified before its url binding is removed.
            if (pair.child != null) {
                pair.child.release();
                if (pair.parent != null) {
                    UrlWebViewBinder.notifyDestroy(pair.parent, urlString);
                    binder.unbindUrl(pair.parent, urlString);
                }
            }
        }
    }
}
