package talvetra.com.mklibrary.core.base.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import app.bridge.file.BridgeProcessor;
import app.web.launch.LaunchParams;
import mk.web.kit.core.config.KitConfig;

import org.json.JSONObject;

/**
 * Stand-in for the MK web kit's (not served) web view: a WebView whose pages call native bridges
 * through window.mk.call(bridge, action, argsJson) and get answers through callbacks
 * (invokeCallback runs the page's named function). Page events go to the clients added to
 * webViewClients. The user agent and url filter the app handed the kit (KitConfig) apply: the
 * agent is added to the view's, and the page goes to another url only on a host the filter allows.
 */
public class MKWebView extends WebView {
    public boolean logDisabled;
    /** Set once release() destroyed the view. */
    public boolean destroyed;
    /** The launch the page was opened with; launchParamsUsed once the page has read it. */
    public LaunchParams launchParams;
    public boolean launchParamsUsed;
    public final List<WebViewClient> webViewClients = new CopyOnWriteArrayList<>();
    private final BridgeProcessor bridgeProcessor = new BridgeProcessor(this);
    private final String logSessionKey = UUID.randomUUID().toString();
    private String prefetch;
    private String userAgentExtra;

    public MKWebView(Context context, LaunchParams params) {
        super(context);
        launchParams = params;
        getSettings().setJavaScriptEnabled(true);
        if (KitConfig.userAgent != null) getSettings().setUserAgentString(getSettings().getUserAgentString() + " " + KitConfig.userAgent);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public boolean call(String bridge, String action, String args) {
                return bridgeProcessor.process(bridge, action, args);
            }
        }, "mk");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                for (WebViewClient c : webViewClients) c.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                for (WebViewClient c : webViewClients) c.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (KitConfig.urlFilter != null && !KitConfig.urlFilter.isWhiteHost(Uri.parse(url).getHost())) return true;
                for (WebViewClient c : webViewClients) if (c.shouldOverrideUrlLoading(view, url)) return true;
                return false;
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                for (WebViewClient c : webViewClients) {
                    if (c instanceof mk.web.kit.core.view.client.BridgeWebViewClient) {
                        ((mk.web.kit.core.view.client.BridgeWebViewClient) c).onReceivedTitle(view, title);
                    }
                }
            }
        });
    }

    /** The callback name a bridge call's arguments carry. */
    public static String x(JSONObject params) {
        return params == null ? null : params.optString("callback");
    }

    public String getLogSessionKey() {
        return logSessionKey;
    }

    public void setDebuggable(boolean debuggable) {
        WebView.setWebContentsDebuggingEnabled(debuggable);
    }

    public BridgeProcessor getBridgeProcessor() {
        return bridgeProcessor;
    }

    /** The page's id (its "_bid" query value). */
    public String getBid() {
        String url = getUrl();
        return url == null ? null : Uri.parse(url).getQueryParameter("_bid");
    }

    /** Urls the page asked to fetch ahead, as a JSON array. */
    public void setPrefetch(String prefetch) {
        this.prefetch = prefetch;
    }

    public void setWebUserAgent(String extra) {
        this.userAgentExtra = extra;
        getSettings().setUserAgentString(getSettings().getUserAgentString() + " " + extra);
    }

    /** Tells the page of an event: window.mk && mk.dispatchEvent(name, args...). */
    public void dispatchEvent(String event, Object... args) {
        StringBuilder js = new StringBuilder("window.mk&&mk.dispatchEvent&&mk.dispatchEvent(").append(JSONObject.quote(event));
        for (Object a : args) js.append(',').append(a == null ? "null" : JSONObject.quote(String.valueOf(a)));
        evaluateJavascript(js.append(')').toString(), null);
    }

    /** Calls the page's function named callback with the data. */
    public void invokeCallback(String callback, String data) {
        if (callback == null || callback.isEmpty()) return;
        evaluateJavascript("window." + callback + "&&window." + callback + "(" + JSONObject.quote(data == null ? "" : data) + ")", null);
    }

    public void invokeJsCallback(String callback, String data) {
        invokeCallback(callback, data);
    }

    public void setLaunchParams(LaunchParams params) {
        launchParams = params;
        launchParamsUsed = false;
    }

    public void release() {
        destroyed = true;
        webViewClients.clear();
        destroy();
    }
}
