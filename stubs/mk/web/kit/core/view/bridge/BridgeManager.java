package mk.web.kit.core.view.bridge;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;

import org.json.JSONObject;

import talvetra.com.mklibrary.core.base.ui.MKWebView;

/**
 * Stand-in for the MK web kit's (not served) page host: bound to the activity and web view of a
 * page, it hands the page's life (start, pause, resume, destroy) to the view and closes the page
 * when it asks.
 */
public abstract class BridgeManager {
    public boolean bound;
    public MKWebView webView;
    private Activity activity;

    public void bindActivity(Activity activity, MKWebView webView) {
        this.activity = activity;
        this.webView = webView;
        this.bound = true;
    }

    public Activity getActivity() {
        return activity;
    }

    /** The page asked to close. */
    public abstract void onCloseAction();

    /** The page's "ui.close" call. */
    public void onClose(JSONObject params) {
        onCloseAction();
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (webView != null) webView.dispatchEvent("view:start", url);
    }

    public void onPause() {
        if (webView != null) webView.onPause();
    }

    public void onResume() {
        if (webView != null) webView.onResume();
    }

    public void onDestroy() {
        if (webView != null) webView.dispatchEvent("view:destroy");
        bound = false;
    }
}
