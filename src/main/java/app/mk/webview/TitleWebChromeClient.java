/*
 * Chrome client that copies each page title the WebView reports onto the toolbar in the
 * NormalWebViewActivity's binding.
 */
package app.mk.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.talvetra.mk.bussiness.ui.NormalWebViewActivity;

import lib.mk.core.databinding.ActivityNormalWebViewBinding;

public final class TitleWebChromeClient extends WebChromeClient {
  public final NormalWebViewActivity activity;

  public TitleWebChromeClient(NormalWebViewActivity normalWebViewActivity) {
    this.activity = normalWebViewActivity;
  }

  @Override
  public void onReceivedTitle(WebView webView, String title) {
    // Super runs first, so the default WebChromeClient handling is kept.
    super.onReceivedTitle(webView, title);
    ActivityNormalWebViewBinding binding = activity.binding;
    if (binding != null) {
      Toolbar toolbar = binding.mkToolbar;
      p.w.c.j_2.b(toolbar, "binding.mkToolbar");
      // A null title becomes an empty string, which clears the toolbar title instead of passing
      // null.
      toolbar.setTitle(title == null ? "" : title);
      return;
    }
    p.w.c.j_2.o("binding");
    throw null;
  }
}
