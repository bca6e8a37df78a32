/*
 * Web callback that forwards each WebView and chrome event to an optional BridgeWebViewClient,
 * letting the base callback run first for page start, finish, error and title events. On the first
 * finished page it sets the wrapper's firstPageLoaded flag and notifies the wrapper's
 * PageLoadListener. On a renderer crash it hands recovery to the wrapper's WhiteScreenUtil before
 * forwarding. Without a delegate, boolean callbacks return false and interception returns null.
 */
package app.mk.webview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import app.mk.web.page.base.BaseWebActionHandler;
import app.mk.web.page.base.BaseWebCallback;
import app.mk.web.page.wrapper.PageLoadListener;
import app.mk.web.page.wrapper.WhiteScreenUtil;

import com.talvetra.mk.bussiness.ui.MKWebViewWrapper;

import lib.mk.core.web.action.ActionDispatcher;
import lib.mk.core.web.client.delegate.BridgeWebViewClient;

public final class DelegatingWebViewClient extends BaseWebCallback {
  public final MKWebViewWrapper wrapper;
  public final Activity activity;
  /**
   * May be null; every override checks it before use, so a client without a delegate still does
   * the base-class work and returns defaults.
   */
  public final BridgeWebViewClient delegate;

  public DelegatingWebViewClient(BaseWebActionHandler actionHandler, ActionDispatcher dispatcher,
      MKWebViewWrapper webViewWrapper, Activity activity, BridgeWebViewClient client) {
    super(dispatcher);
    this.wrapper = webViewWrapper;
    this.activity = activity;
    this.delegate = client;
  }

  @Override
  public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
    BridgeWebViewClient client = this.delegate;
    if (client != null) {
      return client.onConsoleMessage(consoleMessage);
    }
    return false;
  }

  @Override
  public boolean onJsAlert(WebView view, String url, String message, JsResult jsResult) {
    BridgeWebViewClient client = this.delegate;
    if (client != null) {
      return client.onJsAlert(view, url, message, jsResult);
    }
    return false;
  }

  @Override
  public boolean onJsConfirm(WebView view, String url, String message, JsResult jsResult) {
    BridgeWebViewClient client = this.delegate;
    if (client != null) {
      return client.onJsConfirm(view, url, message, jsResult);
    }
    return false;
  }

  @Override
  public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
    BridgeWebViewClient client = this.delegate;
    if (client != null) {
      return client.onJsPrompt(view, url, message, defaultValue, jsPromptResult);
    }
    return false;
  }

  @Override
  public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
    // The base callback runs before the delegate, so its error handling is already done when the
    // delegate reacts.
    super.onReceivedError(webView, errorCode, description, failingUrl);
    BridgeWebViewClient client = this.delegate;
    if (client != null) {
      client.onReceivedError(webView, errorCode, description, failingUrl);
    }
  }

  @Override
  public void onPageFinished(WebView webView, String url) {
    super.onPageFinished(webView, url);
    BridgeWebViewClient client = this.delegate;
    if (client != null) {
      client.onPageFinished(webView, url);
    }
    // notify the listener only once, on the first finished page
    if (!this.wrapper.firstPageLoaded) {
      this.wrapper.firstPageLoaded = true;
      PageLoadListener listener = this.wrapper.pageLoadListener;
      if (listener != null) {
        // The listener gets the wrapper's page info and its MKWebView, not the WebView passed to
        // this callback.
        listener.onFirstPageFinished(this.wrapper.getPageInfo(), this.wrapper.getMkWebView());
      }
    }
  }

  @Override
  public void onPageStarted(WebView webView, String url, Bitmap favicon) {
    super.onPageStarted(webView, url, favicon);
    BridgeWebViewClient client = this.delegate;
    if (client != null) {
      client.onPageStarted(webView, url, favicon);
    }
  }

  @Override
  public void onProgressChanged(WebView webView, int progress) {
    BridgeWebViewClient client = this.delegate;
    if (client != null) {
      client.onProgressChanged(webView, progress);
    }
  }

  @Override
  public void onReceivedIcon(WebView webView, Bitmap bitmap) {
    BridgeWebViewClient client = this.delegate;
    if (client != null) {
      client.onReceivedIcon(webView, bitmap);
    }
  }

  @Override
  public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
    BridgeWebViewClient client = this.delegate;
    if (client != null) {
      client.onReceivedSslError(webView, sslErrorHandler, sslError);
    }
  }

  @Override
  public void onReceivedTitle(WebView webView, String title) {
    super.onReceivedTitle(webView, title);
    BridgeWebViewClient client = this.delegate;
    if (client != null) {
      client.onReceivedTitle(webView, title);
    }
  }

  @Override
  public void onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
    // Recovery starts only when the wrapper has a WhiteScreenUtil; the delegate is notified either
    // way.
    WhiteScreenUtil mkWhiteScreenUtil = this.wrapper.getMkWhiteScreenUtil();
    if (mkWhiteScreenUtil != null) {
      // recreates the web view and reloads the start url
      final class RetryAction extends p.w.c.k_2 implements p.w.b.a {

        @Override
        public final Object invoke() {
          // Reads the wrapper's whiteScreenUtil field when the retry runs, not the instance
          // fetched above, so recreation is skipped if that field is null by then.
          MKWebViewWrapper webViewWrapper = DelegatingWebViewClient.this.wrapper;
          WhiteScreenUtil whiteScreenUtil = webViewWrapper.whiteScreenUtil;
          if (whiteScreenUtil != null) {
            // The start URL goes in with UrlUpdateLambda, which stores any valid replacement URL
            // and re-initialises the wrapper's web view.
            whiteScreenUtil.recreateWebView(webViewWrapper.hostContext, webViewWrapper, webViewWrapper.startUrl,
                new UrlUpdateLambda(webViewWrapper));
          }
          return p.o_2.a;
        }

        RetryAction() {
          super(0);
        }
      }
      // The util receives both the wrapper's MKWebView and the crashed WebView, along with the
      // retry action to invoke.
      mkWhiteScreenUtil.handleRenderProcessGone(this.wrapper.getMkWebView(), webView, new RetryAction());
    }
    // Forwarding comes after recovery has been handed off; this override returns nothing to the
    // caller.
    BridgeWebViewClient client = this.delegate;
    if (client != null) {
      client.onRenderProcessGone(webView, renderProcessGoneDetail);
    }
  }

  @Override
  public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
    // A non-null response from the delegate is served in place of the request; otherwise null
    // leaves the request to the normal load path.
    BridgeWebViewClient client = this.delegate;
    if (client != null) {
      WebResourceResponse response = this.delegate.shouldInterceptRequest(webView, url);
      if (response != null) {
        return response;
      }
    }
    return null;
  }

  /**
   * Same pass-through as shouldInterceptRequest, for the resource variant of the callback.
   */
  @Override
  public WebResourceResponse shouldInterceptResource(WebView webView, String url) {
    BridgeWebViewClient client = this.delegate;
    if (client != null) {
      WebResourceResponse response = this.delegate.shouldInterceptResource(webView, url);
      if (response != null) {
        return response;
      }
    }
    return null;
  }

  /**
   * With no delegate, false leaves the navigation to this WebView.
   */
  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    BridgeWebViewClient client = this.delegate;
    if (client != null) {
      return client.shouldOverrideUrlLoading(view, url);
    }
    return false;
  }
}
