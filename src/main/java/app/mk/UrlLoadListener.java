/*
 * Web view client that passes each page title it receives to its activity's setTitle, after
 * CommonKt.stringOrDefault. BaseWebActivity adds one per screen during init.
 */
package app.mk;

import android.webkit.WebView;

import app.util2.CommonKt;

import mk.web.kit.core.view.client.BridgeWebViewClient;

public final class UrlLoadListener extends BridgeWebViewClient {

    public final BaseWebActivity activity;

    public UrlLoadListener(BaseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        String title1 = CommonKt.stringOrDefault(title, null, 1);
        activity.setTitle(title1);
    }
}
