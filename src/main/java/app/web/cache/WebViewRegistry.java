/*
 * Keeps child web views indexed by URL, in two mirror maps, and by the parent that owns them.
 * takeWebView removes a URL's child from all three maps and reports its parent, then prunes
 * parents left with no children. takeWebView and releaseWebView both lock on the registry
 * instance.
 */
package app.web.cache;

import talvetra.com.mklibrary.core.base.ui.MKWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class WebViewRegistry {
    public static volatile WebViewRegistry instance;
    public final HashMap<MKWebView, ArrayList<MKWebView>> childrenByParent = new HashMap<>();
    public final HashMap<MKWebView, String> urlByWebView = new HashMap<>();
    public final HashMap<String, MKWebView> webViewByUrl = new HashMap<>();

    public static WebViewRegistry getInstance() {
        if (instance == null) {
            synchronized (WebViewRegistry.class) {
                if (instance == null) {
                    instance = new WebViewRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * Not synchronized itself; it is called only from takeWebView, which already holds the lock.
     */
    public final void pruneEmptyParents() {
        ArrayList emptyParents = new ArrayList();
        for (MKWebView parent : this.childrenByParent.keySet()) {
            ArrayList<MKWebView> children = this.childrenByParent.get(parent);
            if (children == null || children.isEmpty()) {
                emptyParents.add(parent);
            }
        }
        int size = emptyParents.size();
        for (int i = 0; i < size; i++) {
            this.childrenByParent.remove(emptyParents.get(i));
        }
    }

    public synchronized WebViewPair takeWebView(String url) {
        WebViewPair webViewPair;
        webViewPair = new WebViewPair();
        // Removing by URL means each URL yields its view once; a second call with the same URL
        // returns a pair with both fields null.
        MKWebView child = this.webViewByUrl.remove(url);
        webViewPair.child = child;
        if (child != null) {
            this.urlByWebView.remove(child);
            Iterator<MKWebView> it = this.childrenByParent.keySet().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                MKWebView next = it.next();
                ArrayList<MKWebView> arrayList = this.childrenByParent.get(next);
                // The child is taken from the first parent list that contains it, and the loop
                // stops there.
                if (arrayList != null && !arrayList.isEmpty() && arrayList.remove(child)) {
                    webViewPair.parent = next;
                    break;
                }
            }
            pruneEmptyParents();
        }
        return webViewPair;
    }
}
