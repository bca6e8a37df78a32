// Stand-in for the push SDK (com.talvetra.push), a push service that can not be had here: the push server's API. Requests are answered at once, as a server that accepts them would:
// register hands out a token for the device, the others report success to MoPushManager.
package com.talvetra.push;

public final class MoPushApi {
    public static void register(String deviceId, String appId, String alias, String extra) {
        MoPushManager.getInstance().onSelfTokenRegistered(0, "push-" + appId + "-" + deviceId, "ok", alias);
    }

    public static void alias(String token, String appId, String alias, String extra) {
        MoPushManager.getInstance().onCommand(MoPushManager.TYPE_ALIAS, 0, alias);
    }

    public static void unAlias(String token, String appId, String alias, String extra) {
        MoPushManager.getInstance().onCommand(MoPushManager.TYPE_UNALIAS, 0, alias);
    }

    public static void logout(String token, String appId) {
        MoPushManager.getInstance().onCommand(MoPushManager.TYPE_LOGOUT, 0, "");
    }

    public static void regVendor(String token, String appId, String pushType, String thirdToken) {
        MoPushManager.getInstance().onCommand(MoPushManager.TYPE_REGVENDOR, 0, pushType);
    }

    public static void checkUnSendData() {
    }
}
