/*
 * Runnable that preloads a web view for a url taken from its JSON arguments and records it in the
 * shared registry under the host's current web view, then sends status 0 to the named callback. It
 * returns silently, with no callback, if the host view is missing or destroyed or the url is
 * empty. A url already in the registry is not loaded again, but it still gets the success
 * callback.
 */
package app.bridge.file;

import android.text.TextUtils;

import talvetra.com.mklibrary.core.base.ui.MKWebView;

import app.common.context.AppContextHolder;
import app.di.HeaderInterceptor;
import app.web.cache.UrlWebViewBinder;
import app.web.cache.WebViewRegistry;

import java.util.ArrayList;

import org.json.JSONObject;

public class OpenUrlTask implements Runnable {
    private final PrepareDestroyHandler host;
    private final JSONObject args;

    public OpenUrlTask(PrepareDestroyHandler host, JSONObject args) {
        this.host = host;
        this.args = args;
    }

    @Override
    public void run() {
        MKWebView parent = host.mWebView;
        if (parent == null || parent.destroyed) {
            return;
        }

        String urlString = args.optString("url");
        if (TextUtils.isEmpty(urlString)) {
            return;
        }

        String callback = args.optString("callback");
        UrlWebViewBinder binder = UrlWebViewBinder.getInstance();
        MKWebView owner = host.mWebView;
        if (binder == null) throw null;
        // Preparing web view
        if (!TextUtils.isEmpty(urlString)) {
            boolean isExist;
            WebViewRegistry manager = WebViewRegistry.getInstance();
            synchronized (manager) {
                isExist = manager.webViewByUrl.containsKey(urlString);
            }
            if (!isExist) {
                // create and prepare web view
                MKWebView v = new MKWebView(AppContextHolder.context, null);
                v.setWebUserAgent(HeaderInterceptor.UserAgent.getUserAgent());
                v.loadUrl(urlString);

                // registry
                manager = WebViewRegistry.getInstance();
                // Records the url-to-view and view-to-url mappings, then adds the new view to the
                // owner's child list, creating that list for the owner's first child.
                synchronized (manager) {
                    manager.webViewByUrl.put(urlString, v);
                    manager.urlByWebView.put(v, urlString);
                    ArrayList<MKWebView> list = manager.childrenByParent.get(owner);
                    if (list == null) {
                        list = new ArrayList<>();
                        manager.childrenByParent.put(owner, list);
                    }
                    list.add(v);
                }
            }
        }
        // Status 0 is sent whether a new view was created or one already existed.
        host.sendCallback(callback, "{\"status\":0}");
    }
}
