/*
 * Pull-to-refresh listener for an MKWebViewWrapper. With no network it stops the spinner and shows
 * a toast. With a stored swipe-refresh callback it invokes that JavaScript callback on the
 * wrapper's MKWebView. Otherwise it only stops the spinner.
 */
package app.mk.webview;

import android.text.TextUtils;

import app.mk.util.NetworkUtil;
import common.toast.ToastUtil;

import com.talvetra.mk.bussiness.ui.MKWebViewWrapper;
import com.talvetra.mk.bussiness.widget.MKSwipeRefreshLayout;

import talvetra.com.mklibrary.core.base.ui.MKWebView;

public final class WrapperRefreshListener implements MKSwipeRefreshLayout.OnRefreshListener {
  public final MKWebViewWrapper wrapper;

  public WrapperRefreshListener(MKWebViewWrapper webViewWrapper) {
    this.wrapper = webViewWrapper;
  }

  @Override
  public final void onRefresh() {
    if (!NetworkUtil.isNetworkAvailable()) {
      MKSwipeRefreshLayout refreshLayout = wrapper.getBinding().refreshContainer;
      p.w.c.j_2.b(refreshLayout, "binding.refreshContainer");
      refreshLayout.setRefreshing(false);
      ToastUtil.show("网络异常");
    } else if (!TextUtils.isEmpty(wrapper.getSwipeRefreshCallback())) {
      // The spinner is not stopped on this path; RefreshStateTask action 2 is one shown way to
      // stop it later.
      MKWebView mkWebView = this.wrapper.getMkWebView();
      if (mkWebView != null) {
        mkWebView.invokeJsCallback(this.wrapper.getSwipeRefreshCallback(), null);
      }
    } else {
      MKSwipeRefreshLayout refreshLayout = wrapper.getBinding().refreshContainer;
      p.w.c.j_2.b(refreshLayout, "binding.refreshContainer");
      refreshLayout.setRefreshing(false);
    }
  }
}
