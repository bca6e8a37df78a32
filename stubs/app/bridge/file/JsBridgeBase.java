package app.bridge.file;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

import talvetra.com.mklibrary.core.base.ui.MKWebView;

/**
 * Stand-in for the MK web kit's (not served) bridge base: handles a page's calls of one module,
 * answers through the page's callbacks and follows the page's life.
 */
public abstract class JsBridgeBase {
    protected final MKWebView mWebView;

    public JsBridgeBase(MKWebView webView) {
        this.mWebView = webView;
    }

    /** True when the call was handled. */
    public abstract boolean handleAction(String bridgeName, String action, JSONObject args) throws Exception;

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void onDestroy() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public Context getContext() {
        return mWebView == null ? null : mWebView.getContext();
    }

    public void sendCallback(String callback, String data) {
        if (mWebView != null) mWebView.post(() -> mWebView.invokeCallback(callback, data));
    }
}
