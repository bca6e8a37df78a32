// Stand-in for the push SDK (com.talvetra.push), a push service that can not be had here: the vendor pushes. No vendor push runs here, so none registers (push sdk 0).
package com.talvetra.push.thirdparty;

import android.app.Application;

public final class ThirdPushManager {
    private static final ThirdPushManager INSTANCE = new ThirdPushManager();
    private PushBridge bridge;

    public static ThirdPushManager getInstance() {
        return INSTANCE;
    }

    public static int getPushSdk() {
        return 0;
    }

    public void init(Application application, PushBridge bridge, boolean mi, boolean huawei, boolean oppo,
                     boolean vivo, boolean meizu, boolean honor, int[] assistTypes) {
        this.bridge = bridge;
    }

    public void register() {
    }

    public void unregister(String alias) {
        if (bridge != null) bridge.onUnRegisterResult(getPushSdk(), 0);
    }
}
