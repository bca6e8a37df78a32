/*
 * Records which URLs were handed out from each parent web view's children, so a URL can later be
 * traced back to its parent. acquire takes a child from WebViewRegistry and files the URL under
 * that child's parent. destroyForUrl notifies that parent and drops the URL. releaseWebView
 * unlinks and releases all of a parent's children.
 */
package app.web.cache;

import android.text.TextUtils;

import talvetra.com.mklibrary.core.base.ui.MKWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class UrlWebViewBinder {
    public static volatile UrlWebViewBinder instance;
    /**
     * A URL is added once per acquire, so duplicates can occur; unbindUrl removes only the first
     * occurrence.
     */
    public final HashMap<MKWebView, ArrayList<String>> urlsByView = new HashMap<>();

    public static UrlWebViewBinder getInstance() {
        if (instance == null) {
            synchronized (UrlWebViewBinder.class) {
                if (instance == null) {
                    instance = new UrlWebViewBinder();
                }
            }
        }
        return instance;
    }

    /**
     * The payload is a JSON object holding the URL; putOpt skips a null URL, which leaves an empty
     * object.
     */
    public static void notifyDestroy(MKWebView mKWebView, String url) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.putOpt("url", url);
        } catch (JSONException unused) {
        }
        mKWebView.dispatchEvent("view:destroy", jSONObject.toString(), mKWebView.getUrl());
    }

    public final void unbindUrl(MKWebView mKWebView, String url) {
        ArrayList<String> arrayList = this.urlsByView.get(mKWebView);
        if (arrayList != null) {
            arrayList.remove(url);
        }
        // Parents are collected first and removed afterwards, because removing keys while
        // iterating keySet would throw ConcurrentModificationException.
        ArrayList emptyParents = new ArrayList();
        for (MKWebView parent : this.urlsByView.keySet()) {
            ArrayList<String> parentUrls = this.urlsByView.get(parent);
            if (parentUrls == null || parentUrls.isEmpty()) {
                emptyParents.add(parent);
            }
        }
        int size = emptyParents.size();
        for (int i = 0; i < size; i++) {
            this.urlsByView.remove(emptyParents.get(i));
        }
    }

    public void releaseWebView(MKWebView parent) {
        ArrayList<MKWebView> children;
        WebViewRegistry webViewRegistry = WebViewRegistry.getInstance();
        // Takes the same registry lock as takeWebView while unlinking the children; the children
        // are released only after the lock is dropped.
        synchronized (webViewRegistry) {
            children = webViewRegistry.childrenByParent.remove(parent);
            if (children != null) {
                int size = children.size();
                for (int i = 0; i < size; i++) {
                    MKWebView child = children.get(i);
                    if (child != null) {
                        // urlByWebView.remove returns the child's URL, which is then the key
                        // removed from webViewByUrl.
                        webViewRegistry.webViewByUrl.remove(webViewRegistry.urlByWebView.remove(child));
                    }
                }
            }
        }
        if (children == null) {
            return;
        }
        int size2 = children.size();
        for (int i2 = 0; i2 < size2; i2++) {
            MKWebView child = children.get(i2);
            if (child != null) {
                child.release();
            }
        }
    }

    public MKWebView acquire(String url) {
        if (!TextUtils.isEmpty(url)) {
            WebViewPair takeWebView = WebViewRegistry.getInstance().takeWebView(url);
            MKWebView child = takeWebView.child;
            MKWebView parent = takeWebView.parent;
            // Only a child that has a parent is recorded; a child without one is still returned,
            // and an unknown URL yields null.
            if (parent != null && child != null) {
                ArrayList<String> arrayList = this.urlsByView.get(parent);
                if (arrayList == null) {
                    arrayList = new ArrayList<>();
                    this.urlsByView.put(parent, arrayList);
                }
                arrayList.add(url);
                return child;
            }
            return child;
        }
        return null;
    }

    public void destroyForUrl(String url) {
        MKWebView parent = null;
        Iterator<MKWebView> it = this.urlsByView.keySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            MKWebView next = it.next();
            ArrayList<String> arrayList = this.urlsByView.get(next);
            // Only the first parent found holding the URL is notified and unbound.
            if (arrayList != null && arrayList.contains(url)) {
                parent = next;
                break;
            }
        }
        if (parent != null) {
            notifyDestroy(parent, url);
            unbindUrl(parent, url);
        }
    }
}
