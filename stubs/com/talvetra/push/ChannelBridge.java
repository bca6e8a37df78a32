// Stand-in for the push SDK (com.talvetra.push), a push service that can not be had here: the SDK's own sync channel. The device id is this install's, kept in the SDK's prefs.
package com.talvetra.push;

import java.util.UUID;

public final class ChannelBridge {
    private static volatile String syncing;

    public static String getDeviceId() {
        String id = PushPreferenceUtils.getString("device_id");
        if (id == null) {
            id = UUID.randomUUID().toString();
            PushPreferenceUtils.saveDeviceId(id);
        }
        return id;
    }

    public static void start(String token, String alias) {
        syncing = token;
    }

    public static void stopSync(String token) {
        if (token != null && token.equals(syncing)) syncing = null;
    }
}
