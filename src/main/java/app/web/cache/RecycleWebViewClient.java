/*
 * Handles a dead web render process by emptying the shared web view cache pool, releasing the view
 * whose renderer went away if it is not already destroyed, and logging a reload event. The event
 * is tagged with the host view's bid and whether the app is in the foreground. Returning true
 * tells the WebView framework the loss was handled, so the app process keeps running.
 */
package app.web.cache;

import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.lifecycle.ActivityTracker;
import app.log.upload.MulogHelper;
import app.stats.event.EventParams;

import com.galravan.mdlog.MDLog;

import talvetra.com.mklibrary.core.base.ui.MKWebView;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.internal.Ref;

public final class RecycleWebViewClient extends WebViewClient {
    /**
     * The element is read as an MKWebView only when a renderer dies, not when this client is
     * built.
     */
    public final Ref.ObjectRef<?> host;

    public RecycleWebViewClient(Ref.ObjectRef<?> webViewHost) {
        this.host = webViewHost;
    }

    @Override
    public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        // Any failure here, including a host element that is null or not an MKWebView, is caught
        // and logged, and the method still returns true.
        try {
            // The render process died: drop every cached web view and report the reload.
            CopyOnWriteArrayList<MKWebView> cachedList = WebViewCachePool.cachePool.get();
            if (cachedList != null) {
                cachedList.clear();
            }
            MKWebView goneWebView = webView instanceof MKWebView ? (MKWebView) webView : null;
            if (goneWebView != null && !goneWebView.destroyed) {
                goneWebView.release();
            }
            MKWebView mKWebView = (MKWebView) this.host.element;
            MulogHelper.Event logger = MulogHelper.create("momo-web");
            logger.category = mKWebView.getBid();
            logger.action = "recycle_reload_cache";
            logger.addParam(new EventParams("is_foreground", String.valueOf(ActivityTracker.isForeground)));
            logger.commit();
        } catch (Throwable th) {
            MDLog.printErrStackTrace("MKCachePoolManager", th);
        }
        return true;
    }
}
