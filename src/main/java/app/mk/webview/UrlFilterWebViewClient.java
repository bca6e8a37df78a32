/*
 * WebView client that checks requests and navigations with WebBridge.isAllowedUrl. Disallowed
 * requests get an empty plain-text response and disallowed navigations are cancelled, while
 * allowed navigations are loaded explicitly through loadUrl. Every renderer crash is reported as
 * handled.
 */
package app.mk.webview;

import android.net.Uri;
import java.io.ByteArrayInputStream;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import lib.mk.core.web.security.WebBridge;

public final class UrlFilterWebViewClient extends WebViewClient {
  public UrlFilterWebViewClient() {
  }

  @Override
  public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
    // String.valueOf turns a null request or URL into the text "null", and that text is what the
    // filter checks.
    if (!WebBridge.isAllowedUrl(String.valueOf(webResourceRequest != null ? webResourceRequest.getUrl() : null))) {
      return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
    }
    return super.shouldInterceptRequest(webView, webResourceRequest);
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
    String url;
    Uri uri;
    if (webResourceRequest == null || (uri = webResourceRequest.getUrl()) == null || (url = uri.toString()) == null) {
      url = null;
    }
    if (!WebBridge.isAllowedUrl(url)) {
      return true;
    }
    // A null url that passed the filter is left to the WebView by returning false.
    if (url == null) {
      return false;
    }
    if (webView == null) {
      return true;
    }
    // The URL is loaded explicitly and true is returned, so the WebView does not also perform the
    // original navigation.
    webView.loadUrl(url);
    return true;
  }

  @Override
  public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
    p.w.c.j_2.f(view, "view");
    p.w.c.j_2.f(detail, "detail");
    return true;
  }
}
