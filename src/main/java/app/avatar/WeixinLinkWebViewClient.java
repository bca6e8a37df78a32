package app.avatar;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class WeixinLinkWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.shouldOverrideUrlLoading(view, url);
        // A null URL returns false, leaving the load to WebView itself.
        if (url == null) {
            return false;
        }
        try {
            // The prefix test is case-sensitive, because ignoreCase is false.
            if (StringsKt.startsWith(url, "weixin://", false)) {
                Intent wxIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                view.getContext().startActivity(wxIntent);
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        // Other URLs are loaded explicitly, and true reports that this client handled them.
        view.loadUrl(url);
        return true;
    }
}
