// Stand-in for the push SDK (com.talvetra.push), a push service that can not be had here: hands arrived messages and notifications to the app's receiver.
package com.talvetra.push;

import com.talvetra.push.msg.MoMessage;
import com.talvetra.push.notification.MoNotify;

public final class DataProcessor {
    public static void onMsgArrivedInner(MoMessage message) {
        MoPushManager.messageReceiver.onReceivePassThroughMessage(message);
    }

    public static void onPushArrivedInner(MoNotify notify) {
        MoPushManager.messageReceiver.onNotificationShow(notify);
    }

    // The push server's click statistics can not be reached here: the click is written to the log.
    public static void onPushClick(MoNotify notify) {
        android.util.Log.i("MoPush", "push clicked from " + getPushSource(notify));
    }

    public static String getPushSource(MoNotify notify) {
        return notify.source == null ? "self" : notify.source;
    }

    public static String getPushSource(int pushType) {
        return String.valueOf(pushType);
    }
}
