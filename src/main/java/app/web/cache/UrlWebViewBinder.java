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
     * Maps a parent view to the URLs served from its children; each acquire adds an entry, so a
     * URL can appear more than once.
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
     * If putOpt fails, an empty object is sent; the event still carries the view's current URL.
     */
    public static void notifyDestroy(MKWebView mKWebView, String str) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.putOpt("url", str);
        } catch (JSONException unused) {
        }
        mKWebView.dispatchEvent("view:destroy", jSONObject.toString(), mKWebView.getUrl());
    }

    /**
     * Removes one occurrence of the URL, then drops every parent left with no URLs, not only this
     * one. Keys are collected first so the map is not changed while its key set is iterated.
     */
    public final void unbindUrl(MKWebView mKWebView, String str) {
        ArrayList<String> arrayList = this.urlsByView.get(mKWebView);
        if (arrayList != null) {
            arrayList.remove(str);
        }
        ArrayList arrayList2 = new ArrayList();
        for (MKWebView mKWebView2 : this.urlsByView.keySet()) {
            ArrayList<String> arrayList3 = this.urlsByView.get(mKWebView2);
            if (arrayList3 == null || arrayList3.isEmpty()) {
                arrayList2.add(mKWebView2);
            }
        }
        int size = arrayList2.size();
        for (int i = 0; i < size; i++) {
            this.urlsByView.remove(arrayList2.get(i));
        }
    }

    /**
     * Entries are removed under the registry lock, and release runs after the lock is let go. The
     * parent itself is not released.
     */
    public void releaseWebView(MKWebView mKWebView) {
        ArrayList<MKWebView> remove;
        WebViewRegistry webViewRegistry = WebViewRegistry.getInstance();
        synchronized (webViewRegistry) {
            remove = webViewRegistry.childrenByParent.remove(mKWebView);
            if (remove != null) {
                int size = remove.size();
                for (int i = 0; i < size; i++) {
                    MKWebView mKWebView2 = remove.get(i);
                    if (mKWebView2 != null) {
                        webViewRegistry.webViewByUrl.remove(webViewRegistry.urlByWebView.remove(mKWebView2));
                    }
                }
            }
        }
        if (remove == null) {
            return;
        }
        int size2 = remove.size();
        for (int i2 = 0; i2 < size2; i2++) {
            MKWebView mKWebView3 = remove.get(i2);
            if (mKWebView3 != null) {
                mKWebView3.release();
            }
        }
    }

    /**
     * Returns null for an empty URL or when nothing is cached. The URL is recorded against the
     * parent only when both child and parent were found.
     */
    public MKWebView acquire(String str) {
        if (!TextUtils.isEmpty(str)) {
            WebViewPair takeWebView = WebViewRegistry.getInstance().takeWebView(str);
            MKWebView mKWebView = takeWebView.child;
            MKWebView mKWebView2 = takeWebView.parent;
            if (mKWebView2 != null && mKWebView != null) {
                ArrayList<String> arrayList = this.urlsByView.get(mKWebView2);
                if (arrayList == null) {
                    arrayList = new ArrayList<>();
                    this.urlsByView.put(mKWebView2, arrayList);
                }
                arrayList.add(str);
                return mKWebView;
            }
            return mKWebView;
        }
        return null;
    }

    /**
     * Only the first parent found holding the URL is notified and unbound.
     */
    public void destroyForUrl(String str) {
        MKWebView mKWebView = null;
        Iterator<MKWebView> it = this.urlsByView.keySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            MKWebView next = it.next();
            ArrayList<String> arrayList = this.urlsByView.get(next);
            if (arrayList != null && arrayList.contains(str)) {
                mKWebView = next;
                break;
            }
        }
        if (mKWebView != null) {
            notifyDestroy(mKWebView, str);
            unbindUrl(mKWebView, str);
        }
    }
}
