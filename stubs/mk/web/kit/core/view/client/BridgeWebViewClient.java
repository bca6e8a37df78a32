package mk.web.kit.core.view.client;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stand-in for the MK web kit's (not served) page client, which also hears the page's title.
 */
public class BridgeWebViewClient extends WebViewClient {
    public void onReceivedTitle(WebView view, String title) {
    }
}
