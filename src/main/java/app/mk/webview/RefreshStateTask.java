/*
 * Runnable that applies one swipe-refresh change to the wrapper's refresh container and is posted
 * to the main thread. Action 0 sets the enabled state from the flag. Action 1 enables the
 * container and stores the callback as the wrapper's swipe-refresh callback. Action 2 stops the
 * refreshing animation, and any other code does nothing.
 */
package app.mk.webview;

import com.talvetra.mk.bussiness.ui.MKWebViewWrapper;
import com.talvetra.mk.bussiness.widget.MKSwipeRefreshLayout;

public final class RefreshStateTask implements Runnable {
  public final MKWebViewWrapper wrapper;
  public final int action;
  public final boolean enabled;
  public final String callbackUrl;

  public RefreshStateTask(MKWebViewWrapper webViewWrapper, int action, boolean enabled, String callback) {
    this.wrapper = webViewWrapper;
    this.action = action;
    this.enabled = enabled;
    this.callbackUrl = callback;
  }

  @Override
  public final void run() {
    // The enabled flag is read only for action 0, and the callback only for action 1.
    int currentAction = this.action;
    if (currentAction != 0) {
      if (currentAction != 1) {
        if (currentAction == 2) {
          MKSwipeRefreshLayout refreshLayout = wrapper.getBinding().refreshContainer;
          p.w.c.j_2.b(refreshLayout, "binding.refreshContainer");
          refreshLayout.setRefreshing(false);
        }
      } else {
        MKSwipeRefreshLayout refreshLayout = wrapper.getBinding().refreshContainer;
        p.w.c.j_2.b(refreshLayout, "binding.refreshContainer");
        refreshLayout.setEnabled(true);
        wrapper.setSwipeRefreshCallback(this.callbackUrl);
      }
    } else {
      MKSwipeRefreshLayout refreshLayout = wrapper.getBinding().refreshContainer;
      p.w.c.j_2.b(refreshLayout, "binding.refreshContainer");
      refreshLayout.setEnabled(this.enabled);
    }
  }
}
