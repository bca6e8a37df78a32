/*
 * Load listener that drives the wrapper's PageStateView around URL loads and passes events on to
 * an optional inner listener. Start and end toggle the loading indicator unless the wrapper's
 * loadingDisabled flag is set. An error shows the error state with the failing URL.
 */
package app.mk.webview;

import app.mk.web.page.status.view.PageStateView;

import com.galravan.mdlog.MDLog;
import com.talvetra.mk.bussiness.ui.MKWebViewWrapper;

import talvetra.com.mklibrary.core.base.ui.MKWebView;

public final class WebViewLoadListener implements MKWebView.LoadUrlListener {
  public final MKWebViewWrapper wrapper;
  public final MKWebView.LoadUrlListener delegate;

  public WebViewLoadListener(MKWebViewWrapper webViewWrapper,
      MKWebView.LoadUrlListener listener) {
    this.wrapper = webViewWrapper;
    this.delegate = listener;
  }

  @Override
  public void onLoadUrlError(String url, int errorCode, String message) {
    PageStateView stateView = this.wrapper.pageStateView;
    if (stateView != null) {
      // Shown regardless of loadingDisabled, so errors still appear when the loading indicator is
      // suppressed.
      stateView.showError(true, url, "网络错误");
    }
    MKWebView.LoadUrlListener listener = this.delegate;
    if (listener != null) {
      listener.onLoadUrlError(url, errorCode, message);
    }
  }

  @Override
  public void onLoadUrlEvent(String url) {
    MKWebView.LoadUrlListener listener = this.delegate;
    if (listener != null) {
      listener.onLoadUrlEvent(url);
    }
  }

  @Override
  public void onLoadUrlStart(String url, boolean flag) {
    MDLog.d("MKWebViewWrapper", "loadUrlStart");
    // The state view may be null, in which case the indicator is skipped and only the delegate is
    // told.
    if (!this.wrapper.loadingDisabled) {
      PageStateView stateView = this.wrapper.pageStateView;
      if (stateView != null) {
        stateView.setLoading(true);
      }
    }
    MKWebView.LoadUrlListener listener = this.delegate;
    if (listener != null) {
      listener.onLoadUrlStart(url, flag);
    }
  }

  @Override
  public void onLoadUrlEnd(String url) {
    MDLog.d("MKWebViewWrapper", "loadUrlEnd");
    if (!this.wrapper.loadingDisabled) {
      PageStateView stateView = this.wrapper.pageStateView;
      if (stateView != null) {
        stateView.setLoading(false);
      }
    }
  }
}
