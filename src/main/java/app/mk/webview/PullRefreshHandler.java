/*
 * Pull-to-refresh listener for MKActivity. When the network is up and the page registered a
 * refresh callback, it calls that JavaScript callback and arms a delayed message on the activity's
 * refresh handler. Otherwise it stops the spinner.
 */
package app.mk.webview;

import android.text.TextUtils;

import app.mk.util.NetworkUtil;
import common.toast.ToastUtil;

import app.res.StringIds;

import com.galravan.mdlog.MDLog;
import com.talvetra.mk.bussiness.widget.MKSwipeRefreshLayout;

public class PullRefreshHandler implements MKSwipeRefreshLayout.OnRefreshListener {
  public final MKActivity activity;

  public PullRefreshHandler(MKActivity mkActivity) {
    this.activity = mkActivity;
  }

  @Override
  public void onRefresh() {
    if (!NetworkUtil.isNetworkAvailable()) {
      this.activity.refreshLayout.setRefreshing(false);
      ToastUtil.show(ToastUtil.context.getString(StringIds.errormsg_network_unfind));
      this.activity.refreshHandler.removeMessages(1);
    } else if (!TextUtils.isEmpty(this.activity.refreshCallback)) {
      MDLog.d("MKActivity", "触发下拉刷新");
      MKActivity current = this.activity;
      current.webView.invokeJsCallback(current.refreshCallback, null);
      // The pending message 1 is removed first, so at most one delayed message is queued, and each
      // new pull restarts the 15000 ms wait.
      this.activity.refreshHandler.removeMessages(1);
      this.activity.refreshHandler.sendEmptyMessageDelayed(1, 15000L);
    } else {
      this.activity.refreshLayout.setRefreshing(false);
    }
  }
}
