// Stand-in for the push SDK (com.talvetra.push), a push service that can not be had here: the app's receiver of push events; every callback has a default.
package com.talvetra.push.service;

import android.content.Context;

import com.talvetra.push.msg.MoMessage;
import com.talvetra.push.notification.MoNotify;

public abstract class PushMessageReceiver {
    public boolean onNotificationMessageClicked(MoNotify notify) { return false; }

    public boolean onNotificationShow(MoNotify notify) { return false; }

    public void onReceivePassThroughMessage(MoMessage message) { }

    public void onCommand(int cmdType, int resultCode, String cmdAction) { }

    public void onThirdPushClicked(Context context, String cmdAction) { }

    public void onThirdPushRegisterResult(int cmdType, int resultCode, String token) { }

    public void onToken(int resultCode, String token, String msg) { }

    public Class<?> getLaunchActivity() { return null; }

    public int getSmallIcon(String pushType) { return 0; }

    public boolean isMiPushOpen() { return false; }

    public boolean isHuaweiPushOpen() { return false; }

    public boolean isOppoPushOpen() { return false; }

    public boolean isVivoPushOpen() { return false; }

    public boolean isMeizuPushOpen() { return false; }

    public boolean isHonorPushOpen() { return false; }

    public boolean useForegroundService() { return false; }
}
