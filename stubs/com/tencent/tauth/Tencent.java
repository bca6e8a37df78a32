// Stand-in for the QQ open SDK (com.tencent.tauth, not served; a share/sign-in service, not
// rebuilt): QQ is never installed here, and every share answers an error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    private final QQToken token;

    private Tencent(String appId) { token = new QQToken(appId); }

    public static Tencent createInstance(String appId, Context context, String authorities) { return new Tencent(appId); }

    public static void setIsPermissionGranted(boolean granted) {}

    public QQToken getQQToken() { return token; }

    public boolean isQQInstalled(Context context) { return false; }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) { unavailable(listener); }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) { unavailable(listener); }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) { unavailable(listener); }

    private static void unavailable(IUiListener listener) {
        if (listener != null) listener.onError(new UiError(-6, "QQ未安装", "QQ is not installed"));
    }
}
