/*
 * Hands a cached, already created web view to a new activity. obtainWebView takes the first view
 * in the soft-referenced pool and empties the pool, so a cached view goes out at most once. If the
 * view has been idle longer than the configured limit since lastReleaseUptime, it is released and
 * null is returned. Otherwise its context is pointed at the activity and its launch parameters are
 * set for the URL.
 */
package app.web.cache;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.os.SystemClock;
import android.webkit.WebView;

import com.galravan.mdlog.MDLog;

import talvetra.com.mklibrary.core.base.ui.MKWebView;

import java.lang.ref.SoftReference;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.web.config.remote.WebConfig;
import app.web.launch.LaunchHelper;
import app.web.launch.LaunchParams;
import kotlin.collections.CollectionsKt;

public final class WebViewCachePool {
    public static long lastReleaseUptime;
    public static long maxIdleMillis;
    public static int size;
    public static boolean warmed;
    public static final WebViewCachePool instance = new WebViewCachePool();
    /**
     * The list is held softly, so it can be cleared under memory pressure; a null get() is treated
     * as an empty pool.
     */
    public static final SoftReference<CopyOnWriteArrayList<MKWebView>> cachePool = new SoftReference<>(new CopyOnWriteArrayList());
    public static final AtomicInteger createdCount = new AtomicInteger();

    public final MKWebView obtainWebView(Activity activity, String url, Intent intent) {
        CopyOnWriteArrayList<MKWebView> pool;
        if (activity == null || (pool = cachePool.get()) == null || pool.isEmpty()) {
            return null;
        }
        try {
            MKWebView cachedWebView = CollectionsKt.first(pool);
            pool.clear();
            // Cached views expire after the configured number of minutes.
            if (maxIdleMillis <= 0) {
                // Computed from the remote config once and then kept; for example, 5 minutes gives
                // 5 * 60 * 1000 = 300000 ms. A result of zero or less is recomputed on the next
                // call.
                maxIdleMillis = WebConfig.getCacheExpireMinutes() * 60 * 1000L;
            }
            if (SystemClock.uptimeMillis() - lastReleaseUptime > maxIdleMillis) {
                cachedWebView.release();
                cachedWebView = null;
            } else {
                MKWebView mKWebView = cachedWebView;
                if (mKWebView.destroyed || !instance.rebindContext(cachedWebView, activity)) {
                    return null;
                }
                MDLog.i("MKCachePoolManager", "createWebView from cache");
                // With an intent, launch parameters are parsed from it. Without one, old launch
                // parameters are cleared unless the URL matches a whitelisted prefix.
                if (url != null) {
                    if (intent != null) {
                        cachedWebView.setLaunchParams(LaunchParams.parse(intent, url));
                    } else if (!LaunchHelper.isWhitelistedUrl(url)) {
                        mKWebView.launchParams = null;
                        mKWebView.launchParamsUsed = false;
                    }
                }
            }
            return cachedWebView;
        } catch (Throwable th) {
            MDLog.printErrStackTrace("MKCachePoolManager", th);
            return null;
        }
    }

    public final boolean rebindContext(WebView webView, Context context) {
        if (context != null) {
            try {
                Context viewContext = webView.getContext();
                // Only a view built on a MutableContextWrapper can be moved to a new activity; any
                // other context makes obtainWebView return null.
                if (viewContext instanceof MutableContextWrapper) {
                    ((MutableContextWrapper) viewContext).setBaseContext(context);
                    return true;
                }
            } catch (Throwable th) {
                MDLog.printErrStackTrace("MKCachePoolManager", th);
            }
        }
        return false;
    }
}
